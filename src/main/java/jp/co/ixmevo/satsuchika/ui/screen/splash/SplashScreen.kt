/*
 * Shows the splash screen over a gradient background. While data downloads it shows a loading
 * message with a spinner; if the state carries an error it shows a failure message plus an error
 * dialog. SplashScreen puts the state and the navigation callback into composition locals, and
 * SplashScreenContent reads them back as its default parameter values. Once the state reports that
 * initialization has finished, a launched effect calls the callback with Start on first launch or
 * Main otherwise. The previews render the loading and error states for each hour range.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.dialog.ErrorDialog
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.component.view.GradientBackgroundView
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales

/**
 * Reading this outside SplashScreen's provider throws, so SplashScreenContent must only be called
 * inside that provider unless both arguments are passed explicitly.
 */
private val LocalState = compositionLocalOf<SplashState> { error("No current State") }
/**
 * Being static, a changed lambda recomposes the whole provided subtree rather than only the places
 * that read it.
 */
private val LocalTransition = staticCompositionLocalOf<(SplashTransition) -> Unit> { error("No current Transition") }

@Composable
fun SplashScreen(
    state: SplashState,
    transition: (SplashTransition) -> Unit = {}
) {
    // Both locals must be provided before SplashScreenContent runs, because its default parameters
    // read them.
    CompositionLocalProvider(
        LocalState provides state,
        LocalTransition provides transition
    ) {
        GradientBackgroundView()
        SplashScreenContent()
    }
}

@Composable
private fun SplashScreenContent(
    state: SplashState = LocalState.current,
    transition: (SplashTransition) -> Unit = LocalTransition.current
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, alignment = Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An error replaces the loading text and the spinner, so the progress indicator never
        // appears together with the failure message.
        if (state.error != null) {
            Text(
                text = stringResource(R.string.DownloadingFailed),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium,
            )
        } else {
            Text(
                text = stringResource(R.string.DownloadingData),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium,
            )
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }

    // The dialog is drawn next to the Column, on top of the failure text, for as long as the error
    // is non-null.
    state.error?.let {
        ErrorDialog(it)
    }

    // Once initialization completes, go to the start flow on first launch, otherwise to main
    LaunchedEffect(state.isCompletedInitializeApplication) {
        // The effect restarts only when this key changes, and a false value does nothing. For
        // example, false and then true calls transition once, and later recompositions that stay
        // true call it again only if the key changes.
        if (state.isCompletedInitializeApplication) {
            if (state.isFirstTimeLaunch) {
                transition(SplashTransition.Start)
            } else {
                transition(SplashTransition.Main)
            }
        }
    }
}

@PreviewLocales
@Composable
private fun SplashScreenPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange
) = AppTheme(hourRange = range, darkTheme = false) {
    // The default no-op transition keeps the preview from navigating anywhere.
    SplashScreen(
        state = SplashState(isFirstTimeLaunch = true)
    )
}

@PreviewLocales
@Composable
private fun SplashScreenPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange
) = AppTheme(hourRange = range, darkTheme = false) {
    SplashScreen(
        state = SplashState(isFirstTimeLaunch = true)
    )
}

@PreviewLocales
@Composable
private fun SplashScreenErrorPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange
) = AppTheme(hourRange = range, darkTheme = false) {
    // A SplashStateError built with no arguments is enough to switch the screen to the failure
    // text and the dialog.
    SplashScreen(
        state = SplashState(
            isFirstTimeLaunch = false,
            error = SplashStateError()
        )
    )
}

@PreviewLocales
@Composable
private fun SplashScreenErrorPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange
) = AppTheme(hourRange = range, darkTheme = true) {
    SplashScreen(
        state = SplashState(
            isFirstTimeLaunch = false,
            error = SplashStateError()
        )
    )
}
