/*
 * Drives the stamp screen's state from intents. intentFilter thins the intent stream, actionFrom
 * maps each intent to an action for the processor, and reducer folds the processor's results into
 * StampState. State starts at None and becomes Initialized once any result arrives.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class StampViewModel(
    processor: StampContract.Processor
) : MviViewModel<StampIntent, StampAction, StampResult, StampState>(), StampContract.ViewModel {

    init {
        defaultState = StampState.default()
        currentState = defaultState
        this.processor = processor
    }

    /**
     * publish shares one subscription among three branches. Only the first Initial passes; the
     * first OnResume is dropped and later ones pass; all other intents pass unchanged.
     */
    override fun intentFilter() = ObservableTransformer<StampIntent, StampIntent> { intents ->
        intents.publish { shared ->
            Observable.merge(
                shared.ofType(StampIntent.Initial::class.java).take(1L),
                shared.ofType(StampIntent.OnResume::class.java).skip(1L),
                shared.notOfType(
                    StampIntent.Initial::class.java,
                    StampIntent.OnResume::class.java
                )
            )
        }
    }

    override fun actionFrom(intent: StampIntent): StampAction = when (intent) {
        is StampIntent.Initial -> StampAction.LoadAccessToken
        is StampIntent.OnResume -> StampAction.SkipMe
        is StampIntent.OnPause -> StampAction.SkipMe
        is StampIntent.SignInSucceed -> StampAction.SaveAccessToken(intent.accessToken)
        is StampIntent.SignOutSucceed -> StampAction.SaveAccessToken(null)
    }

    override fun reducer(previousState: StampState, result: StampResult): StampState {
        // Any result turns None into a fresh Initialized and clears the old error first. For
        // example, a Failed result on None gives Initialized with that error and a null token.
        var state = (previousState as? StampState.Initialized ?: StampState.Initialized()).copy(error = null)
        return when (result) {
            is StampResult.Failed -> state.copy(error = result.error)
            is StampResult.DoneLoadAccessToken -> state.copy(accessToken = result.accessToken)
            is StampResult.DoneSaveAccessToken -> state.copy(accessToken = result.accessToken)
        }
    }
}
