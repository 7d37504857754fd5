/*
 * Immutable state for the subway line screen: an optional error to display, the selected tab index
 * and the active color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

data class SubwayLineState(
        val error: DisplayableError? = null,
        /// タブインデクス
        val segmentIndex: Int = 0,
        val colorPattern: ColorPattern = ColorPattern.now()
): MviState {
    companion object {
        /**
         * Every field takes its default: no error, segment 0, and whatever ColorPattern.now()
         * returns at the moment of this call.
         */
        fun default(): SubwayLineState {
            return SubwayLineState(
            )
        }
    }
}
