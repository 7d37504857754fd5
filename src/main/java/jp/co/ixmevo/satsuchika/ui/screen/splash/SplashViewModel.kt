/*
 * Turns splash intents into actions and folds the processor's results into SplashState.
 * intentFilter lets only one Initial through, actionFrom maps it to Initialize and lifecycle
 * intents to SkipMe, and reducer applies each result to currentState.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class SplashViewModel(
    processor: SplashContract.Processor,
) : MviViewModel<SplashIntent, SplashAction, SplashResult, SplashState>(),
    SplashContract.ViewModel {
    init {
        // Reduction starts from currentState, so it must hold the default state before the first
        // result arrives.
        defaultState = SplashState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun intentFilter(): ObservableTransformer<SplashIntent, SplashIntent> {
        return ObservableTransformer { intents ->
            // Only the first Initial intent is let through; all other intents pass unchanged.
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(SplashIntent.Initial::class.java).take(1),
                    shared.notOfType(SplashIntent.Initial::class.java),
                )
            }
        }
    }

    override fun actionFrom(intent: SplashIntent): SplashAction {
        return when (intent) {
            is SplashIntent.Initial -> SplashAction.Initialize
            is SplashIntent.OnResume -> SplashAction.SkipMe
            is SplashIntent.OnPause -> SplashAction.SkipMe
        }
    }

    override fun reducer(previousState: SplashState, result: SplashResult): SplashState {
        // Every result first clears the previous error, so an error lasts only until the next
        // result; Failed then InFlight gives error null and isLoading true.
        val state = previousState.copy(
            error = null,
        )

        // Failed keeps isLoading as it was, so after InFlight then Failed it stays true.
        return when (result) {
            is SplashResult.Failed -> state.copy(
                error = result.error,
            )
            is SplashResult.InFlight -> state.copy(
                isLoading = true,
            )
            is SplashResult.DoneInitialize -> state.copy(
                isLoading = false,
                isFirstTimeLaunch = result.isFirstTimeLaunch,
                isCompletedInitializeApplication = true
            )
        }
    }
}
