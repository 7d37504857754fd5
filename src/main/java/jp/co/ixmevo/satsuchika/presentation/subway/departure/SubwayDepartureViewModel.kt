/*
 * Maps screen intents to actions and folds processor results into SubwayDepartureState. OnResume
 * asks for a load for its boundFor, and OnPause becomes SkipMe. The reducer starts from the
 * previous state, so data loaded earlier stays until it is replaced.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.mvikit.bases.MviViewModel

internal class SubwayDepartureViewModel constructor(
    processor: SubwayDepartureContract.Processor
) : MviViewModel<
    SubwayDepartureIntent,
    SubwayDepartureAction,
    SubwayDepartureResult,
    SubwayDepartureState>(),
    SubwayDepartureContract.ViewModel {

    /**
     * Starts from the default state so the reducer always has a previous state before the first
     * result arrives.
     */
    init {
        defaultState = SubwayDepartureState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun actionFrom(intent: SubwayDepartureIntent): SubwayDepartureAction {
        return when (intent) {
            is SubwayDepartureIntent.OnResume -> SubwayDepartureAction.LoadSubwayDeparture(intent.boundFor)
            is SubwayDepartureIntent.OnPause -> SubwayDepartureAction.SkipMe
        }
    }

    override fun reducer(
        previousState: SubwayDepartureState,
        result: SubwayDepartureResult
    ): SubwayDepartureState {
        // Every result first clears the old error, so an error lasts only until the next result.
        val newState = previousState.copy(error = null)
        // A successful load replaces revision, holiday flag and departures together. A failure
        // keeps the last schedule and sets only the error.
        return when (result) {
            is SubwayDepartureResult.CompletedLoadSubwayDeparture -> newState.copy(
                revision = result.revision,
                isHoliday = result.isHoliday,
                departureDatas = result.departureDatas
            )
            is SubwayDepartureResult.Failed -> newState.copy(error = result.error)
        }
    }
}
