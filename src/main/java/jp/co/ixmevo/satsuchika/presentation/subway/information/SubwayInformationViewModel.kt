/*
 * Turns screen lifecycle intents into actions and folds the processor's results into a new screen
 * state. The constructor sets both the default and current state from State.default() and passes
 * the processor to the base class before any intent is handled.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.mvikit.bases.MviViewModel

private typealias Result = SubwayInformationResult
private typealias State  = SubwayInformationState
private typealias Action = SubwayInformationAction
private typealias Intent = SubwayInformationIntent

class SubwayInformationViewModel(processor: SubwayInformationContract.Processor)
    : MviViewModel<Intent, Action, Result, State>(), SubwayInformationContract.ViewModel {

    init {
        defaultState = State.default()
        currentState = defaultState
        this.processor = processor
    }

    /**
     * Resuming asks for a load, while pausing maps to SkipMe, so no load is started.
     */
    override fun actionFrom(intent: Intent): Action
        = when (intent) {
            is Intent.OnResume -> Action.LoadInformation(true)
            is Intent.OnPause  -> Action.SkipMe
        }

    /**
     * The error is cleared before each result is applied, so an error lasts for one state only.
     * For example, Failed followed by InFlight gives isLoading true with error null.
     */
    override fun reducer(previousState: State,result: Result): State
        = previousState.copy(error = null).let {
            when (result) {
                is Result.Failed
                            -> it.copy(isLoading = false, error = result.error)
                is Result.InFlight
                            -> it.copy(isLoading = true)
                is Result.CompletedLoadInformation
                            -> it.copy(isLoading = false, informationData = result.informationDatas)
            }
        }

}
