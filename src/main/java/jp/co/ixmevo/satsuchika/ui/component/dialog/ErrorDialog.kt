/*
 * Shows a DisplayableError as a Material3 alert with a message chosen from its cause and a single
 * OK button. Visibility is held in remembered state that starts true. Pressing OK hides the
 * dialog, unless the error's action is STORE; then OK opens the app's Play Store page and the
 * dialog stays up. Dismiss requests do nothing, so OK is the only control.
 */
package jp.co.ixmevo.satsuchika.ui.component.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.error.AppError
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.error.ServerError
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewThemes

@Composable
fun ErrorDialog(error: DisplayableError) {
    val context = LocalContext.current
    // Without a remember key, once the flag turns false it stays false for this call site, even if
    // a different error is passed later.
    var showDialog by remember { mutableStateOf(true) }

    if (showDialog) {
        val textColor = MaterialTheme.colorScheme.onSurface

        // called when user attempt to dismiss the dialog
        // ex) by back button, by hitting out of the region of the dialog, etc
        val onDismissRequest = { }

        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { },
            text = {
                Text(
                    text = description(error)
                )
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        if (error.action == DisplayableError.Action.STORE) {
                            (context as? Activity)?.let {
                                // The resource's format string gets the package name substituted
                                // in. If LocalContext is not an Activity, the enclosing let is
                                // skipped and pressing OK has no effect.
                                val url = String.format(
                                    it.getString(R.string.url_play_store),
                                    "jp.co.ixmevo.satsuchika"
                                )
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                                it.startActivity(intent)
                            }
                        } else {
                            showDialog = false
                        }
                    }
                ) {
                    Text(
                        text = stringResource(R.string.Label_OK)
                    )
                }
            },
            textContentColor = textColor
        )
    }
}

/**
 * Maps the error's cause to a message resource. For example, Maintenance gives
 * Message_ServerMaintenance, RequestTimeout gives Message_Timeout, and both InternetOffline and
 * NetworkConnectionWasLost give Message_ConnectionFailed. Any other cause, including null, falls
 * to Message_Error.
 */
@Composable
private fun description(e: DisplayableError) = stringResource(
    when (val cause = e.cause) {
        is ServerError -> when (cause) {
            ServerError.DatabaseError -> R.string.Message_Error
            ServerError.InvalidQueryData -> R.string.Message_Error
            ServerError.Maintenance -> R.string.Message_ServerMaintenance
            ServerError.Unknown -> R.string.Message_Error
        }
        is AppError -> when (cause) {
            AppError.InternetOffline -> R.string.Message_ConnectionFailed
            AppError.InvalidResponse -> R.string.Message_Error
            AppError.NetworkConnectionWasLost -> R.string.Message_ConnectionFailed
            AppError.RequestTimeout -> R.string.Message_Timeout
            AppError.UnsupportedVersion -> R.string.Message_NewerVersionReleased
        }
        else -> R.string.Message_Error
    }
)

@Composable
@PreviewThemes
private fun ErrorDialogPreview(@PreviewParameter(HourRangeProvider::class) range: HourRange) {
    AppTheme(hourRange = range) {
        // A cause that is no app or server error shows the Message_Error fallback text.
        ErrorDialog(DisplayableError(Throwable()))
    }
}
