/*
 * Drives the subway line screen: actionFrom turns each view intent into an action, and reducer
 * builds the next SubwayLineState from the previous state and each result. The init block seeds
 * the inherited default and current state with SubwayLineState.default() and stores the given
 * processor.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviViewModel

class SubwayLineViewModel(processor: SubwayLineContract.Processor) :
        MviViewModel<SubwayLineIntent, SubwayLineAction, SubwayLineResult, SubwayLineState>(),
        SubwayLineContract.ViewModel {

    init {
        defaultState = SubwayLineState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun actionFrom(intent: SubwayLineIntent): SubwayLineAction {
        return when(intent) {
            is SubwayLineIntent.OnResume -> {
                SubwayLineAction.LoadSubwayLine
            }
            is SubwayLineIntent.OnPause -> {
                // Pausing maps to SkipMe rather than to a load.
                SubwayLineAction.SkipMe
            }
            is SubwayLineIntent.OnChangeSegment -> {
                SubwayLineAction.SelectSegment(intent.index)
            }
            is SubwayLineIntent.OnChangedColorPattern -> {
                SubwayLineAction.UpdateColorPattern(intent.colorPattern)
            }
        }
    }

    override fun reducer(previousState: SubwayLineState, result: SubwayLineResult): SubwayLineState {
        // Clears any earlier error first, so an error shows only in the state right after a Failed
        // result; every branch below builds on this cleared copy.
        val state = previousState.copy(error = null)

        return when (result) {
            is SubwayLineResult.Failed -> {
                state.copy(error = result.error)
            }
            is SubwayLineResult.CompletedLoadSubwayLine -> {
                state.copy(
                        segmentIndex = result.segmentIndex,
                        colorPattern = result.colorPattern
                )
            }
            is SubwayLineResult.ToSelectSegment -> {
                // Selecting a tab replaces both the index and the color pattern: index 2 with a
                // new pattern sets both fields, and error stays null.
                state.copy(
                        segmentIndex = result.index,
                        colorPattern = result.colorPattern
                )
            }
            is SubwayLineResult.CompletedLoadColorPattern -> {
                // Only the color pattern changes; segmentIndex keeps its previous value.
                state.copy(
                        colorPattern = result.colorPattern
                )
            }
        }
    }
}
