/*
 * Shows a sign-in prompt with a GoogleButton as its only action. Both that button's callback and
 * an outside tap run the same onDismiss, so the caller cannot tell which one closed it.
 */
package com.ixderix.twentyfourhours.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.intro.components.GoogleButton

@Composable
fun LoginDialog(onDismiss: () -> Unit) {
    // The dialog has no dismiss button, so the confirm slot is the only button.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = { GoogleButton { onDismiss() } },
        title = { Text(text = stringResource(id = R.string.login_dialog_title)) },
        text = { Text(text = stringResource(id = R.string.login_dialog_text)) }
    )
}
