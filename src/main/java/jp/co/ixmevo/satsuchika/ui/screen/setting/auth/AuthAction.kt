/*
 * Declares the closed set of auth screen actions: loading for a mode, loading a web URL, and
 * SkipMe.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.mvikit.base.MviAction

sealed class AuthAction : MviAction {
  data class Load(val mode: AuthMode) : AuthAction()
  data class WebViewLoad(val url: String) : AuthAction()
  object SkipMe : AuthAction()
}
