/*
 * Contract for a stream of compass headings in degrees.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Observable

interface CompassRepositoryContract {
    fun azimuth(): Observable<Double>
}
