/*
 * Emits a single azimuth of 0.0 and then completes, so the heading never changes.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Observable
import jp.co.ixmevo.satsuchika.domain.repository.CompassRepositoryContract

class CompassRepositoryMock : CompassRepositoryContract {
    override fun azimuth(): Observable<Double> = Observable.just(0.0)
}
