/*
 * Provides two Compose helpers. One forwards the current LifecycleOwner's events to a callback,
 * and the other derives keyboard visibility from the IME insets.
 */
package jp.co.ixmevo.satsuchika.ui.util

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls onEvent with each lifecycle event of the composition's owner while this is composed.
 */
@Composable
fun LifecycleEffect(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // rememberUpdatedState lets the observer always call the latest onEvent without registering
    // again when the lambda changes.
    val currentOnEvent = rememberUpdatedState(onEvent)
    // Keyed on lifecycle, so a new owner disposes the old observer and registers a fresh one on
    // the new lifecycle.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent.value(event) }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}

/**
 * Visible means the IME bottom inset is greater than zero pixels.
 */
enum class KeyboardState {
    Visible, NotVisible;

    fun isNotVisible() = this == NotVisible
}

/**
 * Whether the software keyboard is shown, from the window's IME insets.
 */
@Composable
fun rememberKeyboardState(): State<KeyboardState> = rememberUpdatedState(
    if (WindowInsets.ime.getBottom(LocalDensity.current) > 0) KeyboardState.Visible else KeyboardState.NotVisible
)
