/*
 * Holds the subway screen's MviState as one immutable snapshot of the error, station data, delay
 * lines, selected segment and color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

data class MainSubwayState(
    val error: DisplayableError? = null,
    val subwayData: MainSubwayStationData? = null,
    val delayLines: List<String> = emptyList(),
    val segmentIndex: Int = 0,
    val colorPattern: ColorPattern = ColorPattern.now(),
) : MviState {
    companion object {
        /**
         * Each call evaluates ColorPattern.now() anew, so the color pattern is taken at call time.
         */
        fun default() = MainSubwayState()
    }
}
