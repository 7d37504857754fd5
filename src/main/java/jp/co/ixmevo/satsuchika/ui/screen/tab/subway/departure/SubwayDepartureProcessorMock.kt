/*
 * Answers every action with the same fixed departure. It ignores the action and uses no
 * repository, so the screen can render without loading data. The single DoneLoad describes one
 * station, line and direction with a weekday timetable.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import io.reactivex.rxjava3.core.Observable

import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

class SubwayDepartureProcessorMock : SubwayDepartureContract.Processor {
    override fun process(action: SubwayDepartureAction): Observable<SubwayDepartureResult> =
        Observable.just(
            SubwayDepartureResult.DoneLoad(
                SubwayDepartureState.Departure(
                    revision = "2023-09-11",
                    isHoliday = false,
                    station = Subway.Station.SAPPORO,
                    line = Subway.Line.NAMBOKU,
                    direction = Subway.Direction.Namboku.MAKOMANAI,
                    trains = mapOf(
                        6 to listOf(0, 10, 20, 30, 40, 50),
                        7 to listOf(0, 10, 20, 30, 40, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59),
                        8 to listOf(0, 10, 20, 30, 40, 50),
                        9 to listOf(0, 10, 20, 30, 40, 50),
                        10 to listOf(0, 10, 20, 30, 40, 50),
                        11 to listOf(0, 10, 20, 30, 40, 50),
                        12 to listOf(0, 10, 20, 30, 40, 50),
                        13 to listOf(0, 10, 20, 30, 40, 50),
                        14 to listOf(0, 10, 20, 30, 40, 50),
                        15 to listOf(0, 10, 20, 30, 40, 50),
                        16 to listOf(0, 10, 20, 30, 40, 50),
                        17 to listOf(0, 10, 20, 30, 40, 50),
                        18 to listOf(0, 10, 20, 30, 40, 50),
                        19 to listOf(0, 10, 20, 30, 40, 50),
                        20 to listOf(0, 10, 20, 30, 40, 50),
                    ),
                ),
            ),
        )
}
