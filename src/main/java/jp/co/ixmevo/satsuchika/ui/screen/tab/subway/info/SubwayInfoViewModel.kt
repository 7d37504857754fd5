/*
 * Links view intents to the processor and folds its results into state. Each intent becomes an
 * action, and each result is reduced against the previous state.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviViewModel

class SubwayInfoViewModel(processor: SubwayInfoContract.Processor) :
    MviViewModel<SubwayInfoIntent, SubwayInfoAction, SubwayInfoResult, SubwayInfoState>(),
    SubwayInfoContract.ViewModel {

    /**
     * State starts at the default before any result arrives.
     */
    init {
        defaultState = SubwayInfoState.default()
        currentState = defaultState
        this.processor = processor
    }

    /**
     * Resume always forces a reload; pause maps to SkipMe, which both shown processors turn into a
     * stream that emits nothing.
     */
    override fun actionFrom(intent: SubwayInfoIntent): SubwayInfoAction =
        when (intent) {
            is SubwayInfoIntent.OnResume -> SubwayInfoAction.Load(forceUpdate = true)
            is SubwayInfoIntent.OnPause -> SubwayInfoAction.SkipMe
        }

    /**
     * Error and loading flags reset on every result. For example, InFlight then DoneLoad ends with
     * isLoading false and the new list, and Failed keeps the previous infos.
     */
    override fun reducer(previousState: SubwayInfoState, result: SubwayInfoResult): SubwayInfoState =
        previousState.copy(error = null, isLoading = false)
            .let { newState ->
                when (result) {
                    is SubwayInfoResult.DoneLoad -> newState.copy(infos = result.infos)
                    is SubwayInfoResult.Failed -> newState.copy(error = result.error)
                    is SubwayInfoResult.InFlight -> newState.copy(isLoading = true)
                }
            }
}
