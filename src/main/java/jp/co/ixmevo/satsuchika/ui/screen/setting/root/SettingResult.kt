/*
 * Results of setting actions. The only kind is a failure carrying an error that can be displayed.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class SettingResult : MviResult {
    data class Failed(val error: DisplayableError) : SettingResult()
}
