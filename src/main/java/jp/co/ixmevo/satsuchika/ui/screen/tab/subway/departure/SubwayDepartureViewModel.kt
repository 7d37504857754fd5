/*
 * Turns screen intents into actions and folds processor results into SubwayDepartureState,
 * starting from the default state. On resume it loads departures for intent.boundFor, and on pause
 * it maps to SkipMe.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviViewModel

class SubwayDepartureViewModel(
    processor: SubwayDepartureContract.Processor
) : MviViewModel<
    SubwayDepartureIntent,
    SubwayDepartureAction,
    SubwayDepartureResult,
    SubwayDepartureState>(),
    SubwayDepartureContract.ViewModel {
    /**
     * Seeds both states with the empty default, so the first result is reduced from no departure
     * and no error.
     */
    init {
        defaultState = SubwayDepartureState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun actionFrom(intent: SubwayDepartureIntent): SubwayDepartureAction {
        return when (intent) {
            is SubwayDepartureIntent.OnResume -> SubwayDepartureAction.Load(intent.boundFor)
            is SubwayDepartureIntent.OnPause -> SubwayDepartureAction.SkipMe
        }
    }

    override fun reducer(
        previousState: SubwayDepartureState,
        result: SubwayDepartureResult
    ): SubwayDepartureState {
        // Each result first clears the previous error, so a successful load hides an old failure.
        // A failure keeps the last departure on screen, and isLoading is never changed here.
        return previousState.copy(
            // リセット
            error = null
        ).run {
            when (result) {
                is SubwayDepartureResult.Failed -> copy(error = result.error)
                is SubwayDepartureResult.DoneLoad -> copy(departure = result.departure)
            }
        }
    }
}
