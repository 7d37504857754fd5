/*
 * Outcomes the processor emits: load finished, stored station read, station saved, or a failure
 * that wraps any stream error in a DisplayableError.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayLineResult : MviResult {
    object DoneLoad : SubwayLineResult()
    data class DoneLoadStationSelection(val station: Subway.Station) : SubwayLineResult()
    object DoneSaveStationSelection : SubwayLineResult()
    data class Failed(val error: DisplayableError) : SubwayLineResult()
}
