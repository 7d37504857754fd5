/*
 * A sealed set of auth actions: LoadInitialUrl carries an AuthMode, WebViewLoad carries a URL
 * string, and SkipMe carries nothing.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class AuthAction : MviAction {
  internal data class LoadInitialUrl(val mode: AuthMode) : AuthAction()
  internal data class WebViewLoad(val url: String) : AuthAction()
  internal object SkipMe : AuthAction()
}
