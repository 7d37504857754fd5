/*
 * Contract for loading beacons, with optional forced refresh, and for sending one tracking event.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Completable
import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.platform.Beacon
import jp.co.ixmevo.satsuchika.data.entity.platform.Tracking

interface BeaconRepositoryContract {
    fun beacons(forceUpdate: Boolean): Single<List<Beacon>>
    fun tracking(tracking: Tracking): Completable
}
