/*
 * Immutable state of the subway screen: last error, subway data, a Boolean per train line, the
 * selected segment index and the color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

data class MainSubwayState(
        val error: Throwable? = null,
        val subwayData: DisplaySubwayData? = null,
        // true: 動いている, false: 遅れている
        val delayLines: Map<TrainLine, Boolean> = mutableMapOf(),
        val index: Int = 0,
        val colorPattern: ColorPattern = ColorPattern.LIGHT
) : MviState {

    companion object {
        /**
         * Same values as the constructor defaults; MainSubwayViewModel starts from this state.
         */
        fun default() = MainSubwayState(
                error = null,
                subwayData = null,
                delayLines = mutableMapOf(),
                index = 0,
                colorPattern = ColorPattern.LIGHT
        )
    }
}
