/*
 * Screen state built by the reducer: the URL to load first, whether auth has finished, and the
 * latest error.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class AuthState(
    val initialUrl: String? = null,
    val isCompleted: Boolean = false,
    val error: DisplayableError? = null
): MviState {
    companion object {
        fun default() = AuthState()
    }
}
