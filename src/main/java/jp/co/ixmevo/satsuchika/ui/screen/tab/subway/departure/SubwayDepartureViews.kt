/*
 * Holds the views the departure screen shows while loading and after a failed load; the error case
 * passes straight to ErrorDialog.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.component.dialog.ErrorDialog

/**
 * A failed load: the error's message in the app's error dialog.
 */
@Composable
internal fun ErrorView(exception: DisplayableError) = ErrorDialog(exception)

/**
 * Fills its parent and centers an indeterminate spinner in place of the content.
 */
@Composable
internal fun LoadingView() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
