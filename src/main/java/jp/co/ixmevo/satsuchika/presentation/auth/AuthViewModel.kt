/*
 * Maps auth screen intents to processor actions and folds the processor's results into AuthState.
 * Intents pass through intentFilter, become actions in actionFrom, and each result updates the
 * current state through reducer.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class AuthViewModel(
    processor: AuthContract.Processor
) : MviViewModel<AuthIntent, AuthAction, AuthResult, AuthState>(), AuthContract.ViewModel {

    init {
        // The default state is set first so that currentState can start from it.
        this.defaultState = AuthState.default()
        this.currentState = this.defaultState
        this.processor = processor
    }

    override fun intentFilter(): ObservableTransformer<AuthIntent, AuthIntent> {
        // publish shares one subscription to the intents between both branches, and only the first
        // Initial passes, so the start URL is requested at most once per intent stream while the
        // other intents go through.
        return ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(AuthIntent.Initial::class.java).take(1),
                    shared.notOfType(AuthIntent.Initial::class.java)
                )
            }
        }
    }

    override fun actionFrom(intent: AuthIntent): AuthAction {
        return when (intent) {
            is AuthIntent.Initial -> AuthAction.LoadInitialUrl(intent.mode)
            is AuthIntent.OnResume -> AuthAction.SkipMe
            is AuthIntent.OnPause -> AuthAction.SkipMe
            is AuthIntent.OnWebViewLoad -> AuthAction.WebViewLoad(intent.url)
        }
    }

    override fun reducer(previousState: AuthState, result: AuthResult): AuthState {
        // Every result clears the previous error, so an error lasts only until the next result
        // arrives.
        val newState = previousState.copy(
            error = null
        )

        return when (result) {
            is AuthResult.Failed -> {
                newState.copy(
                    error = result.error
                )
            }
            is AuthResult.LoadCompletedInitialUrl -> {
                newState.copy(
                    initialUrl = result.url
                )
            }
            AuthResult.CompletedAuthProcess -> {
                newState.copy(
                    isCompleted = true
                )
            }
        }
    }
}
