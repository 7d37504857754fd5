/*
 * Implements the version lookups over Api, unwrapping each response to one field.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.rxjava3.core.Single
import jp.co.ixmevo.satsuchika.domain.api.Api

class VersionRepositoryImpl(private val api: Api) : VersionRepository {
    override fun version(): Single<Int> {
        return api.receiveVersion()
            .map { it.receiveVersion }
    }

    /**
     * Only the exact string "acceptable" maps to Acceptable; any other value, including a
     * different case, yields Unacceptable.
     */
    override fun appStatus(version: String): Single<AppStatus> {
        return api.appStatus(version = version)
            .map { it.appStatus }
            .map { if (it == "acceptable") AppStatus.Acceptable else AppStatus.Unacceptable }
    }
}
