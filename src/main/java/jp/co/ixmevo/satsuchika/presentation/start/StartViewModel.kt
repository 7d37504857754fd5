/*
 * Maps start-screen intents to actions and folds the processor's results into the next state.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import jp.co.ixmevo.mvikit.bases.MviViewModel

class StartViewModel(
    processor: StartContract.Processor
) : MviViewModel<StartIntent, StartAction, StartResult, StartState>(), StartContract.ViewModel {
    /**
     * Starts from the default state, so canStart stays false until a CanStart result arrives.
     */
    init {
        setDefaultState(StartState.default())
        setCurrentState(defaultState)
        this.processor = processor
    }

    /**
     * Resume and pause both become SkipMe, which the processor answers with no result.
     */
    override fun actionFrom(intent: StartIntent) = when (intent) {
        is StartIntent.OnResume -> StartAction.SkipMe
        is StartIntent.OnPause -> StartAction.SkipMe
        is StartIntent.OnTapAgreement -> StartAction.UpdateAgreement(isAgree = intent.isAgree)
    }

    /**
     * Every result first clears any earlier error; for example, a state holding an error that
     * receives CanStart(true) becomes error null, canStart true.
     */
    override fun reducer(previousState: StartState, result: StartResult) = previousState.copy(
        error = null
    ).let { newState ->
        when (result) {
            is StartResult.Failed -> newState.copy(error = result.error)
            is StartResult.CanStart -> newState.copy(canStart = result.canStart)
        }
    }
}
