/*
 * Shows the stamp web pages and turns chosen navigations into callbacks instead of page loads.
 * shouldOverrideUrlLoading sends app-scheme links, hosts outside domains, success, sign-out and
 * cancel pages, and in-domain links that lack a token to the matching callback; every other link
 * loads normally. Each page start clears the error flow and updates currentUri, and main-frame
 * errors are emitted through that same flow.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.view.WebView

internal class StampScreenWebView(
    context: Context
) :
    WebView(context) {

    /**
     * These callbacks are set by the host. If one is null, its URL is still consumed, because each
     * routing branch returns true whether or not a callback is set.
     */
    var onCancel: (() -> Unit)? = null
    var onSuccess: ((String, Uri) -> Unit)? = null
    var onSignOut: (() -> Unit)? = null
    var onRequireAccessToken: ((Uri) -> Unit)? = null
    var onAppScheme: ((Uri) -> Unit)? = null
    var onLinkExternalDomain: ((Uri) -> Unit)? = null

    var previousUri: Uri? = null
        private set
    /**
     * This token is appended as access_token to in-domain links that lack one. While it is null,
     * such links load as they are.
     */
    var accessToken: String? = null
    /**
     * These hosts are treated as internal. A URL whose host is missing from the list, or is null,
     * goes to onLinkExternalDomain, so an empty list sends every non-app link there.
     */
    var domains: List<String> = listOf()
        set(value) {
            field = value.distinct()
        }
    var currentUri: Uri? = url?.let { Uri.parse(it) }
        // Only records a navigation when the path (ignoring a trailing slash) or the query changes
        private set(value) {
            // Moving from /a/ to /a with the same query is ignored. Moving from /a?p=1 to /a?p=2
            // records /a?p=1 as previousUri. Fragments are never compared.
            if (value?.path?.removeSuffix("/") != currentUri?.path?.removeSuffix("/") ||
                value?.query != currentUri?.query
            ) {
                previousUri = currentUri
                field = value
            }
        }

    override fun webViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                _error.tryEmit(null)
                currentUri = if (url != null) Uri.parse(url) else null
            }

            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean {
                return shouldOverrideUrlLoading(request?.url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String?): Boolean {
                return shouldOverrideUrlLoading(Uri.parse(url))
            }

            private fun shouldOverrideUrlLoading(uri: Uri?): Boolean {
                if (uri == null) return false

                if (uri.scheme == APP_SCHEME) {
                    onAppScheme?.invoke(uri)
                    return true
                }

                if (domains.contains(uri.host).not()) {
                    onLinkExternalDomain?.invoke(uri)
                    return true
                }

                when {
                    uri.isSuccess() -> {
                        // A missing parameter becomes an empty string. An empty redirect_url
                        // parses to a URI with no host, so it is passed on without the token.
                        val accessToken = uri.getQueryParameter(ACCESS_TOKEN).orEmpty()
                        val callbackUrl = uri.getQueryParameter(REDIRECT_URL).orEmpty()
                        val redirectUri = Uri.parse(callbackUrl)
                        // The token is added only when the redirect host is listed in domains, so
                        // it is never appended for any other host.
                        val callbackUri = if (domains.contains(redirectUri.host)) {
                            redirectUri
                                .buildUpon()
                                .appendQueryParameter(ACCESS_TOKEN, accessToken)
                                .build()
                        } else {
                            redirectUri
                        }
                        onSuccess?.invoke(accessToken, callbackUri)
                        return true
                    }
                    uri.isSignOut() -> {
                        onSignOut?.invoke()
                        return true
                    }
                    uri.isCancel() -> {
                        onCancel?.invoke()
                        return true
                    }
                    // Here accessToken is the class property, not the local from the success
                    // branch. The rebuilt URI carries access_token, so if it comes back here it
                    // falls to the else branch and loads.
                    uri.hasQueryParameter(ACCESS_TOKEN).not() && accessToken != null -> {
                        val callbackUri = uri.buildUpon()
                            .appendQueryParameter(ACCESS_TOKEN, accessToken)
                            .build()
                        onRequireAccessToken?.invoke(callbackUri)
                        return true
                    }
                    else -> return false
                }
            }

            override fun onReceivedHttpAuthRequest(
                view: android.webkit.WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                val username = context.getString(R.string.basic_username)
                val password = context.getString(R.string.basic_password)
                // With a null handler, the challenge gets no answer.
                handler?.proceed(username, password)
            }

            override fun onReceivedError(
                view: android.webkit.WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures are emitted; failed subresources are ignored.
                if (request?.isForMainFrame == true) this@StampScreenWebView._error.tryEmit(error)
            }
        }
    }

    companion object {
        private const val REDIRECT_URL = "redirect_url"
        private const val ACCESS_TOKEN = "access_token"
        private const val APP_SCHEME = "nzm5mzcxodu4-m7irdpez"
    }
}
