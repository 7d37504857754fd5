/*
 * Hosts an Android web view inside Compose and mirrors its loading state for the UI. The WebView
 * composable builds the custom view once, starts binding it to an optional WebViewState on a
 * coroutine scope tied to the composition, and loads the given URL from the update step. The
 * custom view publishes page progress and main-frame errors as StateFlows. WebViewState copies
 * them into Compose state, which WebViewProgressBar reads to show or hide its bar.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import jp.co.ixmevo.satsuchika.module.StringModule

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

/**
 * Remembered with no keys, so the same state object survives recompositions even if the context
 * changes.
 */
@Composable
fun rememberWebViewState(context: Context = LocalContext.current) =
    remember {
        WebViewState(context)
    }

// Compares the current page path with the path of the user info URL registered in Koin.
fun WebViewState.isUserInfoUrl() =
    object : KoinComponent {
        // The anonymous KoinComponent only provides access to get(). When the page has no URL the
        // left side is null, so the result is true only if the registered URL's path is null as
        // well.
        fun result() =
            this@isUserInfoUrl.url?.path == Uri.parse(get<String>(named(StringModule.Auth.USER_INFO))).path
    }.result()

@Composable
fun WebView(url: String, modifier: Modifier = Modifier, state: WebViewState? = null) {
    val scope = rememberCoroutineScope()
    AndroidView(
        factory = { context ->
            WebView(context).also { webView ->
                scope.launch {
                    state?.bind(webView)
                }
            }
        },
        modifier = modifier,
        update = { it.loadUrl(url) },
    )
}

@Composable
fun WebViewProgressBar(state: WebViewState, modifier: Modifier = Modifier) {
    // Progress starts at 0, so the bar shows before the first load; it disappears only when
    // progress reaches exactly 1 (a reported 100).
    if (state.progress < 1f) {
        LinearProgressIndicator(
            progress = { state.progress },
            modifier = modifier,
        )
    }
}

/**
 * The app's web view: it reports its loading progress (0 to 1) and the error of the current page,
 * which a new page clears. Subclasses give their own client in webViewClient() and report errors
 * through _error.
 */
open class WebView(context: Context) : android.webkit.WebView(context) {
    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress

    protected val _error = MutableStateFlow<WebResourceError?>(null)
    val error: StateFlow<WebResourceError?> = _error

    init {
        webViewClient = webViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
                // Converts the 0 to 100 percentage to a fraction, e.g. 45 becomes 0.45.
                _progress.value = newProgress / 100f
            }
        }
    }

    open fun webViewClient(): WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Clearing at page start keeps the error tied to the page now loading.
            _error.value = null
        }

        override fun onReceivedError(view: android.webkit.WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Errors from subresources such as images are ignored; only a failed main document
            // sets the error.
            if (request?.isForMainFrame == true) _error.value = error
        }
    }
}
