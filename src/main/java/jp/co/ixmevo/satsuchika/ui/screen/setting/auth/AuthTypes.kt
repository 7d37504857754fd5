package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import android.app.Activity
import android.content.Context
import jp.co.ixmevo.satsuchika.ui.component.view.WebView
import jp.co.ixmevo.satsuchika.ui.component.view.WebViewState

/**
 * A completed flow (signed in, signed out or cancelled) closes the screen.
 */
internal fun observeAuthState(state: AuthState, context: Context) {
    if (state.isCompleted) (context as? Activity)?.finish()
}

/**
 * Feeds the web view's progress and errors into the state while the calling scope lives.
 */
internal suspend fun observeWebViewState(state: WebViewState?, webView: WebView) {
    state?.bind(webView)
}
