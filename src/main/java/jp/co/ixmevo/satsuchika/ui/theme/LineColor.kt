/*
 * Groups three fixed opaque colours under one object namespace.
 */
package jp.co.ixmevo.satsuchika.ui.theme

import androidx.compose.ui.graphics.Color

object LineColor {
    val namboku = Color(0xFF17910F)
    val tozai = Color(0xFFD16C07)
    val toho = Color(0xFF0C6ABC)
}
