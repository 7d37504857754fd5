/*
 * Screen events for the view model: startup with a mode, every web view page load, and pause and
 * resume.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class AuthIntent: MviIntent {
    data class Initial(val mode: AuthMode): AuthIntent()
    data class OnWebViewLoad(val url: String): AuthIntent()
    object OnPause: AuthIntent()
    object OnResume: AuthIntent()
}
