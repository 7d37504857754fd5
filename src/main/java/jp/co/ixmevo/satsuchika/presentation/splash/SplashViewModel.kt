/*
 * Splash screen view model that turns a stream of SplashIntent into SplashState through the
 * MviViewModel base. Intents pass through intentFilter, and actionFrom maps each one to an action.
 * The injected processor turns actions into results, and reducer folds each result into the
 * previous state. Only the Initial intent maps to real work, since resume and pause both become
 * SkipMe.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class SplashViewModel(processor: SplashContract.Processor) :
    MviViewModel<SplashIntent, SplashAction, SplashResult, SplashState>(),
    SplashContract.ViewModel
{
    // defaultState is assigned first because currentState is seeded from it, so both start as
    // SplashState.default().
    init {
        defaultState = SplashState.default()
        currentState = defaultState
        this.processor = processor
    }

    // Lets only the first Initial intent through; all other intents pass unchanged.
    override fun intentFilter(): ObservableTransformer<SplashIntent, SplashIntent> = ObservableTransformer {
        // publish gives both branches one shared upstream subscription, so each intent is routed
        // once and not re-subscribed per branch.
        intents -> intents.publish { shared -> Observable.merge(
                     shared.ofType(SplashIntent.Initial::class.java).take(1),
                     shared.notOfType(SplashIntent.Initial::class.java))
            }
    }

    override fun actionFrom(intent: SplashIntent): SplashAction = when (intent) {
        is SplashIntent.Initial -> SplashAction.Initialize
        is SplashIntent.OnResume -> SplashAction.SkipMe
        is SplashIntent.OnPause -> SplashAction.SkipMe
    }

    // Failed leaves isLoading unchanged. Only a completed load clears it and sets isCompletedInitializeApplication.
    override fun reducer(previousState: SplashState, result: SplashResult): SplashState = when (result) {
        is SplashResult.InFlight ->
            previousState.copy(
                    isLoading = true,
                    error = null
                )
        is SplashResult.Failed ->
            previousState.copy(
                    error = result.error
                )
        is SplashResult.LoadCompletedFirstTimeLaunch ->
            previousState.copy(
                    isFirstTimeLaunch = result.isFirstTimeLaunch,
                    isLoading = false,
                    error = null,
                    isCompletedInitializeApplication = true
                )
    }
}
