/*
 * Fetches beacons from the PlatformApi and calls setUpId on each one. The list then goes through
 * CacheComposer.generate with a query over stored Beacon entities. Unlike alerts, no stored
 * beacons are deleted first. Tracking events are sent straight to the api with nothing cached.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Completable
import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.data.entity.platform.Beacon
import jp.co.ixmevo.satsuchika.data.entity.platform.Tracking
import jp.co.ixmevo.satsuchika.data.entity.platform.Trackings
import jp.co.ixmevo.satsuchika.domain.CacheComposer
import jp.co.ixmevo.satsuchika.domain.api.PlatformApi

class BeaconRepository(private val entityStore: EntityStoreContract,
                       private val api: PlatformApi) : BeaconRepositoryContract {

    override fun beacons(forceUpdate: Boolean): Single<List<Beacon>> {
        return api.beacons()
                .map {
                    val beacons = it.beacons
                    beacons.forEach {
                        // Runs inside map, so ids are set up before the list reaches the cache
                        // composer.
                        it.setUpId()
                    }
                    beacons
                }
                .compose(CacheComposer.generate(entityStore, forceUpdate, 0.0, entityStore.where(Beacon::class.java)))
    }

    override fun tracking(tracking: Tracking): Completable {
        // Wraps the single tracking event in a Trackings container before sending it.
        return api.tracking(Trackings(tracking))
    }
}
