/*
 * Stubs the version repository with constants: version always emits 0, and appStatus reports
 * Acceptable for any version string given.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.domain.repository.AppStatus
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepositoryContract

class VersionRepositoryMock : VersionRepositoryContract {
    override fun version(): Single<Int> {
        return Single.just(0)
    }

    override fun appStatus(version: String): Single<AppStatus> {
        return Single.just(AppStatus.Acceptable)
    }
}
