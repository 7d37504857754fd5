/*
 * Outcomes a processor emits for the reducer: a loaded list, a wrapped error, or an in-progress
 * marker.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class SubwayInfoResult : MviResult {
    data class DoneLoad(val infos: List<SubwayInfo>) : SubwayInfoResult()
    data class Failed(val error: DisplayableError) : SubwayInfoResult()
    object InFlight : SubwayInfoResult()
}
