/*
 * Turns shop screen intents into actions and folds the processor's results into MainShopState.
 * Intents first pass a filter that drops repeated Initial and the first OnResume. The rest map to
 * LoadInitialUrl or SkipMe, and the reducer applies each result on top of a state with loading and
 * error cleared.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class MainShopViewModel(
    processor: MainShopContract.Processor
) : MviViewModel<MainShopIntent, MainShopAction, MainShopResult, MainShopState>(),
    MainShopContract.ViewModel {

    // Only the first Initial and every OnResume after the first pass through
    override fun intentFilter(): ObservableTransformer<MainShopIntent, MainShopIntent> {
        return ObservableTransformer { shared ->
            shared.publish {
                Observable.merge(
                    it.ofType(MainShopIntent.Initial::class.java).take(1),
                    it.ofType(MainShopIntent.OnResume::class.java).skip(1),
                    it.notOfType(MainShopIntent.Initial::class.java, MainShopIntent.OnResume::class.java)
                )
            }
        }
    }

    override fun actionFrom(intent: MainShopIntent): MainShopAction {
        return when(intent) {
            is MainShopIntent.Initial -> MainShopAction.LoadInitialUrl
            is MainShopIntent.OnResume -> MainShopAction.LoadInitialUrl
            is MainShopIntent.OnPause -> MainShopAction.SkipMe
            is MainShopIntent.Refresh -> MainShopAction.LoadInitialUrl
        }
    }

    override fun reducer(previousState: MainShopState, result: MainShopResult): MainShopState {
        // Loading and error are cleared first, so a Failed arriving after InFlight leaves
        // isLoading false and a later success drops the old error.
        val state = previousState.copy(
            isLoading = false,
            error = null
        )
        return when (result) {
            is MainShopResult.InFlight -> state.copy(isLoading = true)
            is MainShopResult.Failed -> state.copy(error = result.error)
            is MainShopResult.CompletedLoadInitialUrl -> state.copy(
                url = result.url,
                username = result.username,
                password = result.password
            )
        }
    }

    /**
     * setDefaultState must run before setCurrentState, which reads defaultState.
     */
    init {
        setDefaultState(MainShopState.default())
        setCurrentState(defaultState)
        this.processor = processor
    }
}
