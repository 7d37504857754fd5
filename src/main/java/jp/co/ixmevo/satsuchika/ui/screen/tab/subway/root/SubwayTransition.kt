/*
 * Lists the two destinations the subway root view can navigate to; neither carries data.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import jp.co.ixmevo.mvikit.base.MviView

sealed class SubwayTransition : MviView.Transition {
    object SubwayInfo : SubwayTransition()
    object SubwayLine : SubwayTransition()
}
