/*
 * Asynchronous lookups of a numeric version and a per-version app status.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.rxjava3.core.Single

interface VersionRepository {
    fun version(): Single<Int>
    fun appStatus(version: String): Single<AppStatus>
}
