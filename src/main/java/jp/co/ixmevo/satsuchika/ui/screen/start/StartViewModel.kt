/*
 * Maps start-screen intents to actions, hands those actions to the processor, and folds each
 * StartResult into a new StartState.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviViewModel

internal class StartViewModel(
    processor: StartContract.Processor
) : MviViewModel<StartIntent, StartAction, StartResult, StartState>(), StartContract.ViewModel {
    init {
        // The same default instance seeds both defaultState and currentState.
        StartState.default().also {
            defaultState = it
            currentState = it
        }
        this.processor = processor
    }

    /**
     * Every intent becomes SkipMe. StartProcessorImpl answers SkipMe with a stream that never
     * emits, so these intents leave the state unchanged.
     */
    override fun actionFrom(intent: StartIntent): StartAction {
        return when (intent) {
            is StartIntent.Initial -> StartAction.SkipMe
            is StartIntent.OnResume -> StartAction.SkipMe
            is StartIntent.OnPause -> StartAction.SkipMe
            // exhaustive
        }
    }

    override fun reducer(previousState: StartState, result: StartResult): StartState {
        // The error is cleared before each result is applied, so it stays only while the latest
        // result is Failed; isLoading carries over untouched.
        val state = previousState.copy(
            error = null
        )

        return when (result) {
            is StartResult.Failed -> state.copy(error = result.error)
            // exhaustive
        }
    }
}
