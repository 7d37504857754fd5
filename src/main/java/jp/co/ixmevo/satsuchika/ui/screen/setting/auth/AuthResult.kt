/*
 * Outcomes the processor emits: a URL to load, a displayable error, or the end of the auth flow.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class AuthResult: MviResult {
    data class DoneLoad(val url: String): AuthResult()
    data class Failed(val error: DisplayableError): AuthResult()
    object DoneAuthProcess: AuthResult()
}
