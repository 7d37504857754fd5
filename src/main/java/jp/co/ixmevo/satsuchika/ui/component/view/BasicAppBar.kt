/*
 * Wraps BackAppBar so that callers with a plain string title need not build the title composable
 * themselves.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * BackAppBar with a plain text title.
 */
@Composable
fun BasicAppBar(title: String, modifier: Modifier = Modifier) {
    BackAppBar(title = { Text(title) }, modifier = modifier)
}
