/*
 * A WebView whose client keeps navigation inside an allow-list of hosts held in domains. Links to
 * other hosts are handed to an external app. HTTP auth challenges from listed hosts are answered
 * with credentials from string resources. Main-frame load errors are published through _error,
 * which is reset to null whenever a page starts loading.
 */
package jp.co.ixmevo.satsuchika.ui.screen.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.view.WebView

class BrowserScreenWebView(context: Context) : WebView(context) {
    /**
     * Hosts are compared as exact strings, so with ["example.com"] a link to sub.example.com does
     * not match and leaves the WebView. The list is read on each callback, so a change applies to
     * the next navigation.
     */
    var domains: List<String> = emptyList()

    override fun webViewClient() = object : WebViewClient() {
        override fun onReceivedHttpAuthRequest(
            view: android.webkit.WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?,
        ) {
            // An unlisted or missing host falls back to the default handling and receives no
            // credentials.
            if (host == null || !domains.contains(host)) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
                return
            }

            val username = context.getString(R.string.basic_username)
            val password = context.getString(R.string.basic_password)

            handler?.proceed(username, password)
        }

        override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // Clears any earlier error so that a new load does not show a stale one.
            _error.tryEmit(null)
        }

        override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        // Both overloads feed into the Uri-based check, so the old and new callback versions
        // behave the same.
        override fun shouldOverrideUrlLoading(
            view: android.webkit.WebView?,
            request: WebResourceRequest?): Boolean {
            return shouldOverrideUrlLoading(request?.url)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String?): Boolean {
            return shouldOverrideUrlLoading(Uri.parse(url))
        }

        // Hosts outside the allowed domains are opened in an external app.
        private fun shouldOverrideUrlLoading(uri: Uri?): Boolean {
            if (uri == null) return false
            // The view must be created with an Activity context; any other Context makes this cast
            // throw a ClassCastException.
            val context = context as Activity
            // A URI with no host, such as mailto:a@b, is never in the list, so it also goes to an
            // external app.
            if (!domains.contains(uri.host)) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this link; the WebView does not load it either.
                }
                // Returning true stops the WebView from loading the URL itself, whether or not an
                // app was found.
                return true
            }

            return false
        }

        override fun onReceivedError(
            view: android.webkit.WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Only main-frame failures are reported, so a failed image or script in a sub-request
            // does not mark the page as failed.
            if (request?.isForMainFrame == true) _error.tryEmit(error)
        }
    }
}
