/*
 * Declares the auth screen's MVI roles: a processor turning AuthAction into AuthResult, and a view
 * model taking AuthIntent and exposing AuthState.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class AuthContract {

    interface Processor: MviProcessorContract<AuthAction, AuthResult>

    interface ViewModel: MviViewModelContract<AuthIntent, AuthState>
}
