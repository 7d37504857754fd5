/*
 * Results that a subway-line screen can produce: a segment selected by index with its color
 * pattern, a loaded color pattern, a loaded line with segment index and pattern, or a displayable
 * failure.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class SubwayLineResult : MviResult {
    data class ToSelectSegment(val index: Int, val colorPattern: ColorPattern) : SubwayLineResult()

    data class CompletedLoadColorPattern(val colorPattern: ColorPattern) : SubwayLineResult()

    data class CompletedLoadSubwayLine(val segmentIndex: Int, val colorPattern: ColorPattern) : SubwayLineResult()

    data class Failed(val error: DisplayableError) : SubwayLineResult()
}
