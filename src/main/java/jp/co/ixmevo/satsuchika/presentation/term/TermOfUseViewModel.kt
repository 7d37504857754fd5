/*
 * Maps both lifecycle intents to SkipMe and folds results into TermOfUseState. The constructor
 * sets the default state as the current state, then keeps the given processor. The reducer builds
 * each new state from the previous one.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import jp.co.ixmevo.mvikit.bases.MviViewModel

class TermOfUseViewModel(processor: TermOfUseContract.Processor) : MviViewModel<TermOfUseIntent, TermOfUseAction, TermOfUseResult, TermOfUseState>(), TermOfUseContract.ViewModel {

    init {

        defaultState = TermOfUseState.default()

        setCurrentState(defaultState)

        this.processor = processor
    }

    override fun actionFrom(intent: TermOfUseIntent): TermOfUseAction =
        when (intent) {
            is TermOfUseIntent.OnResume -> TermOfUseAction.SkipMe
            is TermOfUseIntent.OnPause -> TermOfUseAction.SkipMe
        }

    override fun reducer(previousState: TermOfUseState, result: TermOfUseResult): TermOfUseState {

        // Clearing the error first means a result that sets no error drops any earlier one; Failed
        // then puts its own error back.
        val newState = previousState.copy(error = null)

        return when (result) {
            is TermOfUseResult.Failed -> newState.copy(error = result.error)
        }
    }

}
