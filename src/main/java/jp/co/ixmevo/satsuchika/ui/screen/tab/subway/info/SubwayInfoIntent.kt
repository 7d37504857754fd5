/*
 * Lifecycle events the view sends; the view model maps each to an action.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class SubwayInfoIntent : MviIntent {
    object OnResume : SubwayInfoIntent()
    object OnPause : SubwayInfoIntent()
}
