/*
 * Defines three actions for the subway line screen: Load, SaveStationSelection carrying the chosen
 * station, and SkipMe.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import jp.co.ixmevo.mvikit.base.MviAction
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayLineAction : MviAction {
    object Load : SubwayLineAction()
    data class SaveStationSelection(val station: Subway.Station) : SubwayLineAction()
    object SkipMe : SubwayLineAction()
}
