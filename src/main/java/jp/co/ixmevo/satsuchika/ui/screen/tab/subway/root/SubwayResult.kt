/*
 * Defines the results the subway processor emits: a loaded station list, a saved or loaded station
 * selection, or a displayable error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayResult : MviResult {
    /**
     * delayLines defaults to null when not given, and the mock passes an empty list when no line
     * is delayed.
     */
    data class DoneLoad(
        val stations: List<SubwayState.Station>,
        val delayLines: List<Subway.Line>? = null
    ) : SubwayResult()

    data class DoneSaveStationSelection(
        val station: Subway.Station
    ) : SubwayResult()

    data class Failed(
        val error: DisplayableError
    ) : SubwayResult()

    data class DoneLoadStationSelection(
        val station: Subway.Station
    ) : SubwayResult()
}
