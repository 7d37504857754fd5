/*
 * Builds the subway tab's results from its actions by reading next-train and service information
 * from the subway repository and the saved station choice from settings. Each action is routed to
 * a stream of SubwayResult values, and any error becomes a single Failed result. Loading first
 * emits the stored station selection, then one result holding the next trains for Sapporo, Odori
 * and Susukino, optionally paired with the lines that have delays.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.valueOf

class SubwayProcessorImpl(
    private val subwayRepository: SubwayRepository,
    private val settingRepository: SettingRepository,
) : MviProcessor<SubwayAction, SubwayResult>(), SubwayContract.Processor {

    // Falls back to Sapporo when the stored index matches no station
    private val selectedStation: () -> Subway.Station = {
        val index = settingRepository.subwaySegmentIndex
        Subway.Station.valueOf(index) ?: Subway.Station.SAPPORO
    }

    override fun process(action: SubwayAction): Observable<SubwayResult> {
        // Any error from execute is replaced by one Failed result, after which the stream
        // completes.
        return execute(action).onErrorResumeNext { throwable ->
            Observable.just(
                SubwayResult.Failed(DisplayableError(throwable)),
            )
        }
    }

    override fun execute(action: SubwayAction): Observable<SubwayResult> {
        return when (action) {
            is SubwayAction.SkipMe -> Observable.never()
            is SubwayAction.Load -> load(action.withDelay)
            is SubwayAction.SaveStationSelection -> saveStationSelection(action.station)
        }
    }

    private fun load(withDelay: Boolean): Observable<SubwayResult> {
        // With withDelay, the result waits for both the next trains and the delay lookup, and
        // fails if either fails.
        return if (withDelay) {
            Singles.zip(nextTrains(), delayLines())
                .toObservable()
                .map<SubwayResult> { SubwayResult.DoneLoad(it.first, it.second) }
        } else {
            nextTrains()
                .toObservable()
                .map<SubwayResult> { SubwayResult.DoneLoad(it) }
        }.startWithItem(SubwayResult.DoneLoadStationSelection(selectedStation()))
    }

    private fun saveStationSelection(station: Subway.Station): Observable<SubwayResult> {
        // Stores the ordinal, then reads it back through selectedStation so the result reflects
        // what settings now return.
        return Observable.just(station.ordinal)
            .doOnNext { settingRepository.subwaySegmentIndex = it }
            .map { SubwayResult.DoneSaveStationSelection(selectedStation()) }
    }

    private fun nextTrains(): Single<List<SubwayState.Station>> {
        // Lines are listed in zip order, so Sapporo gives NAMBOKU then TOHO.
        val sapporo = Singles.zip(
            line(Subway.Station.SAPPORO, Subway.Line.NAMBOKU),
            line(Subway.Station.SAPPORO, Subway.Line.TOHO),
        ).map { SubwayState.Station(Subway.Station.SAPPORO, listOf(it.first, it.second)) }

        val odori = Singles.zip(
            line(Subway.Station.ODORI, Subway.Line.NAMBOKU),
            line(Subway.Station.ODORI, Subway.Line.TOZAI),
            line(Subway.Station.ODORI, Subway.Line.TOHO),
        ).map { SubwayState.Station(Subway.Station.ODORI, listOf(it.first, it.second, it.third)) }

        // Susukino has only one line, and the call to line sits inside flatMap, so its repository
        // requests are made only on subscription.
        val susukino = Single.just(Unit)
            .flatMap { line(Subway.Station.SUSUKINO, Subway.Line.NAMBOKU) }
            .map { SubwayState.Station(Subway.Station.SUSUKINO, listOf(it)) }

        // Stations are ordered Sapporo, Odori, Susukino, and any single failing line fails the
        // whole list.
        return Singles.zip(sapporo, odori, susukino)
            .map { listOf(it.first, it.second, it.third) }
    }

    private fun line(station: Subway.Station, line: Subway.Line): Single<SubwayState.Line> {
        // Queries both directions; a null train from the repository leaves that direction null.
        return Single.zip(
            subwayRepository.nextTrain(station.name(), line.name(), line.up.name()),
            subwayRepository.nextTrain(station.name(), line.name(), line.down.name()),
        ) { up, down ->
            SubwayState.Line(
                of = line,
                up = up?.let { SubwayState.Line.Train(Subway.Destination.valueOf(it.destination), it.departure) },
                down = down?.let { SubwayState.Line.Train(Subway.Destination.valueOf(it.destination), it.departure) },
            )
        }
    }

    private fun delayLines(): Single<List<Subway.Line>> {
        // Forces a refresh, and returns the listed lines only when the type is not OK, otherwise
        // an empty list.
        return subwayRepository.information(forceUpdate = true).map { information ->
            (if (information.type != SubwayState.Info.Type.OK.value) information.lines.toList() else listOf())
                .map { Subway.Line.Companion.valueOf(it) }
        }
    }
}
