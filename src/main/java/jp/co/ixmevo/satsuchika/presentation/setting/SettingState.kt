/*
 * Immutable settings screen state with an optional error; default() gives the state with no error.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class SettingState(
    val error: DisplayableError? = null
) : MviState {
    companion object {
        fun default() = SettingState(
        )
    }
}
