/*
 * Lists the actions the subway root screen can request: Load with a withDelay flag,
 * SaveStationSelection with a station, or SkipMe.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import jp.co.ixmevo.mvikit.base.MviAction
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayAction : MviAction {
    data class Load(
        val withDelay: Boolean
    ) : SubwayAction()

    data class SaveStationSelection(
        val station: Subway.Station
    ) : SubwayAction()

    object SkipMe : SubwayAction()
}
