/*
 * Shows a Material 3 dialog asking the user to allow task notifications, holding no state and only
 * forwarding clicks to the two callbacks. The caller decides what each choice means and when to
 * stop showing it.
 */
package com.ixderix.twentyfourhours.dialogs.general

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun NotificationPermissionDialog(
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit,
) {
    // Tapping outside or pressing back counts as a denial, so onPermissionDenied can be reached
    // two ways.
    AlertDialog(
        onDismissRequest = onPermissionDenied,
        confirmButton = {
            Button(
                onClick = onPermissionGranted,
                content = { Text(text = "Grant permission") },
            )
        },
        dismissButton = {
            Button(
                onClick = onPermissionDenied,
                content = { Text(text = "No permission") },
            )
        },
        title = { Text(text = "Permission required") },
        text = { Text(text = "Allow the application to send you notices about your tasks to receive notifications for completing tasks.") }
    )
}
