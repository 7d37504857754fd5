/*
 * Immutable state of the auth screen, made of a loading flag, a displayable error, the URL to open
 * first, and whether the flow has completed.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class AuthState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val initialUrl: String? = null,
    val isCompleted: Boolean = false,
) : MviState {

    companion object {
        fun default() = AuthState()
    }
}
