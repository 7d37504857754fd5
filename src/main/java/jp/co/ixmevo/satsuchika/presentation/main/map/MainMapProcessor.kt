/*
 * Turns main-map actions into result streams; execute routes each action, and process replaces any
 * error with one Failed result. Map initialization emits an underground floor change, then merges
 * beacon-derived user positions with compass headings. The user position pairs the nearest scanned
 * beacon with the stored beacon list, matched by minor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.BeaconRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.BeaconScannerRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.CompassRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapResult.CompletedCheckTracking
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapResult.Failed
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapResult.ToChangeMapFloor
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapResult.ToMoveLocation
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapResult.ToRotate
import jp.co.ixmevo.satsuchika.provider.mainThread
import io.reactivex.rxkotlin.Observables

class MainMapProcessor(
    val beaconRepository: BeaconRepositoryContract,
    val beaconScannerRepository: BeaconScannerRepositoryContract,
    val compassRepository: CompassRepositoryContract
) : MviProcessor<MainMapAction, MainMapResult>(), MainMapContract.Processor {

    /**
     * Once an error becomes Failed, the stream completes, so a failure in a long-running stream
     * such as map initialization ends its updates.
     */
    override fun process(action: MainMapAction): Observable<MainMapResult> =
        execute(action)
            .onErrorResumeNext(Function { error: Throwable -> Observable.just<MainMapResult>(Failed(DisplayableError(error))) })

    override fun execute(action: MainMapAction): Observable<MainMapResult> =
        when (action) {
            is MainMapAction.SkipMe -> Observable.never()
            is MainMapAction.ChangeMapFloor -> Observable.just(ToChangeMapFloor(action.floor))
            is MainMapAction.MapInitialize -> mapInitialize()
            is MainMapAction.CheckTracking -> checkTracking()
        }

    private fun mapInitialize(): Observable<MainMapResult> =
        Observable.just<MainMapResult>(ToChangeMapFloor(MapFloor.Underground))
            .concatMap {
                // Headings are truncated to whole degrees, so readings of 12.9 then 12.1 both give
                // 12, and the second is dropped as unchanged.
                Observable.merge(listOf(
                    // ビーコンから位置情報取得
                    userLocation()
                        .map(::ToMoveLocation),
                    // コンパスから方位角情報取得
                    compassRepository.azimuth()
                        .map { it.toInt() }
                        .distinctUntilChanged()
                        .map(::ToRotate)
                ))
            }

    /**
     * Deferred so the repository queries run per subscription. Only the first stored beacon
     * defines the scanned region; first() throws on an empty list, and process turns that into
     * Failed.
     */
    private fun userLocation(): Observable<GlobalCoordinate> =
        Observable.defer {
            // 最も近いビーコンを取得
            val findBeaconObs = beaconRepository.beacons(false)
                .toObservable()
                .map { beacons -> beacons.first() }
                .map { location -> location.asBeaconRegion() }
                .flatMap { region ->
                    val nearestBeacon = beaconScannerRepository.nearestBeacon(region).share()
                    // Sharing lets both branches use one scan: take(1) reports the first beacon at
                    // once, then each non-empty ten-second window emits only its last beacon.
                    Observable.merge(
                        nearestBeacon.take(1)
                            .observeOn(mainThread()),
                        nearestBeacon.buffer(10, TimeUnit.SECONDS, mainThread())
                            .filter { it.isNotEmpty() }
                            .map { it.last() }
                    )
                }
            // そのビーコンの位置情報を取得
            val beaconsListObs = beaconRepository.beacons(false)
                .toObservable()
            // Combine
            Observables.combineLatest(findBeaconObs, beaconsListObs)
                .flatMap { pair ->
                    val (scannedBeacon, beaconList) = pair

                    // A scanned minor missing from the stored list yields no coordinate and no
                    // error; later pairs still pass through.
                    val obs = beaconList.firstOrNull { it.minor == scannedBeacon.minor }
                    if (obs == null) {
                        Observable.never()
                    } else {
                        Observable.just(obs)
                    }
                }
                .map { beacon ->
                    GlobalCoordinate(beacon.latitude.toDouble(), beacon.longitude.toDouble())
                }
        }

    /**
     * Emits the scanner's canScanBeacons value once, read when checkTracking runs.
     */
    private fun checkTracking(): Observable<MainMapResult> =
        Observable.just(CompletedCheckTracking(beaconScannerRepository.canScanBeacons))
}
