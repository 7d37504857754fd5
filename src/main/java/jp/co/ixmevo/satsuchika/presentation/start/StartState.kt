/*
 * Immutable start-screen state; the default holds no error and does not allow starting yet.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class StartState(
    val error: DisplayableError? = null,
    val canStart: Boolean = false
) : MviState {
    companion object {
        fun default() = StartState()
    }
}
