/*
 * Closed set of MviAction values for the subway line screen, so a when over them can be checked
 * for covering every case.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class SubwayLineAction : MviAction {
    object SkipMe : SubwayLineAction()
    object LoadSubwayLine : SubwayLineAction()
    /**
     * The index is passed unchecked; nothing here limits its range.
     */
    data class SelectSegment(val index: Int) : SubwayLineAction()
    data class UpdateColorPattern(val colorPattern: ColorPattern) : SubwayLineAction()
}
