/*
 * Lists the four destinations the settings screen can move to, each as a stateless singleton
 * object.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviView

sealed class SettingTransition : MviView.Transition {
    object Auth : SettingTransition()
    object Inquiry : SettingTransition()
    object License : SettingTransition()
    object TermOfUse : SettingTransition()
}
