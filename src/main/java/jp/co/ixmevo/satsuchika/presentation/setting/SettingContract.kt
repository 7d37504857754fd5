/*
 * Groups the setting screen's MVI contracts: the ViewModel is typed by SettingIntent and
 * SettingState, the Processor by SettingAction and SettingResult.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class SettingContract{
    interface ViewModel: MviViewModelContract<SettingIntent, SettingState>

    interface Processor: MviProcessorContract<SettingAction, SettingResult>
}
