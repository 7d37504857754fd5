/*
 * Shows a shop page in a WebView, with a full-screen spinner on top while the screen state reports
 * loading and an error view whose tap reloads the page. The screen state and transition callback
 * are passed down through composition locals, and ShopScreenContent reads them as default
 * arguments, so it throws if called outside these providers. When an access token exists it is
 * added to the URL as a query parameter. URLs reported by the WebView's override callback become a
 * stamp rally transition or a browser transition.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.ixmevo.satsuchika.ui.component.view.WebErrorView
import jp.co.ixmevo.satsuchika.ui.component.view.WebViewState
import jp.co.ixmevo.satsuchika.ui.component.view.rememberWebViewState
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.theme.grayScale1
import kotlinx.coroutines.launch

/**
 * There is no fallback state: reading this outside a provider fails at once.
 */
private val LocalState = compositionLocalOf<ShopState> {
    error("No current LocalState")
}

/**
 * A static local, so providing a different callback recomposes the whole provided content, not
 * only the readers.
 */
private val LocalTransitionDispatcher = staticCompositionLocalOf<(ShopTransition) -> Unit> {
    error("No current TransitionDispatcher")
}

@Composable
fun ShopScreen(
    url: Uri,
    state: ShopState,
    onIntent: (ShopIntent) -> Unit = {},
    onTransition: (ShopTransition) -> Unit = {}
) {
    CompositionLocalProvider(
        LocalState provides state,
        LocalTransitionDispatcher provides onTransition,
    ) {
        // One state object feeds the progress bar, the inner spinner and the error overlay, and
        // the error view reloads the page through it.
        val webViewState = rememberWebViewState()
        Surface {
            ShopScreenContent(url, webViewState)
            // Drawn after the content, so the spinner covers the WebView.
            if (state.isLoading) {
                Loading()
            }

            // Placed last, so it sits above both the page and the spinner.
            if (webViewState.isError) {
                WebErrorView(
                    onTapped = {
                        webViewState.reload()
                    }
                )
            }
        }
    }
}

@Composable
internal fun Loading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(grayScale1),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary,)
    }
}

@Composable
private fun WebViewLoading(state: WebViewState) {
    if (state.inProgress) Loading()
}

/**
 * Both trailing parameters default to the composition locals, so a caller outside ShopScreen must
 * pass them explicitly.
 */
@Composable
internal fun ShopScreenContent(uri: Uri,
                               state: WebViewState,
                               shopState: ShopState = LocalState.current,
                               onTransition: (ShopTransition) -> Unit = LocalTransitionDispatcher.current) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Pass the access token to the page as a query parameter when signed in
        val url = shopState.accessToken
            ?.let { token ->
                uri.buildUpon()
                    .appendQueryParameter("access_token", token)
                    .build()
            }
            ?: uri

        // The lambda's url shadows the built URL: a link ending in akapurally_top becomes Stamp,
        // while one ending in list becomes Browser.
        ShopScreenWebView(url, Modifier.fillMaxSize(), state) { url ->
            if (url.isStampRally()) {
                onTransition(ShopTransition.Stamp(url.toString()))
            } else {
                onTransition(ShopTransition.Browser(url.toString()))
            }
        }
        WebViewProgressBar(state, Modifier.fillMaxWidth())
        WebViewLoading(state)
    }
}

@Composable
private fun WebViewProgressBar(state: WebViewState, modifier: Modifier = Modifier) {
    // The bar is hidden once progress reaches 1f.
    if (state.progress < 1f) {
        LinearProgressIndicator(
            progress = { state.progress },
            modifier = modifier
        )
    }
}

@Composable
private fun ShopScreenWebView(uri: Uri, modifier: Modifier = Modifier, state: WebViewState? = null, onUrl: (Uri) -> Unit) {
    // In preview rendering, the update step skips the settings and does not load a page.
    val inspectionMode = LocalInspectionMode.current
    val scope = rememberCoroutineScope()
    AndroidView(
        factory = { context ->
            ShopScreenWebView(context)
                .also { webView ->
                    scope.launch {
                        // Binding runs in this composition's coroutine scope, so it happens after
                        // the factory returns and is cancelled if the view leaves composition.
                        state?.bind(webView)
                    }
                    webView.onOverrideUrl = { onUrl(it) }
                }
        },
        modifier = modifier,
        update = { webView ->
            if (!inspectionMode) {
                // JavaScript, wide viewport and pinch zoom without on-screen zoom buttons are set
                // on every update, before loading.
                webView.settings.loadWithOverviewMode = true
                webView.settings.javaScriptEnabled = true
                // タグの[meta name="viewport"]を見て挙動する
                webView.settings.useWideViewPort = true
                webView.settings.builtInZoomControls = true
                webView.settings.displayZoomControls = false

                // Update runs after creation and again when its inputs change, so a new URI, for
                // example one that now carries a token, loads again.
                webView.loadUrl("$uri")
            }
        }
    )
}

// Stamp rally pages are recognised by the last path segment
private fun Uri.isStampRally() = pathSegments.lastOrNull()?.run { startsWith("odori_stamp") or startsWith("akapurally") } ?: false

/**
 * Only the light theme is applied, with empty content, so the preview shows none of the screen.
 */
@PreviewLocales
@Composable
private fun ShopScreenPreview_Light() {

    AppTheme(
        darkTheme = false,
    ) {
    }
}

/**
 * The dark variant likewise wraps empty content.
 */
@PreviewLocales
@Composable
private fun ShopScreenPreview_Dark() {

    AppTheme(
        darkTheme = true,
    ) {
    }
}
