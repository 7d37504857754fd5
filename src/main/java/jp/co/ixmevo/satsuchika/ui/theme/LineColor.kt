package jp.co.ixmevo.satsuchika.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed colors per line, independent of the HourRange color schemes.
 */
object LineColor {
    val Namboku = Color(0xFF17910F)
    val Tozai = Color(0xFFD16C07)
    val Toho = Color(0xFF0C6ABC)
}
