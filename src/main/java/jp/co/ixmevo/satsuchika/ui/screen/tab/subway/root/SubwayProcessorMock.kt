/*
 * Serves the subway screen's processor contract with fixed timetable data instead of a real
 * source. Each action maps to an Observable of results. A load first emits the remembered station
 * selection and then a fixed list of stations with trains. A save replaces that selection in
 * memory, and loads made after the save read it, so results depend on the order of calls.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import jp.co.ixmevo.satsuchika.misc.extension.hour
import jp.co.ixmevo.satsuchika.misc.extension.minute
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

class SubwayProcessorMock : SubwayContract.Processor {
    /**
     * The only mutable state; both load and save use it, it starts at SAPPORO, and it is lost when
     * the instance is discarded.
     */
    private var stationSelection: Subway.Station = Subway.Station.SAPPORO

    /**
     * SkipMe returns an Observable that never emits or completes, so it adds nothing to the result
     * stream.
     */
    override fun process(action: SubwayAction): Observable<SubwayResult> = when (action) {
        is SubwayAction.SkipMe -> Observable.never()
        is SubwayAction.Load -> load()
        is SubwayAction.SaveStationSelection -> saveStationSelection(action.station)
    }

    /**
     * The defer makes the clock reads happen on each subscription rather than when process is
     * called, so every subscription shows the current time.
     */
    private fun load(): Observable<SubwayResult> = Observable.defer {
        val date = Date()
        // The hour and minute are zero-padded to two digits, for example 9 and 5 give "09:05".
        // This one value becomes the time of every train.
        val time = "%02d:%02d".format(date.hour(), date.minute())
        // startWithItem places DoneLoadStationSelection ahead of DoneLoad, so the selected station
        // is known before the station list arrives. The delay check reads the clock a second time,
        // so its parity is separate from the time shown.
        Observable.just<SubwayResult>(
            SubwayResult.DoneLoad(
                stations = listOf(
                    SubwayState.Station(
                        of = Subway.Station.SAPPORO,
                        lines = listOf(
                            SubwayState.Line(
                                of = Subway.Line.NAMBOKU,
                                up = SubwayState.Line.Train(Subway.Destination.Namboku.ASABU, time),
                                down = SubwayState.Line.Train(Subway.Destination.Namboku.JIEITAI_MAE, time)
                            ),
                            SubwayState.Line(
                                of = Subway.Line.TOHO,
                                up = SubwayState.Line.Train(Subway.Destination.Toho.FUKUZUMI, time),
                                down = SubwayState.Line.Train(Subway.Destination.Toho.SAKAEMACHI, time)
                            )
                        )
                    ),
                    SubwayState.Station(
                        of = Subway.Station.ODORI,
                        lines = listOf(
                            SubwayState.Line(
                                of = Subway.Line.NAMBOKU,
                                up = SubwayState.Line.Train(Subway.Destination.Namboku.ASABU, time),
                                down = SubwayState.Line.Train(Subway.Destination.Namboku.JIEITAI_MAE, time)
                            ),
                            SubwayState.Line(
                                of = Subway.Line.TOZAI,
                                up = SubwayState.Line.Train(Subway.Destination.Tozai.SHIN_SAPPORO, time),
                                down = SubwayState.Line.Train(Subway.Destination.Tozai.MIYANOSAWA, time)
                            ),
                            SubwayState.Line(
                                of = Subway.Line.TOHO,
                                up = SubwayState.Line.Train(Subway.Destination.Toho.FUKUZUMI, time),
                                down = SubwayState.Line.Train(Subway.Destination.Toho.SAKAEMACHI, time)
                            )
                        )
                    ),
                    SubwayState.Station(
                        of = Subway.Station.SUSUKINO,
                        lines = listOf(
                            SubwayState.Line(
                                of = Subway.Line.NAMBOKU,
                                up = SubwayState.Line.Train(Subway.Destination.Namboku.ASABU, time),
                                down = SubwayState.Line.Train(Subway.Destination.Namboku.JIEITAI_MAE, time)
                            )
                        )
                    )
                ),
                // On even timestamps, mark one random line as delayed
                delayLines = if (Date().time % 2 == 0L) listOf(Subway.Line.values().toList().shuffled().first()) else emptyList()
            )
        ).startWithItem(SubwayResult.DoneLoadStationSelection(station = stationSelection))
    }

    /**
     * The assignment runs inside defer, so the selection changes only when the returned Observable
     * is subscribed.
     */
    private fun saveStationSelection(station: Subway.Station): Observable<SubwayResult> = Observable.defer {
        stationSelection = station
        // Echoes the stored station back, and later loads start with it.
        Observable.just<SubwayResult>(SubwayResult.DoneSaveStationSelection(station = stationSelection))
    }
}
