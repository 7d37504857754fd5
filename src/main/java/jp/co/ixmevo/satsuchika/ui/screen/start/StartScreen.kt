/*
 * Draws the app's start screen: a gradient background, a tinted logo, a description, and a
 * terms-of-use agreement that gates the start button. StartScreen publishes the state and the
 * transition callback through composition locals, and StartScreenContent and AgreementCheckBox
 * read the callback from there as a default parameter. The checkbox state lives only inside
 * StartScreenContent, so the Main transition cannot be dispatched until the user ticks it. Tapping
 * the terms link dispatches TermOfUse through the same callback.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.component.view.GradientBackgroundView
import jp.co.ixmevo.satsuchika.ui.theme.PreviewThemes
import kotlin.text.removeSuffix
import kotlin.text.startsWith

/**
 * Provided by StartScreen; reading it outside that provider throws through the error default.
 */
private val LocalState: ProvidableCompositionLocal<StartState> =
    compositionLocalOf { error("No current State") }

/**
 * The static variant makes a new callback recompose the whole provided subtree instead of tracking
 * individual readers. That is acceptable because the lambda normally stays the same.
 */
private val LocalTransitionDispatcher: ProvidableCompositionLocal<(StartTransition) -> Unit> =
    staticCompositionLocalOf { error("No current TransitionDispatcher") }

@Composable
fun StartScreen(
    state: StartState,
    onTransition: (StartTransition) -> Unit = {},
) {
    // Every composable below that takes a dispatcher default depends on this provider. Without it,
    // reading LocalTransitionDispatcher.current hits the error default.
    CompositionLocalProvider(
        LocalState provides state,
        LocalTransitionDispatcher provides onTransition,
    ) {
        // Drawn before the content so the content is layered on top of the gradient.
        GradientBackgroundView()
        StartScreenContent()
    }
}

@Composable
private fun StartScreenContent(
    onTransition: (StartTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    // Held with remember rather than rememberSaveable, so the agreement resets when the activity
    // is recreated, for example on rotation.
    var checked by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // This column and the lower one both take weight 1f, so they split the height left after
        // the 96dp spacer equally. Bottom arrangement pins the logo just above the spacer, which
        // places it near the vertical centre of the screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier.height(90.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
            )
        }

        Spacer(Modifier.height(96.dp))

        // SpaceBetween pushes the description to the top of this half and the agreement and button
        // group to its bottom, 64dp above the screen edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.AppDescription),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )

            Column(
                modifier = Modifier.padding(bottom = 64.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(40.dp),
            ) {
                // onCheckedChange writes back into the local checked state. That write recomposes
                // the screen and flips the button's enabled flag.
                AgreementCheckBox(checked, onCheckedChange = { checked = it }, onTermOfUse = onTransition)

                // Disabled while checked is false, so StartTransition.Main is only emitted after
                // the user agrees.
                Button(
                    onClick = { onTransition(StartTransition.Main) },
                    enabled = checked,
                    contentPadding = PaddingValues(horizontal = 64.dp),
                ) {
                    Text(
                        text = stringResource(R.string.StartApp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

@Composable
private fun AgreementCheckBox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onTermOfUse: (StartTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.primary,
                uncheckedColor = MaterialTheme.colorScheme.onBackground,
                checkmarkColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        )

        // Orders the link and the sentence to match the localized word order. If the AgreeTo
        // format starts with the placeholder, the terms link comes first. Otherwise the sentence
        // text comes first and the link follows it.
        if (stringResource(R.string.AgreeTo).startsWith("%s")) {
            TextButton(onClick = { onTermOfUse(StartTransition.TermOfUse) }) {
                Text(
                    text = stringResource(R.string.TermOfUse),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                )
            }
            // Formatting with an empty argument drops the placeholder, leaving only the words that
            // surround the link.
            Text(
                text = stringResource(R.string.AgreeTo, ""),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            Text(
                text = stringResource(R.string.AgreeTo, "").removeSuffix("."),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = { onTermOfUse(StartTransition.TermOfUse) }) {
                Text(
                    text = stringResource(R.string.TermOfUse),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                )
            }
        }
    }
}

// Preview

@PreviewThemes
@Composable
private fun AgreementCheckBoxPreview(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) = AppTheme(hourRange = range) {
    // Local checked state, so the preview checkbox can be toggled in interactive mode.
    var checked by remember { mutableStateOf(false) }
    AgreementCheckBox(checked, onCheckedChange = { checked = it }, onTermOfUse = {})
}

@PreviewLocales
@Composable
private fun StartScreenPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) = AppTheme(hourRange = range, darkTheme = false) {
    // The callback is passed explicitly because previews have no CompositionLocalProvider. The
    // default value would read LocalTransitionDispatcher and throw.
    StartScreenContent(onTransition = {})
}

@PreviewLocales
@Composable
private fun StartScreenPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) = AppTheme(hourRange = range, darkTheme = true) {
    StartScreenContent(onTransition = {})
}
