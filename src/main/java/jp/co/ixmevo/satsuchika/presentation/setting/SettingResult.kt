/*
 * Results the settings processor can emit; Failed carries an error for display.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class SettingResult : MviResult {
    data class Failed(val error: DisplayableError) : SettingResult()
}
