/*
 * Fills an area with a vertical gradient chosen by the time-of-day range and cross-fades for 600
 * ms whenever the range changes. The range defaults to the LocalHourRange composition local, and
 * the second overload fills the parent.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.LocalHourRange
import jp.co.ixmevo.satsuchika.ui.util.VerticalGradientBrush

@Composable
fun GradientBackgroundView(modifier: Modifier, range: HourRange = LocalHourRange.current) {
    // During a transition, Crossfade draws both the old and the new state, so `it` below may be
    // the previous range rather than range.
    Crossfade(
        targetState = range,
        animationSpec = tween(600),
        label = "Background Crossfade"
    ) {
        // Each range gets its own brush, and all of them are drawn on the same caller modifier.
        when (it) {
            HourRange.NOON -> Box(modifier.background(VerticalGradientBrush.noon))
            HourRange.EVENING -> Box(modifier.background(VerticalGradientBrush.evening))
            HourRange.NIGHT -> Box(modifier.background(VerticalGradientBrush.night))
        }
    }
}

@Composable
fun GradientBackgroundView(range: HourRange = LocalHourRange.current) {
    GradientBackgroundView(Modifier.fillMaxSize(), range)
}
