/*
 * Turns shop screen intents into load actions and folds the processor's results into ShopState.
 * Intents are filtered first, then mapped to actions for the processor. Each result it emits is
 * reduced against the previous state.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class ShopViewModel(
    processor: ShopContract.Processor,
) : MviViewModel<ShopIntent, ShopAction, ShopResult, ShopState>(), ShopContract.ViewModel {

    /**
     * The view model starts with the empty default state, and currentState is the same object as
     * defaultState.
     */
    init {
        defaultState = ShopState.default()
        currentState = defaultState
        this.processor = processor
    }

    // Initial passes only once and the first OnResume is dropped; other intents pass through.
    override fun intentFilter() =
        ObservableTransformer<ShopIntent, ShopIntent> { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(ShopIntent.Initial::class.java)
                        .take(1),
                    shared.ofType(ShopIntent.OnResume::class.java)
                        .skip(1),
                    shared.notOfType(ShopIntent.Initial::class.java, ShopIntent.OnResume::class.java)
                )
            }
        }

    /**
     * After the filter, the sequence Initial, OnResume, OnPause, OnResume yields Load, nothing,
     * SkipMe, Load. A resume therefore reloads only from the second resume onward.
     */
    override fun actionFrom(intent: ShopIntent) = when (intent) {
        is ShopIntent.Initial -> ShopAction.Load
        is ShopIntent.OnPause -> ShopAction.SkipMe
        is ShopIntent.OnResume -> ShopAction.Load
        is ShopIntent.OnReload -> ShopAction.Load
    }

    override fun reducer(previousState: ShopState, result: ShopResult): ShopState {
        // Each result first clears loading and error. A Failed after an InFlight therefore ends
        // with isLoading false, and a DoneLoad removes an earlier error.
        val intermediateState = previousState.copy(
            isLoading = false,
            error = null
        )
        // DoneLoad replaces only accessToken; the username and password in state keep their
        // previous values.
        return when (result) {
            is ShopResult.InFlight ->
                intermediateState.copy(isLoading = true)

            is ShopResult.Failed ->
                intermediateState.copy(error = result.error)

            is ShopResult.DoneLoad -> intermediateState.copy(
                accessToken = result.accessToken,
            )
        }
    }
}
