/*
 * Builds the app's dark alert dialogs on Material 3 AlertDialog, plus two fixed alerts built on
 * it: one for no connection and one for a generic error. Those two pass the same onDismiss to both
 * the OK button and onDismissRequest, so OK, back and an outside tap all end the same way.
 */
package com.prinoza.android.tveapps.feature.common.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.common.ui.Colors

/**
 * Alert with a positive and an optional negative button. The negative button shows only with a
 * text; without its own handler it dismisses, as back and an outside tap do.
 */
@Composable
fun AppAlertDialog(
    title: String,
    message: String,
    onPositiveButtonClick: () -> Unit,
    positiveButtonText: String,
    negativeButtonText: String? = null,
    onNegativeButtonClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
) {
    // Each button's Text sets its own colour: white for the positive button and gray200 for the
    // negative. Title and body take white and gray100 from the dialog's content colours, over the
    // gray900 container.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = onPositiveButtonClick) { Text(positiveButtonText, color = Colors.white) }
        },
        dismissButton = negativeButtonText?.let {
            {
                // Inside let, it is the non-null negative text, and a null text makes the whole
                // slot null.
                TextButton(onClick = onNegativeButtonClick ?: onDismissRequest) { Text(it, color = Colors.gray200) }
            }
        },
        containerColor = Colors.gray900,
        titleContentColor = Colors.white,
        textContentColor = Colors.gray100,
    )
}

/** Tells that the device is offline. */
@Composable
fun NoConnectionDialog(onDismiss: () -> Unit) {
    // No negative text is passed, so only the OK button is drawn.
    AppAlertDialog(
        title = stringResource(R.string.no_connection_title),
        message = stringResource(R.string.no_connection_message),
        onPositiveButtonClick = onDismiss,
        positiveButtonText = stringResource(R.string.ok_text),
        onDismissRequest = onDismiss
    )
}

/** The generic error alert. */
@Composable
fun SomethingWentWrongAlertDialog(onDismiss: () -> Unit) {
    AppAlertDialog(
        title = stringResource(R.string.error_title),
        message = stringResource(R.string.error_something_went_wrong),
        onPositiveButtonClick = onDismiss,
        positiveButtonText = stringResource(R.string.ok_text),
        onDismissRequest = onDismiss
    )
}
