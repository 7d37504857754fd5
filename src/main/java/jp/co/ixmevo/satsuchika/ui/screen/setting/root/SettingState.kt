/*
 * Holds the settings screen's state, which carries only an optional error to show; null means
 * none.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class SettingState(
    val error: DisplayableError? = null,
) : MviState {
    companion object {
        fun default(): SettingState {
            return SettingState()
        }
    }
}
