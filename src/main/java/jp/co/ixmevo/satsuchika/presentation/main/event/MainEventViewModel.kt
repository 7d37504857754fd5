/*
 * Turns event-screen intents into load actions and reduces each result into a new MainEventState.
 * These methods override the base view model's hooks: intentFilter narrows the incoming intents,
 * actionFrom maps each one to an action, and reducer folds each result into the next state. init
 * sets both the default state and the current state to MainEventState.default() and stores the
 * processor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class MainEventViewModel(
        processor: MainEventContract.Processor
) : MviViewModel<MainEventIntent, MainEventAction, MainEventResult, MainEventState>(),
        MainEventContract.ViewModel {

    init {
        defaultState = MainEventState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun intentFilter(): ObservableTransformer<MainEventIntent, MainEventIntent> {
        // publish shares one upstream, so both branches see the same intents. Only the first
        // Initial passes, so a repeated Initial is dropped. Every other intent type passes
        // unchanged.
        return ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                        shared.ofType(MainEventIntent.Initial::class.java).take(1),
                        shared.notOfType(MainEventIntent.Initial::class.java)
                )
            }
        }
    }

    override fun actionFrom(intent: MainEventIntent): MainEventAction {
        // Initial and Refresh both load with true and OnResume loads with false. OnPause maps to
        // SkipMe.
        return when (intent) {
            is MainEventIntent.Initial -> MainEventAction.LoadEvent(true)
            is MainEventIntent.OnResume -> MainEventAction.LoadEvent(false)
            is MainEventIntent.OnPause -> MainEventAction.SkipMe
            is MainEventIntent.Refresh -> MainEventAction.LoadEvent(true)
        }
    }

    override fun reducer(previousState: MainEventState, result: MainEventResult): MainEventState {
        // Every result clears error first, so an error lasts only until the next result. Only
        // Failed sets it again.
        val state = previousState.copy(
                error = null
        )
        return when (result) {
            is MainEventResult.Failed -> state.copy(isLoading = false, error = result.error)
            is MainEventResult.CompletedLoadEvent -> state.copy(isLoading = false, eventDatas = result.eventDatas)
            is MainEventResult.InFlight -> state.copy(isLoading = true)
        }
    }
}
