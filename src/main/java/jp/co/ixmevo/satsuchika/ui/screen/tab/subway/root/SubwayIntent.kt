/*
 * Sets the fixed set of inputs the fragment sends its view model: start, station change, timer
 * tick, resume and pause.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import jp.co.ixmevo.mvikit.base.MviIntent
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayIntent : MviIntent {
    object Initial : SubwayIntent()
    data class OnStationChanged(val station: Subway.Station) : SubwayIntent()
    object OnTimer : SubwayIntent()

    object OnResume : SubwayIntent()
    object OnPause : SubwayIntent()
}
