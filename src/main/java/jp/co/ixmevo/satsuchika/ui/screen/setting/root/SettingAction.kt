/*
 * Sealed root of the settings screen's actions, with the data-less SkipMe object declared here.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviAction

sealed class SettingAction : MviAction {
    object SkipMe : SettingAction()
}
