/*
 * Defines a sealed MviAction hierarchy whose only case is the singleton SkipMe.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class SettingAction : MviAction {
    object SkipMe : SettingAction()
}
