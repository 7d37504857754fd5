/*
 * Sealed set of one-off tasks for the settings screen: showing an error dialog, or moving to one
 * of five other screens.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class SettingTask {
    data class ShowDialogError(val error: DisplayableError): SettingTask()
    object DoTransitionTermOfUse: SettingTask()
    object DoTransitionAuth: SettingTask()
    object DoTransitionLicense: SettingTask()
    object DoTransitionInquiry: SettingTask()
    object DoTransitionLink: SettingTask()
}
