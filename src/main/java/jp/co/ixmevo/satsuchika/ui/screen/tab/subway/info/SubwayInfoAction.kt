/*
 * Sealed set of actions for this screen's processor: SkipMe, and Load carrying a forceUpdate flag.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviAction

sealed class SubwayInfoAction : MviAction {
    object SkipMe : SubwayInfoAction()

    data class Load(
        val forceUpdate: Boolean
    ) : SubwayInfoAction()
}
