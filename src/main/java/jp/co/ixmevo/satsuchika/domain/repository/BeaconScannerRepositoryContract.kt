/*
 * Contract for streaming the nearest beacon in a region and checking the Bluetooth, location and
 * permission conditions that scanning depends on.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Observable
import org.altbeacon.beacon.Region

interface BeaconScannerRepositoryContract {
    fun nearestBeacon(region: Region): Observable<BeaconIdentification>
    fun isBluetoothEnabled(): Boolean
    fun isLocationEnabled(): Boolean
    fun isCoarseLocationAllowed(): Boolean
    val canScanBeacons: Boolean
}
