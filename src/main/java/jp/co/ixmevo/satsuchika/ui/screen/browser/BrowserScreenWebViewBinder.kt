/*
 * Hands a browser screen web view to its state's bind call.
 */
package jp.co.ixmevo.satsuchika.ui.screen.browser

import jp.co.ixmevo.satsuchika.ui.component.view.WebViewState

internal suspend fun bindBrowserScreenWebView(
    state: WebViewState?,
    view: BrowserScreenWebView,
) {
    // When the state is null, nothing is bound.
    state?.bind(view)
}
