/*
 * Defines fixed colour constants for the UI, all fully opaque (alpha FF).
 */
package jp.co.ixmevo.satsuchika.ui.theme

import androidx.compose.ui.graphics.Color

val grayScale1 = Color(0xFFF0F0F0)
val grayScale2 = Color(0xFF959595)
val grayScale3 = Color(0xFF555555)
val grayScale4 = Color(0xFF3A3A3A)

val eventGreen = Color(0xFF68BC24)
val holidayPink = Color(0xFFFFEAFA)
