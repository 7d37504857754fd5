/*
 * Shows a web-based sign-in flow in a WebView under a back app bar, with a progress bar overlaid
 * while pages load. AuthScreen provides its onIntent callback through LocalIntentPublisher, so the
 * nested WebView composable can report each finished page as AuthIntent.OnWebViewLoad without the
 * callback being passed down. The back button moves through WebView history, and otherwise closes
 * the hosting Activity. A LaunchedEffect hands the state and context to observeAuthState.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.ixmevo.satsuchika.ui.component.view.BackAppBar
import jp.co.ixmevo.satsuchika.ui.component.view.WebViewState
import jp.co.ixmevo.satsuchika.ui.component.view.isUserInfoUrl
import jp.co.ixmevo.satsuchika.ui.component.view.rememberWebViewState
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Intent publisher handed down from AuthScreen to its children
private val LocalIntentPublisher: ProvidableCompositionLocal<(AuthIntent) -> Unit> = staticCompositionLocalOf {
    // Reading this outside a provider throws, so AuthScreenWebView called outside AuthScreen must
    // be given an explicit onIntent.
    error("No current IntentPublisher")
}

@Composable
fun AuthScreen(
    state: AuthState,
    onIntent: (AuthIntent) -> Unit = {}
) {
    CompositionLocalProvider(LocalIntentPublisher provides onIntent) {
        val context = LocalContext.current
        val webViewState = rememberWebViewState()

        Scaffold(
            topBar = {
                BackAppBar(
                    title = { Text(text = "オムロンコネクトと連携") },
                    onBack = {
                        if (webViewState.canGoBack() && !webViewState.isUserInfoUrl()) {
                            // WebView history is stepped back only while history exists and the
                            // current page is not a user info URL. Otherwise the Activity
                            // finishes, and nothing happens if the context is not an Activity.
                            webViewState.goBack()
                        } else {
                            (context as? Activity)?.finish()
                        }
                    }
                )
            },
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // While initialUrl is null no WebView is created, but the progress bar is still
                // composed.
                state.initialUrl?.let {
                    AuthScreenWebView(
                        url = it,
                        state = webViewState
                    )
                }
                // Declared after the WebView inside the Box, so it is drawn over the top of the
                // page.
                WebViewProgressBar(state = webViewState)
            }
        }

        // Keyed on the completion flag, so observeAuthState restarts only when isCompleted
        // changes, not on every new state such as a changed url.
        LaunchedEffect(key1 = state.isCompleted) {
            observeAuthState(
                state = state,
                context = context
            )
        }
    }
}

@Composable
private fun WebViewProgressBar(
    state: WebViewState,
    modifier: Modifier = Modifier
) {
    // The bar is removed once progress reaches 1f; at 0.4f it shows 40% filled.
    if (state.progress < 1f) {
        LinearProgressIndicator(
            progress = { state.progress },
            modifier
        )
    }
}

@Composable
private fun AuthScreenWebView(
    url: String,
    modifier: Modifier = Modifier,
    state: WebViewState? = null,
    onIntent: (AuthIntent) -> Unit = LocalIntentPublisher.current
) {
    val scope = rememberCoroutineScope()
    AndroidView(
        factory = { context ->
            AuthScreenWebView(context).apply {
                // Launched once per view creation in the composition's scope, so the observation
                // stops when this composable leaves composition.
                scope.launch(Dispatchers.Main) {
                    observeWebViewState(state, this@apply)
                }

                onPageFinished = { url ->
                    onIntent(AuthIntent.OnWebViewLoad(url))
                }

            }
        },
        modifier = modifier,
        update = { webView ->
            webView.settings.apply {
                loadWithOverviewMode = true // WebViewにコンテンツの表示を適切にスケーリングさせる
                javaScriptEnabled = true
                useWideViewPort = true // WebViewにビューポートを広くさせる
                builtInZoomControls = true // WebViewに埋め込みのズームコントロールを使わせる
                displayZoomControls = false // ズーム時のズームインとズームアウトのコントロールを非表示
            }
            webView.loadUrl(url)
        }
    )
}

/**
 * Both previews render only placeholder text in the light or dark theme, not the real screen.
 */
@PreviewLocales
@Composable
private fun AuthScreenPreview_Light() {
    AppTheme(darkTheme = false) {
        Text(text = "AuthScreen")
    }
}

@PreviewLocales
@Composable
private fun AuthScreenPreview_Dark() {
    AppTheme(darkTheme = true) {
        Text(text = "AuthScreen")
    }
}
