/*
 * Defines the screen's navigation transitions; Departure carries the selected station, line and
 * direction together as one value.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

sealed class SubwayLineTransition : MviView.Transition {
    data class Departure(
        val station: Subway.Station,
        val line: Subway.Line,
        val direction: Subway.Direction
    ) : SubwayLineTransition()
}
