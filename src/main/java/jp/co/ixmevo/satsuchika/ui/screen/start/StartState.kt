/*
 * Immutable screen state holding a loading flag and an optional error; default() gives the state
 * the ViewModel starts from.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class StartState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null
) : MviState {
    companion object {
        fun default() = StartState(
            isLoading = false,
            error = null
        )
    }
}
