/*
 * Groups the auth screen's MVI interfaces: a view model typed on AuthIntent and AuthState, and a
 * processor typed on AuthAction and AuthResult.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class AuthContract {
    interface ViewModel : MviViewModelContract<AuthIntent, AuthState>
    interface Processor : MviProcessorContract<AuthAction, AuthResult>
}
