package jp.co.ixmevo.satsuchika.ui.util

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The background gradient of each hour range, from the top of the screen to the bottom.
 */
object VerticalGradientBrush {
    val noon = Brush.verticalGradient(listOf(Color(0xFF8FD3F4), Color(0xFFE0F4FF)))
    val evening = Brush.verticalGradient(listOf(Color(0xFFF6A46B), Color(0xFFFCE1C4)))
    val night = Brush.verticalGradient(listOf(Color(0xFF0F1E3D), Color(0xFF2E4470)))
}
