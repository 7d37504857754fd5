/*
 * A WebView subclass for the shop screen that never navigates on its own. Every link the page
 * follows is handed to onOverrideUrl, and the load is blocked. HTTP basic-auth challenges are
 * answered with credentials read from string resources. Starting a page clears the inherited error
 * flow, and only failures of the main frame are pushed back into it, so the screen sees the error
 * for the page itself.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.view.WebView

internal class ShopScreenWebView(context: Context) : WebView(context) {

    /**
     * Receives each URL the page tries to open; when it is null, the navigation is simply dropped.
     */
    var onOverrideUrl: ((Uri) -> Unit)? = null

    override fun webViewClient(): WebViewClient = object : WebViewClient() {
        override fun onReceivedHttpAuthRequest(
            view: android.webkit.WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            // The same resource credentials are sent for any host and realm that asks.
            val httpBasicUsername = context.getString(R.string.basic_username)
            val httpBasicPassword = context.getString(R.string.basic_password)
            handler?.proceed(httpBasicUsername, httpBasicPassword)
        }

        override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Emitting null clears any earlier error, so a retry does not keep showing the
            // previous failure.
            _error.tryEmit(null)
        }

        override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean =
            shouldOverrideUrlLoading(request?.url)

        // The older string-based callback parses the URL and shares the same handling as the
        // request-based one.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String): Boolean =
            shouldOverrideUrlLoading(Uri.parse(url))

        // Navigation is always handed to onOverrideUrl; the WebView never loads the URL itself.
        private fun shouldOverrideUrlLoading(uri: Uri?): Boolean {
            // A request without a URL is still blocked, but onOverrideUrl is not told about it.
            if (uri == null) return true

            onOverrideUrl?.invoke(uri)
            return true
        }

        override fun onReceivedError(view: android.webkit.WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Errors from images, scripts and other subresources are ignored; only a main-frame
            // failure becomes the screen's error.
            if (request?.isForMainFrame == true) this@ShopScreenWebView._error.tryEmit(error)
        }
    }
}
