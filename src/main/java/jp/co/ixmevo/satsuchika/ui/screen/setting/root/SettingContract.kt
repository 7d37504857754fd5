/*
 * Groups the contracts that bind the view model to intents and state, and the processor to actions
 * and results.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class SettingContract {
    interface ViewModel : MviViewModelContract<SettingIntent, SettingState>
    interface Processor : MviProcessorContract<SettingAction, SettingResult>
}
