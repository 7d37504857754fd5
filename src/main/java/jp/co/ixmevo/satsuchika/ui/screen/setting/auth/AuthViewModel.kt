/*
 * Maps auth intents to actions and folds results into AuthState, with the processor assigned in
 * init supplying the results. Intents are filtered before mapping, and each reduction starts by
 * clearing the previous error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class AuthViewModel(
    processor: AuthContract.Processor,
) : MviViewModel<AuthIntent, AuthAction, AuthResult, AuthState>(), AuthContract.ViewModel {

    init {
        defaultState = AuthState.default()
        // Starting from the default makes the first result reduce against AuthState.default().
        currentState = defaultState
        this.processor = processor
    }

    override fun intentFilter(): ObservableTransformer<AuthIntent, AuthIntent> {
        // publish shares one upstream subscription among three branches: only the first Initial
        // passes, the first OnResume is dropped, and all other intents pass. For example, Initial,
        // Initial, OnResume, OnPause, OnResume becomes Initial, OnPause, OnResume.
        return ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(AuthIntent.Initial::class.java).take(1),
                    shared.ofType(AuthIntent.OnResume::class.java).skip(1),
                    shared.notOfType(AuthIntent.Initial::class.java, AuthIntent.OnResume::class.java),
                )
            }
        }
    }


    /**
     * The error is cleared on every result, so it survives only until the next result arrives.
     */
    override fun reducer(previousState: AuthState, result: AuthResult) = previousState.copy(
        error = null
    ).let {
        when (result) {
            is AuthResult.Failed -> it.copy(error = result.error)
            is AuthResult.DoneLoad -> it.copy(initialUrl = result.url)
            is AuthResult.DoneAuthProcess -> it.copy(isCompleted = true)
        }
    }

    /**
     * Resume and pause both become SkipMe.
     */
    override fun actionFrom(intent: AuthIntent): AuthAction = when (intent) {
        is AuthIntent.Initial -> AuthAction.Load(intent.mode)
        is AuthIntent.OnWebViewLoad -> AuthAction.WebViewLoad(intent.url)
        is AuthIntent.OnResume -> AuthAction.SkipMe
        is AuthIntent.OnPause -> AuthAction.SkipMe
    }
}
