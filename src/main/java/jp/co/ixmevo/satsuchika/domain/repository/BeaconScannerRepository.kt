/*
 * Binds the AltBeacon manager through a provider and reports whether scanning is possible, using
 * Bluetooth, location and the coarse-location permission. When the service connects, a range
 * notifier is registered that publishes the closest beacon of each ranging pass, and a connection
 * flag is set. nearestBeacon streams wait for that flag and then start ranging. A shared counter
 * means ranging starts with the first stream and stops only when the last one ends.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.support.v4.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.satsuchika.Application
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Region

/**
 * By default the provider is the Application instance, cast to BeaconConsumerProvider.
 */
class BeaconScannerRepository(private val beaconConsumerProvider: BeaconConsumerProvider = Application.getInstance() as BeaconConsumerProvider) : BeaconScannerRepositoryContract {

    companion object {
        private const val IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"

        const val REGION_IDENTIFIER = "jp.co.ixmevo.satsuchika.beacon"
    }

    /**
     * isScanning tracks whether ranging is active, and scanCount counts the streams that have
     * started ranging but not yet stopped.
     */
    private var isScanning = false
    private var scanCount = 0
    /**
     * Starts as false and replays its latest value, so streams that subscribe after the connection
     * still see true.
     */
    private val beaconServiceConnectSubject = BehaviorSubject.createDefault(false)
    /**
     * Emits only to current subscribers; beacons ranged before a subscription are not replayed.
     */
    private val nearestBeaconSubject: PublishSubject<BeaconIdentification> = PublishSubject.create()
    private var beaconManager: BeaconManager? = null
    private var bluetoothManager: BluetoothManager? = null
    private var locationManager: LocationManager? = null

    override val canScanBeacons: Boolean
        get() = isBluetoothEnabled() && isLocationEnabled() && isCoarseLocationAllowed()

    /**
     * If the provider is not a Context, the managers stay null, the checks return false and
     * scanning calls do nothing.
     */
    init {
        (beaconConsumerProvider as? Context)?.let {
            beaconManager = BeaconManager.getInstanceForApplication(it)
            beaconManager?.beaconParsers?.add(BeaconParser().setBeaconLayout(IBEACON_LAYOUT))

            bluetoothManager = it.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        // The callback is assigned before bind is called below, so a connection reported during
        // bind still reaches it.
        beaconConsumerProvider.onBeaconServiceConnectCallback = {
            // Publish the closest ranged beacon
            beaconManager?.addRangeNotifier { collection, region ->
                collection.sortedBy { it.distance }
                        .firstOrNull()
                        ?.let {
                            // Beacons are sorted by ascending distance and the first is published;
                            // an empty ranging result publishes nothing.
                            nearestBeaconSubject.onNext(BeaconIdentification(
                                    it.id1.toString(),
                                    it.id2.toInt(),
                                    it.id3.toInt()))
                        }
            }
            beaconServiceConnectSubject.onNext(true)
        }
        beaconManager?.bind(beaconConsumerProvider)
    }

    override fun isBluetoothEnabled() = bluetoothManager?.adapter?.isEnabled ?: false

    override fun isLocationEnabled(): Boolean {
        val gpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        val networkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
        // Either the GPS or the network provider is enough.
        return gpsEnabled || networkEnabled
    }

    override fun isCoarseLocationAllowed() =
            ContextCompat.checkSelfPermission(beaconConsumerProvider as Context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Ranging starts only after connection and stops when the last stream ends or is disposed.
     */
    override fun nearestBeacon(region: Region): Observable<BeaconIdentification> {
        // defer gives each subscriber its own started flag, so each stream counts once toward
        // scanCount.
        return Observable.defer {
            var started = false
            // The started flag calls startScan only once per stream, even if connection emits true
            // again, and doFinally stops only streams that did start.
            waitForBeaconServiceConnected()
                    .doOnNext { if (!started) { started = true; startScan(region) } }
                    .doFinally { if (started) stopScan(region) }
                    .flatMap { nearestBeaconSubject.hide() }
        }
    }

    private fun waitForBeaconServiceConnected(): Observable<Boolean> {
        return beaconServiceConnectSubject
                .filter { it }
                .flatMap {
                    Observable.just(it)
                }
    }

    private fun startScan(region: Region) {
        // Example: stream A gives count 1 and starts ranging; stream B gives count 2 and ranging
        // stays on. A ending leaves count 1, and ranging continues.
        scanCount++
        if (isScanning) return
        beaconManager?.startRangingBeaconsInRegion(region)
        isScanning = true
    }

    private fun stopScan(region: Region) {
        // When B ends the count drops to 0 and ranging stops; the guard keeps the count from going
        // below 0.
        if (scanCount > 0) scanCount--
        if (scanCount > 0 || !isScanning) return
        beaconManager?.stopRangingBeaconsInRegion(region)
        isScanning = false
    }
}
