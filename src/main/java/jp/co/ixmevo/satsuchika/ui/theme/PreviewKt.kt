/*
 * Holds a private composable tagged PreviewLocales that draws an empty white Surface.
 */
package jp.co.ixmevo.satsuchika.ui.theme

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@PreviewLocales
@Composable
private fun PreviewLocales_Preview() {
    Surface(color = Color.White) {

    }
}
