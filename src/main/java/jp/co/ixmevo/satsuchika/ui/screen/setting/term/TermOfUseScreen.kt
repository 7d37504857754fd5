/*
 * Shows the terms-of-use page in a WebView under an app bar, padded by the scaffold's insets. The
 * WebView and the progress bar share one web view state. Its progress is read on each
 * recomposition to decide whether the bar is shown. Two previews render the screen in light and
 * dark themes.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.term

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.view.BasicAppBar
import jp.co.ixmevo.satsuchika.ui.component.view.WebView
import jp.co.ixmevo.satsuchika.ui.component.view.rememberWebViewState
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales

@Composable
fun TermOfUseScreen() {
    val state = rememberWebViewState()

    Scaffold(
        topBar = {
            BasicAppBar(
                title = stringResource(id = R.string.TermOfUseLabel),
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The WebView is declared first, so the progress bar declared after it in the Box is
            // layered above the page at the top.
            WebView(
                url = stringResource(id = R.string.TermsUrl),
                modifier = Modifier.fillMaxSize(),
                state = state,
            )

            // The bar shows only while progress is below 1.0. At 0.4 it is drawn 40% filled, and
            // at 1.0 it is removed.
            if (state.progress < 1.0f) {
                LinearProgressIndicator(
                    progress = { state.progress },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@PreviewLocales
@Composable
private fun TermOfUseScreenPreview_Light() {
    AppTheme(darkTheme = false) {
        TermOfUseScreen()
    }
}

@PreviewLocales
@Composable
private fun TermOfUseScreenPreview_Dark() {
    AppTheme(darkTheme = true) {
        TermOfUseScreen()
    }
}
