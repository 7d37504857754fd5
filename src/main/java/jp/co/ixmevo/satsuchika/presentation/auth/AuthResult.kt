/*
 * Outcomes the auth processor emits: the start URL to load, the end of the auth flow, or a
 * displayable error.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class AuthResult: MviResult {
    data class LoadCompletedInitialUrl(val url: String): AuthResult()
    object CompletedAuthProcess: AuthResult()
    data class Failed(val error: DisplayableError): AuthResult()
}
