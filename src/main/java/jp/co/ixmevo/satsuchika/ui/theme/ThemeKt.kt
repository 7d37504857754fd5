/*
 * Builds the app's Material theme from the time of day. rememberHourRangeState polls the clock
 * every 10 seconds and yields an HourRange. AppTheme takes that range or an explicit one and picks
 * a colour scheme from it. It also sets the status bar icons on the host Activity window and
 * exposes the range to descendants through LocalHourRange. Dark mode reuses the light palettes,
 * and dynamic system colours replace them only when requested on Android 12 or later.
 */
package jp.co.ixmevo.satsuchika.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.PreviewParameter
import java.time.Duration
import java.util.Date
import jp.co.ixmevo.satsuchika.misc.extension.hour
import jp.co.ixmevo.satsuchika.ui.util.extension.setStatusBarIconColor
import kotlinx.coroutines.time.delay

/**
 * Descendants composed outside AppTheme read NOON. Because the local is static, a new value
 * recomposes the whole provided subtree.
 */
val LocalHourRange = staticCompositionLocalOf { HourRange.NOON }

/**
 * The initial range is computed synchronously, so the first frame is already correct. The effect
 * starts once and is cancelled when this leaves composition. For example, a range that is NOON at
 * 16:59:55 becomes EVENING on the tick at 17:00:05.
 */
@Composable
fun rememberHourRangeState(): State<HourRange> {
    val state = remember { mutableStateOf(HourRange.valueOf(Date().hour())) }
    LaunchedEffect(Unit) {
        // 10 秒ごとに現在時刻から時間帯を更新する
        while (true) {
            state.value = HourRange.valueOf(Date().hour())
            delay(Duration.ofSeconds(10))
        }
    }
    // Reading state.value here subscribes the caller, so each change of range triggers
    // recomposition.
    return rememberUpdatedState(state.value)
}

/**
 * Dark mode deliberately gets the same per-hour palette as light mode.
 */
private fun DarkColorScheme(
    hourRange: HourRange
) = LightColorScheme(hourRange)

/**
 * Any colour role not set here keeps the lightColorScheme default. tertiary is transparent in
 * every branch.
 */
private fun LightColorScheme(
    hourRange: HourRange
) = when (hourRange) {
    HourRange.NOON -> {
        lightColorScheme(
            primary = Color(0xFF33A7D2),
            primaryContainer = Color(0xFF3A3A3A),
            onPrimaryContainer = Color(0xFFFFFFFF),
            tertiary = Color.Transparent,
            onTertiary = Color(0xFF295A9A),
            background = Color(0xFFFFFFFF),
            onBackground = Color(0xFF3A3A3A),
            surface = Color(0xFFFFFFFF),
            surfaceVariant = Color(0xFF33A7D2),
            onSurfaceVariant = Color(0xFFFFFFFF),
        )
    }
    HourRange.EVENING -> {
        lightColorScheme(
            primary = Color(0xFFDE8955),
            primaryContainer = Color(0xFF3A3A3A),
            onPrimaryContainer = Color(0xFFFFFFFF),
            tertiary = Color.Transparent,
            onTertiary = Color(0xFFAE4086),
            background = Color(0xFFFFFFFF),
            onBackground = Color(0xFF3A3A3A),
            surface = Color(0xFFFFFFFF),
            surfaceVariant = Color(0xFFDE8955),
            onSurfaceVariant = Color(0xFFFFFFFF),
        )
    }
    else -> {
        // This branch covers NIGHT. It is the only one that sets onPrimary, and its container
        // colours are inverted relative to the other two.
        lightColorScheme(
            primary = Color(0xFF2E4A66),
            onPrimary = Color(0xFFFFFFFF),
            primaryContainer = Color(0xFFFFFFFF),
            onPrimaryContainer = Color(0xFF2E4A66),
            tertiary = Color.Transparent,
            onTertiary = Color(0xFF67EFD9),
            background = Color(0xFF2E4A66),
            onBackground = Color(0xFFFFFFFF),
            surface = Color(0xFFFFFFFF),
            surfaceVariant = Color(0xFF2E4A66),
            onSurfaceVariant = Color(0xFFFFFFFF),
        )
    }
}

/**
 * アプリのテーマを提供する
 *
 * @param hourRange 時間帯 (省略時は現在時刻から決まる)
 * @param darkTheme ダークテーマかどうか
 * @param dynamicColor ダイナミックカラーの利用可否 (Android 12 (API 31) 以降)
 */
@Composable
fun AppTheme(
    hourRange: HourRange = rememberHourRangeState().value,
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // The scheme is rebuilt only when hourRange changes. darkTheme and dynamicColor are read at
    // that moment.
    val colorScheme = remember(hourRange) {
        // Below API 31, dynamicColor is ignored and the hour-based palettes are used.
        if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (darkTheme) {
                dynamicDarkColorScheme(context)
            } else {
                dynamicLightColorScheme(context)
            }
        } else if (darkTheme) {
            DarkColorScheme(hourRange)
        } else {
            LightColorScheme(hourRange)
        }
    }
    val view = LocalView.current
    // In tooling previews the context is not an Activity, so the window step is skipped.
    if (!view.isInEditMode) {
        // This runs after every successful composition and reapplies the icon setting.
        SideEffect {
            // The composition's context must be an Activity here, or this cast throws.
            val window = (context as Activity).window
            window.setStatusBarIconColor(false)
        }
    }

    // Descendants see the same range that chose the colours.
    CompositionLocalProvider(
        LocalHourRange provides hourRange
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            content = content,
        )
    }
}

/**
 * AppTheme is composed once for each HourRange that HourRangeProvider supplies.
 */
@PreviewThemes
@Composable
private fun ThemePreview(
    @PreviewParameter(HourRangeProvider::class) hourRange: HourRange,
) {
    // Passing hourRange explicitly bypasses the clock-polling default, which keeps the preview
    // fixed.
    AppTheme(hourRange = hourRange) {

    }
}
