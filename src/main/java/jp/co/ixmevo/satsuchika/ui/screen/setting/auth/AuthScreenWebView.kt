/*
 * Extends the shared WebView so the auth screen can react when each page finishes loading, by
 * passing the finished URL to an optional callback.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import android.content.Context
import android.webkit.WebViewClient

import jp.co.ixmevo.satsuchika.ui.component.view.WebView

internal class AuthScreenWebView(
    context: Context,
) : WebView(context) {

    var onPageFinished: ((url: String) -> Unit)? = null

    override fun webViewClient() = object : WebViewClient() {
        override fun onPageFinished(view: android.webkit.WebView, url: String) {
            super.onPageFinished(view, url)
            // The qualified this reaches the outer property, because the anonymous client has its
            // own onPageFinished; a null callback makes this a no-op.
            this@AuthScreenWebView.onPageFinished?.invoke(url)
        }
    }

}
