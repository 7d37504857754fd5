package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class SubwayLineIntent: MviIntent {
    object OnResume: SubwayLineIntent()
    object OnPause: SubwayLineIntent()

    data class OnChangeSegment(val index: Int): SubwayLineIntent()
    data class OnChangedColorPattern(val colorPattern: ColorPattern): SubwayLineIntent()
}

sealed class SubwayLineAction: MviAction {
    object LoadSubwayLine: SubwayLineAction()
    /**
     * SkipMe is what OnPause maps to, so a pause does not ask for a reload.
     */
    object SkipMe: SubwayLineAction()

    data class SelectSegment(val index: Int): SubwayLineAction()
    data class UpdateColorPattern(val colorPattern: ColorPattern): SubwayLineAction()
}

sealed class SubwayLineResult: MviResult {
    data class Failed(val error: DisplayableError): SubwayLineResult()
    data class CompletedLoadSubwayLine(
            val segmentIndex: Int,
            val colorPattern: ColorPattern): SubwayLineResult()
    /**
     * This carries colorPattern as well as index, so selecting a segment also replaces the color
     * pattern in state.
     */
    data class ToSelectSegment(
            val index: Int,
            val colorPattern: ColorPattern): SubwayLineResult()
    data class CompletedLoadColorPattern(val colorPattern: ColorPattern): SubwayLineResult()
}
