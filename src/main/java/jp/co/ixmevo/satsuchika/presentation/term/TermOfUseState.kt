/*
 * Term-of-use screen state, holding only an optional displayable error; default() returns the
 * state with no error.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class TermOfUseState(
    val error: DisplayableError? = null
) : MviState {

    companion object {
        fun default(): TermOfUseState {
            return TermOfUseState()
        }

    }
}
