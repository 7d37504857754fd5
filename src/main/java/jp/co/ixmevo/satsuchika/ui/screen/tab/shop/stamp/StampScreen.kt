/*
 * Shows the stamp store as a WebView under a top bar with a back arrow and title. StampScreen puts
 * its intent and transition callbacks into composition locals, and StampScreenWebView reads them
 * as default parameters. The WebView is built once, stored in the shared WebViewState, and wired
 * so that auth results, the barcode scheme and external links become intents, transitions or an
 * Activity finish. The Uri helpers at the end compare paths with auth URLs fetched from Koin by
 * name. Those URLs decide when to leave the screen and when the WebView reports sign-in, sign-out
 * or cancel.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import android.app.Activity
import android.net.Uri
import android.webkit.WebSettings
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.module.StringModule
import jp.co.ixmevo.satsuchika.ui.component.view.WebViewState
import jp.co.ixmevo.satsuchika.ui.component.view.rememberWebViewState
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.util.LifecycleEffect
import jp.co.ixmevo.satsuchika.ui.util.rememberKeyboardState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

/**
 * The default throws, so reading this local outside the provider in StampScreen fails at once
 * instead of silently dropping intents.
 */
private val LocalIntentPublisher =
    staticCompositionLocalOf<(StampIntent) -> Unit> { error("No current IntentPublisher") }

/**
 * Like the intent local, this has no usable default and must be provided by StampScreen.
 */
private val LocalTransitionDispatcher =
    staticCompositionLocalOf<(StampTransition) -> Unit> { error("No current TransitionDispatcher") }

@Composable
fun StampScreen(
    url: String,
    state: StampState,
    onIntent: (StampIntent) -> Unit = {},
    onTransition: (StampTransition) -> Unit = {},
) {
    CompositionLocalProvider(
        LocalIntentPublisher provides onIntent,
        LocalTransitionDispatcher provides onTransition
    ) {
        val context = LocalContext.current
        val webViewState = rememberWebViewState()
        val keyboardState = rememberKeyboardState()
        // The lambda is remembered against both states, so recomposition keeps the same handler.
        // Only ON_RESUME acts, and it reloads the page only while the keyboard state reports not
        // visible.
        LifecycleEffect(remember(keyboardState, webViewState) {
            { event: Lifecycle.Event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        if (keyboardState.value.isNotVisible()) {
                            webViewState.reload()
                        }
                    }

                    else -> {}
                }
            }
        })
        Scaffold(
            topBar = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This finishes the Activity if any of three conditions holds: there is no
                    // recorded previous URI, that URI lies under the auth root path, or
                    // canGoBack() is not true. A null webView also counts as not true.
                    IconButton(onClick = {
                        // Leave the screen instead of going back into the sign-in pages
                        val previousUrl = webViewState.getPreviousUrl()
                        if (previousUrl == null || previousUrl.isAuth() || webViewState.webView?.canGoBack() != true) {
                            (context as? Activity)?.finish()
                        } else {
                            webViewState.webView?.goBack()
                        }
                    }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(text = stringResource(R.string.ui_title_screen_shop_stamp_store))
                }
            },
            content = { paddings ->
                when (state) {
                    // Until a token state arrives, only the top bar is shown and no WebView is
                    // created.
                    StampState.None -> {}
                    is StampState.Initialized -> {
                        StampScreenWebView(
                            url = url,
                            accessToken = state.accessToken,
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(paddings),
                            webViewState = webViewState
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun StampScreenWebView(
    url: String,
    accessToken: String?,
    modifier: Modifier = Modifier,
    webViewState: WebViewState,
    onIntent: (StampIntent) -> Unit = LocalIntentPublisher.current,
    onTransition: (StampTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    // This flag survives recomposition and is cleared after the first load. Later changes to url
    // or accessToken therefore do not navigate the WebView again.
    val needsLoad = remember { mutableStateOf(true) }
    AndroidView(
        factory = remember(webViewState, onTransition, onIntent) {
            {
                StampScreenWebView(it).apply {
                    this.settings.let { webSettings ->
                        webSettings.loadWithOverviewMode = true
                        webSettings.javaScriptEnabled = true
                        webSettings.useWideViewPort = true
                        webSettings.builtInZoomControls = true
                        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                        webSettings.displayZoomControls = false
                    }
                    // The launch posts to the main dispatcher, so webViewState.webView is set only
                    // after the factory returns. A back press before then sees a null view and
                    // finishes the screen.
                    CoroutineScope(Dispatchers.Main).launch {
                        webViewState.webView = this@apply
                    }
                    // Only the host "barcode-reader" produces a transition, and a null token is
                    // passed as an empty string. Any other app-scheme host is ignored.
                    this.onAppScheme = { uri ->
                        uri.host.takeIf { it == "barcode-reader" }
                            ?.let { StampTransition.BarcodeScanner(uri, this@apply.accessToken ?: "") }
                            ?.run(onTransition)
                    }
                    this.onLinkExternalDomain = { onTransition(StampTransition.Browser(it)) }
                    // The intent is published before the view's own token is replaced and the new
                    // URL is loaded.
                    this.onSuccess = { accessToken, newUrl ->
                        onIntent(StampIntent.SignInSucceed(accessToken))
                        this@apply.accessToken = accessToken
                        loadUrl(newUrl.toString())
                    }
                    // The token is cleared on the view before the hosting Activity, if any, is
                    // finished.
                    this.onSignOut = {
                        onIntent(StampIntent.SignOutSucceed)
                        this@apply.accessToken = null
                        (this@apply.context as? Activity)?.finish()
                    }
                    this.onCancel = {
                        (this@apply.context as? Activity)?.finish()
                    }
                    // The page is loaded from the given URI as a plain string.
                    this.onRequireAccessToken = {
                        loadUrl(it.toString())
                    }
                }
            }
        },
        modifier = modifier,
        update = remember<(StampScreenWebView) -> Unit>(accessToken, url) {
            {
                // Only the first update loads the page; later ones keep the current page.
                if (needsLoad.value) {
                    // The token is set before loadUrl, so the view has it when the first page
                    // loads.
                    it.accessToken = accessToken
                    it.domains = listOfNotNull(
                        Uri.parse(url).host,
                        Uri.parse(it.context.getString(R.string.url_auth)).host
                    )
                    it.loadUrl(url)
                    needsLoad.value = false
                }
            }
        }
    )
}

/**
 * Returns null when no view is registered or the view is not a StampScreenWebView.
 */
private fun WebViewState.getPreviousUrl(): Uri? = webView
    .let { it as? StampScreenWebView }
    ?.previousUri

/**
 * An anonymous KoinComponent gives access to get(). A null receiver or null path yields false.
 * Otherwise a path prefix match against the auth root path applies: a root "/auth" and a path
 * "/auth/login" give true. The root URL must have a path, or the !! throws.
 */
private fun Uri?.isAuth(): Boolean = object : KoinComponent {
    fun result(): Boolean {
        val path = this@isAuth?.path ?: return false
        val baseUriPath = Uri.parse(get<String>(named(StringModule.Auth.ROOT))).path
        return path.startsWith(baseUriPath!!)
    }
}.result()

/**
 * Only the path is compared, with exact equality, so the host and query of either URL do not
 * matter.
 */
internal fun Uri?.isSuccess(): Boolean = object : KoinComponent {
    fun result(): Boolean {
        val uri: String = get<String>(named(StringModule.Auth.SUCCESS))
        return this@isSuccess?.path == Uri.parse(uri).path
    }
}.result()

/**
 * Matches when the path exactly equals the path of the sign-out URL bound in Koin.
 */
internal fun Uri?.isSignOut(): Boolean = object : KoinComponent {
    fun result(): Boolean {
        val uri: String = get<String>(named(StringModule.Auth.SIGN_OUT))
        return this@isSignOut?.path == Uri.parse(uri).path
    }
}.result()

/**
 * Matches when the path exactly equals the path of the cancel URL bound in Koin.
 */
internal fun Uri?.isCancel(): Boolean = object : KoinComponent {
    fun result(): Boolean {
        val uri: String = get<String>(named(StringModule.Auth.CANCEL))
        return this@isCancel?.path == Uri.parse(uri).path
    }
}.result()

/**
 * Only the key's presence counts, so "?a=" and "?a" both contain "a". Android's
 * queryParameterNames throws for opaque URIs such as "mailto:x".
 */
internal fun Uri.hasQueryParameter(key: String): Boolean {
    return queryParameterNames.contains(key)
}


/**
 * Applies the light theme with no content, so the preview draws nothing of the screen.
 */
@PreviewLocales
@Composable
private fun StampScreenPreview_Light() {
    AppTheme(darkTheme = false) {
    }
}

/**
 * Applies the dark theme with no content, so this preview also draws nothing of the screen.
 */
@PreviewLocales
@Composable
private fun StampScreenPreview_Dark() {
    AppTheme(darkTheme = true) {
    }
}
