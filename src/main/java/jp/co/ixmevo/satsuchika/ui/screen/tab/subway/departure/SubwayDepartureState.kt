/*
 * Holds the departure screen's immutable UI state: a loading flag, an optional displayable error,
 * and the loaded timetable for one station, line and direction.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

data class SubwayDepartureState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val departure: Departure? = null
) : MviState {

    companion object {
        fun default() = SubwayDepartureState(
            isLoading = false,
            error = null,
            departure = null
        )
    }

    /**
     * The trains field maps each hour to its departure minutes, in the shape produced by
     * List<SubwayTrain>.toMap().
     */
    data class Departure(
        val revision: String,
        val isHoliday: Boolean,
        val station: Subway.Station,
        val line: Subway.Line,
        val direction: Subway.Direction,
        val trains: Map<Int, List<Int>>
    )
}
