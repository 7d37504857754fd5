/*
 * Holds the main screen's state, which carries only an optional error; the default has none.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class MainState(
    val error: DisplayableError? = null,
) : MviState {
    companion object {
        fun default() = MainState()
    }
}
