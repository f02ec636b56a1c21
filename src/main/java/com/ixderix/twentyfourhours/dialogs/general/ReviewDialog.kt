/*
 * Shows a Material 3 dialog asking the user to rate the app, with no state of its own. Each choice
 * and any dismissal go straight to the caller's callbacks. Nothing here closes the dialog, so the
 * caller must stop showing it.
 */
package com.ixderix.twentyfourhours.dialogs.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ReviewDialog(
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit,
) {
    // Dismissal counts as a refusal, the same as pressing No, thanks.
    AlertDialog(
        onDismissRequest = onClickNegative,
        confirmButton = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                OutlinedButton(
                    onClick = onClickNegative,
                    content = { Text(text = "No, thanks") }
                )
                // The weighted spacer takes the leftover row width, so Rate sits at the far end
                // and No, thanks stays at the start.
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    onClick = onClickPositive,
                    content = { Text(text = "Rate") }
                )
            }
        },
        title = { Text(text = "Leave a review or a positive rating") },
        text = {
            Text(text = "If you like our application, please leave a positive rating or a comment in Googl Play. Even the smallest will be appreciated!")
        }
    )
}
