/*
 * Shows a shadowed top app bar with a back arrow and also takes over the system back action while
 * it is composed. Both the arrow and system back call the given onBack, or finish the hosting
 * activity when onBack is null. Each handler is remembered with onBack and context as keys, so a
 * new callback or context rebuilds it.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewThemes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Without an onBack handler, going back finishes the hosting activity
    val onBackAction = remember<() -> Unit>(onBack, context) {{
        if (onBack != null) {
            onBack.invoke()
        } else {
            (context as? Activity)?.finish()
        }
    }}
    // BackHandler is enabled by default, so system back reaches onBackAction instead of the
    // default dispatch while this bar is composed.
    BackHandler(onBack = onBackAction)

    Surface(
        modifier = modifier,
        shadowElevation = 4.dp,
    ) {
        TopAppBar(
            title = title,
            navigationIcon = {
                val modifiedOnBack = remember<() -> Unit>(onBack, context) {{
                    if (onBack != null) {
                        onBack.invoke()
                    } else {
                        (context as? Activity)?.finish()
                    }
                }}
                IconButton(onClick = modifiedOnBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = ""
                    )
                }
            }
        )
    }
}

@PreviewThemes
@Composable
private fun BackAppBarPreview() {
    AppTheme {
        // No onBack is passed, so this preview shows the finish-activity fallback.
        BackAppBar(
            title = { Text("SAMPLE") }
        )
    }
}
