/*
 * Turns subway-screen actions into result streams: it stores and echoes the selected segment,
 * loads service information, and fetches next departures for the Sapporo, Odori and Susukino
 * stations. A departure load asks for opposite-direction trains for each station and line, zips
 * them into per-line, per-station and finally one MainSubwayStationData, then sets each station's
 * minute to zero before wrapping it in LoadingSubway. subwaySegmentIndex in settingRepository is
 * the shared state: SelectSegment writes it and an immediate LoadSubway reads it. A separate path
 * turns a coordinate into per-station minute counts from ellipsoid distances to fixed station
 * coordinates.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.util.Date
import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.MainDeparture
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.Namboku
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.Odori
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.Sapporo
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.Susukino
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.Toho
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayStationData.Tozai
import jp.co.ixmevo.satsuchika.presentation.misc.Destination
import jp.co.ixmevo.satsuchika.presentation.misc.Direction
import jp.co.ixmevo.satsuchika.presentation.misc.Line
import jp.co.ixmevo.satsuchika.presentation.misc.Station
import kotlin.math.ceil

class MainSubwayProcessor(val subwayRepository: SubwayRepositoryContract,
                          val settingRepository: SettingRepositoryContract) : MviProcessor<MainSubwayAction, MainSubwayResult>(), MainSubwayContract.Processor {

    // Override function

    override fun process(action: MainSubwayAction): Observable<MainSubwayResult> = execute(action).onErrorResumeNext { Observable.just(MainSubwayResult.Failed(it.let { error -> DisplayableError(error) })) }

    /**
     * Errors from these streams are not handled here; process wraps execute and turns any error
     * into a single Failed result, after which that stream completes.
     */
    public override fun execute(action: MainSubwayAction): Observable<MainSubwayResult> = when (action) {
        is MainSubwayAction.SkipMe -> Observable.never()
        is MainSubwayAction.LoadInformation -> loadInformation()
        is MainSubwayAction.LoadSubway -> when (action.isImmediately) {
            // startWith emits the stored segment index before any departure data, so the previous
            // selection is restored even when the load then ends in Failed.
            true -> loadSubway(true).startWith(
                    MainSubwayResult.ToSelectSegment(settingRepository.subwaySegmentIndex))
            false -> loadSubway(false)
        }
        is MainSubwayAction.SelectSegment -> {
            // The index is stored before it is emitted, so a later immediate LoadSubway starts
            // from this value.
            settingRepository.subwaySegmentIndex = action.index
            Observable.just(MainSubwayResult.ToSelectSegment(action.index))
        }
        is MainSubwayAction.UpdateColorPattern -> Observable.just(MainSubwayResult.CompletedUpdateColorPattern(action.colorPattern))
    }

    // Private

    private fun loadInformation(): Observable<MainSubwayResult> = subwayRepository.information(true).map { it.run {
        // An OK type yields an empty list, so CompletedLoadInformation with no lines stands for
        // the OK status; any other type passes its lines through.
        if (type != SubwayInformationType.OK.value) lines.toList() else listOf()
    } }.flatMapObservable { Observable.just(MainSubwayResult.CompletedLoadInformation(it)) }

    /**
     * defer creates the three Dates when the stream is subscribed, not when loadSubway is called,
     * so each subscription queries with the current time.
     */
    private fun loadSubway(isImmediately: Boolean): Observable<MainSubwayResult> = Observable.defer {
        nextTrains(Date(), Date(), Date()).toObservable()
    }.map {
        it.apply {
            // apply changes the same object and returns it, so each station's minute is replaced
            // by 0 on every load, whatever the repository data held.
            sapporo.minute = MainSubwayStationData.Minute(0)
            odori.minute = MainSubwayStationData.Minute(0)
            susukino.minute = MainSubwayStationData.Minute(0)
        }
    }.map { MainSubwayResult.LoadingSubway(it) }

    /**
     * For each Station, takes the nearest of that station's reference distances, divides it by 60
     * and rounds up. For example, 130 gives 2.17 and then 3. An empty distance list makes min()
     * null, which gives 0.
     */
    private fun createMinuteMap(coordinate: GlobalCoordinate): Map<Int, Int> {
        val calcMinute: (GlobalCoordinate, Int) -> Int = { user, station ->
            ceil((distanceList(user, station).min() ?: 0.0).div(60)).toInt()
        }
        // associate keeps only the last entry when keys repeat, so stations sharing a segmentIndex
        // produce a single entry.
        return Station.values().associate { it.segmentIndex to calcMinute(coordinate, it.segmentIndex) }.toMap()
    }

    /**
     * Runs two nextTrain queries for each of six station-line pairs, twelve in all. Every
     * combination uses zip, so the result succeeds only if every query does; one failure fails the
     * whole Single.
     */
    private fun nextTrains(dateSapporo: Date, dateOdori: Date, dateSusukino: Date): Single<MainSubwayStationData> {
        val sapporoNamboku = directions(Station.Sapporo.stationName ,Line.Namboku.lineName, Direction.Makomanai.directionName, Direction.Asabu.directionName, dateSapporo).map {
            Namboku(it.first, it.second)
        }
        val sapporoToho = directions(Station.Sapporo.stationName, Line.Toho.lineName, Direction.Fukuzumi.directionName, Direction.Sakaemachi.directionName, dateSapporo).map {
            Toho(it.first, it.second)
        }
        val odoriNamboku = directions(Station.Odori.stationName ,Line.Namboku.lineName, Direction.Makomanai.directionName, Direction.Asabu.directionName, dateOdori).map {
            Namboku(it.first, it.second)
        }
        val odoriTozai = directions(Station.Odori.stationName, Line.Tozai.lineName, Direction.ShinSapporo.directionName, Direction.Miyanosawa.directionName, dateOdori).map {
            Tozai(it.first, it.second)
        }
        val odoriToho = directions(Station.Odori.stationName, Line.Toho.lineName, Direction.Fukuzumi.directionName, Direction.Sakaemachi.directionName, dateOdori).map {
            Toho(it.first, it.second)
        }
        val susukinoNamboku = directions(Station.Susukino.stationName, Line.Namboku.lineName, Direction.Makomanai.directionName, Direction.Asabu.directionName, dateSusukino).map {
            Namboku(it.first, it.second)
        }
        val sapporo = Singles.zip(sapporoNamboku, sapporoToho).map { (namboku, toho) ->
            Sapporo(namboku = namboku, toho = toho)
        }
        val odori = Singles.zip(odoriNamboku, odoriTozai, odoriToho).map { (namboku, tozai, toho) ->
            Odori(namboku = namboku, toho = toho, tozai = tozai)
        }
        val susukino = susukinoNamboku.map { namboku ->
            Susukino(namboku = namboku)
        }
        return Singles.zip(sapporo, odori, susukino).map { (sapporo, odori, susukino) ->
            MainSubwayStationData(sapporo, odori, susukino)
        }
    }

    /**
     * direction1 becomes the pair's first departure and direction2 the second. Callers build
     * Namboku, Toho and Tozai from first and second in that order, for example Makomanai and then
     * Asabu on the Namboku line.
     */
    private fun directions(station: String, line: String, direction1: String, direction2: String, date: Date): Single<Pair<MainDeparture, MainDeparture>> {
        val train1 = subwayRepository.nextTrain(station, line, direction1, date)
        val train2 = subwayRepository.nextTrain(station, line, direction2, date)
        // zip waits for both queries and fails if either fails.
        return Singles.zip(train1, train2).map {
            val departure1 = MainDeparture(destination(it.first.destination), it.first.departure)
            val departure2 = MainDeparture(destination(it.second.destination), it.second.departure)
            Pair(departure1, departure2)
        }
    }

    /**
     * Matches the repository's destination name against each Destination's destinationName. Any
     * name not listed falls back to Makomanai instead of failing, so an unknown destination is
     * displayed as Makomanai.
     */
    private fun destination(japaneseName: String): Destination = when (japaneseName) {
        Destination.JieitaiMae.destinationName -> Destination.JieitaiMae
        Destination.Makomanai.destinationName  -> Destination.Makomanai
        Destination.Asabu.destinationName      -> Destination.Asabu
        Destination.ShinSapporo.destinationName    -> Destination.ShinSapporo
        Destination.Miyanosawa.destinationName -> Destination.Miyanosawa
        Destination.Fukuzumi.destinationName -> Destination.Fukuzumi
        Destination.Sakaemachi.destinationName -> Destination.Sakaemachi
        else -> Destination.Makomanai
    }

    /**
     * Sapporo and Odori have two reference coordinates each and Susukino has one, and callers take
     * the minimum. An index that matches no Station ordinal returns an empty list.
     */
    private fun distanceList(userLocation: GlobalCoordinate, index: Int): List<Double> {
        val sapporo1 = GlobalCoordinate(43.06585, 141.35079)
        val sapporo2 = GlobalCoordinate(43.066217, 141.35392)
        val odori1 = GlobalCoordinate(43.060158, 141.352184)
        val odori2 = GlobalCoordinate(43.060612, 141.35536)
        val susukino1 = GlobalCoordinate(43.05529, 141.353434)
        val array = mutableListOf<Double>()

        if (index == Station.Sapporo.ordinal) {
            array.add(distance(userLocation, sapporo1))
            array.add(distance(userLocation, sapporo2))
        } else if (index == Station.Odori.ordinal) {
            array.add(distance(userLocation, odori1))
            array.add(distance(userLocation, odori2))
        } else if (index == Station.Susukino.ordinal) {
            array.add(distance(userLocation, susukino1))
        }

        return array
    }

    /**
     * The result is in metres, because a is in metres. The span between the points is treated as
     * flat: the latitude difference is scaled by the meridian radius m, and the longitude
     * difference by n times the cosine of the mean latitude. For example, two points 0.001° of
     * latitude apart near 43° give m of about 6 364 000 and a distance of about 111 m.
     */
    private fun distance(from: GlobalCoordinate, to: GlobalCoordinate): Double {
        val a = 6377397.155            // 赤道半径
        val e2 = 0.006674372174974933    // 第一遠心率^2

        val radLat1 = Math.PI * from.latitude / 180      // 緯度１
        val radLng1 = Math.PI * from.longitude / 180     // 経度１
        val radLat2 = Math.PI * to.latitude / 180        // 緯度２
        val radLng2 = Math.PI * to.longitude / 180       // 経度２
        val dy = radLat1 - radLat2                // 緯度差
        val dx = radLng1 - radLng2                // 経度差
        val latAvg = (radLat1 + radLat2) / 2.0        // 平均緯度

        // w grows the curvature radii toward the poles according to the ellipsoid's eccentricity.
        // With e2 set to 0 it equals 1, and m and n both reduce to a.
        val w = Math.sqrt(1.0 - e2 * Math.pow(Math.sin(latAvg), 2.0))

        // 子午線曲線半径
        val m = a * (1 - e2) / Math.pow(w, 3.0)

        // 卯酉線曲率半径
        val n = a / w

        // ２点間の距離
        return Math.sqrt(dy * dy * m * m + dx * dx * n * n * Math.cos(latAvg) * Math.cos(latAvg))
    }
}
