/*
 * Pretends that beacon scanning works. nearestBeacon ignores the region and, starting one second
 * after subscription, emits the same identification (UUID, major 100, minor 1) every second on the
 * main-thread scheduler until disposed. All four capability flags report true, so the hardware,
 * Bluetooth, location and permission checks all pass.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Observable
import jp.co.ixmevo.satsuchika.domain.repository.BeaconIdentification
import jp.co.ixmevo.satsuchika.domain.repository.BeaconScannerRepositoryContract
import jp.co.ixmevo.satsuchika.provider.mainThread
import org.altbeacon.beacon.Region
import java.util.concurrent.TimeUnit

class BeaconScannerRepositoryMock : BeaconScannerRepositoryContract {
    override fun nearestBeacon(region: Region): Observable<BeaconIdentification> =
            Observable.interval(1, TimeUnit.SECONDS, mainThread())
                    .map { BeaconIdentification(uuid="0563B3F7-9A7E-4A04-8374-20F5806B7035", major=100, minor=1) }

    override val canScanBeacons: Boolean
        get() = true

    override val isBluetoothEnabled: Boolean
        get() = true

    override val isLocationEnabled: Boolean
        get() = true

    override val isCoarseLocationAllowed: Boolean
        get() = true
}
