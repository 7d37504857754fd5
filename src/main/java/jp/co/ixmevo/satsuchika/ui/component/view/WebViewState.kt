/*
 * Gives Compose an observable copy of a WebView's progress and error and forwards back and reload
 * calls. Until bind runs, progress is 0, inProgress is false and there is no error; without a
 * bound view the navigation calls do nothing.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class WebViewState(val context: Context) {
    private var _webView: WebView? = null
    var webView: WebView?
        get() = _webView
        set(value) {
            _webView = value
        }

    var progress: Float by mutableStateOf(0f)
        private set

    var inProgress: Boolean by mutableStateOf(false)
        private set

    var error: WebResourceError? by mutableStateOf(null)
        private set

    var isError: Boolean by mutableStateOf(false)

    /**
     * Null when no view is bound, it has no URL, or parsing throws.
     */
    val url: Uri?
        get() =
            runCatching {
                _webView?.url?.let(Uri::parse)
            }.getOrNull()

    suspend fun bind(webView: WebView) {
        _webView = webView
        // combine emits once both StateFlows have values, which is immediate, then on every
        // change. collect does not return while the flows exist, so bind suspends until its
        // coroutine is cancelled.
        combine(webView.progress, webView.error) { progress, error ->
            this.progress = progress
            // For example 0.45 gives true; 1.0 gives false.
            this.inProgress = progress < 1f
            this.error = error
            this.isError = error != null
        }.collect()
    }

    fun reload() {
        _webView?.reload()
    }

    fun goBack() = _webView?.goBack()

    /**
     * False when no view is bound.
     */
    fun canGoBack() = _webView?.canGoBack() == true
}
