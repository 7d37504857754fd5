/*
 * A top app bar for the event detail with a fixed title and a close icon button. The button only
 * calls onCloseClick, so the caller decides what closing does.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.co.ixmevo.satsuchika.R

/**
 * The detail's top bar: its title and a close button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AppTopAppBar(onCloseClick: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.EventDetail)) },
        navigationIcon = {
            IconButton(onClick = onCloseClick) {
                // Tests and screen readers find this button by its localized Close description.
                Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.Close))
            }
        },
    )
}
