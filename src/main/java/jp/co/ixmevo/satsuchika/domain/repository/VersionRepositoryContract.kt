/*
 * Contract for fetching a numeric version and the AppStatus for a version string.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single

interface VersionRepositoryContract {
    fun version(): Single<Int>
    fun appStatus(version: String): Single<AppStatus>
}
