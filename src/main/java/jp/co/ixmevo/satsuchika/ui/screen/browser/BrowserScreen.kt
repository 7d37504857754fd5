/*
 * Puts a BrowserScreenWebView inside a scaffold with a titled app bar and lays a progress bar over
 * it, both sharing one web view state. AndroidView's factory creates the view once. It gives the
 * view the allowed domains, turns on JavaScript, starts a coroutine that binds the view to the
 * state, and then loads url.
 */
package jp.co.ixmevo.satsuchika.ui.screen.browser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.ixmevo.satsuchika.ui.component.view.BasicAppBar
import jp.co.ixmevo.satsuchika.ui.component.view.WebViewProgressBar
import jp.co.ixmevo.satsuchika.ui.component.view.rememberWebViewState
import kotlinx.coroutines.launch

/**
 * The page at url under a bar with its title. Only the hosts in domains open here and get the
 * basic-auth answer; the web view hands other hosts to an outside viewer.
 */
@Composable
fun BrowserScreen(url: String, title: String, domains: List<String>) {
    val state = rememberWebViewState()
    val scope = rememberCoroutineScope()
    Scaffold(topBar = { BasicAppBar(title = title) }) { padding ->
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.TopCenter) {
            AndroidView(
                factory = { context ->
                    BrowserScreenWebView(context).also { webView ->
                        webView.domains = domains
                        webView.settings.javaScriptEnabled = true
                        // The binding runs in the composition's scope, so it is cancelled when
                        // this screen leaves the composition.
                        scope.launch {
                            bindBrowserScreenWebView(state, webView)
                        }
                        webView.loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            // This is placed after the AndroidView in the Box, so it draws on top of the page at
            // the top edge.
            WebViewProgressBar(state, Modifier.fillMaxWidth())
        }
    }
}
