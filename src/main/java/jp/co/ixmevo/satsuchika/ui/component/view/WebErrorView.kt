/*
 * Fills its whole slot with a centered message about the failed connection and a Reload button.
 * The button only calls onTapped, so the caller does the actual reload.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.co.ixmevo.satsuchika.R

/**
 * Shown over a web view whose page failed to load; the button asks for a reload.
 */
@Composable
fun WebErrorView(onTapped: () -> Unit, modifier: Modifier = Modifier) {
    // fillMaxSize is chained onto the caller's modifier, so the surface covers its entire slot and
    // hides whatever is drawn beneath it.
    Surface(modifier = modifier.fillMaxSize()) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.Message_ConnectionFailed), style = MaterialTheme.typography.bodyLarge)
            Button(onClick = onTapped) {
                Text(stringResource(R.string.Reload))
            }
        }
    }
}
