/*
 * Filters lifecycle intents, maps them to processor actions and folds the results into MainState.
 * Initial and each later resume trigger a load, while pause yields no result. Every result clears
 * the old error, and only a failure sets a new one.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class MainViewModel(
    processor: MainContract.Processor
) : MviViewModel<MainIntent, MainAction, MainResult, MainState>(), MainContract.ViewModel {
    /**
     * defaultState must be assigned before currentState copies it.
     */
    init {
        defaultState = MainState.default()
        currentState = defaultState
        this.processor = processor
    }

    /**
     * publish shares one upstream subscription among the three branches. Example: Initial,
     * OnResume, OnPause, Initial, OnResume passes Initial, OnPause, OnResume.
     */
    override fun intentFilter(): ObservableTransformer<MainIntent, MainIntent> = ObservableTransformer { intents ->
        intents.publish { shared ->
            Observable.merge(
                shared.ofType(MainIntent.Initial::class.java).take(1),
                // the first OnResume is dropped; Initial already triggers the load
                shared.ofType(MainIntent.OnResume::class.java).skip(1),
                shared.notOfType(MainIntent.Initial::class.java, MainIntent.OnResume::class.java)
            )
        }
    }

    override fun actionFrom(intent: MainIntent): MainAction {
        return when (intent) {
            is MainIntent.Initial -> MainAction.Load
            is MainIntent.OnResume -> MainAction.Load
            is MainIntent.OnPause -> MainAction.SkipMe
        }
    }

    /**
     * Starts from a copy with the error cleared, so a shown error disappears on the next result.
     */
    override fun reducer(previousState: MainState, result: MainResult): MainState {
        val newState = previousState.copy(
            error = null,
        )

        return when (result) {
            is MainResult.DoneLoad -> newState.copy(
                error = null
            )
            is MainResult.Failed -> newState.copy(
                error = result.error
            )
        }
    }
}
