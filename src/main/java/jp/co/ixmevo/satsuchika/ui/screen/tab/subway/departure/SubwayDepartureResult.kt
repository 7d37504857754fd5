/*
 * The two outcomes of a departure load: a finished departure state, or an error wrapped for
 * display.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class SubwayDepartureResult : MviResult {
    data class DoneLoad(val departure: SubwayDepartureState.Departure) : SubwayDepartureResult()

    data class Failed(val error: DisplayableError) : SubwayDepartureResult()
}
