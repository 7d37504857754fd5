/*
 * Contract for a single asynchronous yes-or-no answer on being in Japan.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single

interface IpCheckRepositoryContract {
    fun inJapan(): Single<Boolean>
}
