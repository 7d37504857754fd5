/*
 * Lists the outcomes the subway screen can emit: a displayable failure, delay line names, station
 * data, a chosen segment index or an updated color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

/**
 * Sealed, so a when over these results can be exhaustive without an else branch.
 */
sealed class MainSubwayResult : MviResult {
    data class Failed(val error: DisplayableError) : MainSubwayResult()
    data class CompletedLoadInformation(val delayLines: List<String>) : MainSubwayResult()
    data class LoadingSubway(val subwayData: MainSubwayStationData) : MainSubwayResult()
    data class ToSelectSegment(val index: Int) : MainSubwayResult()
    data class CompletedUpdateColorPattern(val colorPattern: ColorPattern)  : MainSubwayResult()
}
