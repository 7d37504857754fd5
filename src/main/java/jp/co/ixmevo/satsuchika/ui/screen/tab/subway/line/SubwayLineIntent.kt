/*
 * Lists the inputs the line screen's view model accepts: three lifecycle signals, and a station
 * change that carries the chosen station.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import jp.co.ixmevo.mvikit.base.MviIntent
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayLineIntent : MviIntent {
    object Initial : SubwayLineIntent()
    object OnResume : SubwayLineIntent()
    object OnPause : SubwayLineIntent()
    data class OnStationChanged(val station: Subway.Station) : SubwayLineIntent()
}
