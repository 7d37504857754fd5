/*
 * Lifecycle intents for the departure screen: resuming carries the station, line and direction to
 * show, and pausing carries nothing.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class SubwayDepartureIntent : MviIntent {
    data class OnResume(val boundFor: BoundFor) : SubwayDepartureIntent()

    object OnPause : SubwayDepartureIntent()
}
