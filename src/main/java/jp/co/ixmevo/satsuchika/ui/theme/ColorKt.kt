package jp.co.ixmevo.satsuchika.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Grayscale steps run from lightest (1) to darkest (4).
 */
val GrayScale1 = Color(0xFFF0F0F0)
val GrayScale2 = Color(0xFF959595)
val GrayScale3 = Color(0xFF555555)
val GrayScale4 = Color(0xFF3A3A3A)

val EventGreen = Color(0xFF68BC24)
val HolidayPink = Color(0xFFFFEAFA)
