/*
 * Returns three beacons that share one UUID, major 100 and one coordinate pair, and differ only in
 * minor 1 to 3. forceUpdate is ignored, and tracking accepts any Tracking and completes at once
 * without emitting.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Completable
import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.platform.Beacon
import jp.co.ixmevo.satsuchika.data.entity.platform.Tracking
import jp.co.ixmevo.satsuchika.domain.repository.BeaconRepositoryContract

class BeaconRepositoryMock : BeaconRepositoryContract {
    /**
     * The minor 1 entry matches the identification that the scanner mock keeps reporting.
     */
    override fun beacons(forceUpdate: Boolean) = Single.just(listOf(
            Beacon(uuid="0563B3F7-9A7E-4A04-8374-20F5806B7035", major=100, minor=1, latitude="43.06018590252244849", longitude="141.3520196399144595"),
            Beacon(uuid="0563B3F7-9A7E-4A04-8374-20F5806B7035", major=100, minor=2, latitude="43.06018590252244849", longitude="141.3520196399144595"),
            Beacon(uuid="0563B3F7-9A7E-4A04-8374-20F5806B7035", major=100, minor=3, latitude="43.06018590252244849", longitude="141.3520196399144595")
    ))

    override fun tracking(tracking: Tracking): Completable {
        return Completable.complete()
    }
}
