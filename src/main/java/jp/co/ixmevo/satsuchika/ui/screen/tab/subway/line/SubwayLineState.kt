/*
 * Holds what the line screen renders: a loading flag, an optional error and the chosen station.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

data class SubwayLineState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val station: Subway.Station = Subway.Station.SAPPORO,
) : MviState {

    companion object {

        /**
         * Uses the same values as the constructor defaults; SAPPORO matches the processor's
         * fallback for an unmapped index.
         */
        fun default(): SubwayLineState = SubwayLineState(
            isLoading = false,
            error = null,
            station = Subway.Station.SAPPORO,
        )
    }
}
