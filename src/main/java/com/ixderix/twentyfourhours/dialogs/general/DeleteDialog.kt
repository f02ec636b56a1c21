/*
 * Shows a confirmation dialog for deleting something, with a title and message taken from string
 * resources and two icon buttons. Close and any outside dismissal both call onClickNegative, and
 * only the Delete icon calls onClickPositive. The dialog keeps no state of its own, so the caller
 * must stop composing it once either callback has run.
 */
package com.ixderix.twentyfourhours.dialogs.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R

@Composable
fun DeleteDialog(
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit
) {
    // Dismissal by back press or by tapping outside goes to onClickNegative, so it is handled the
    // same as pressing Close.
    AlertDialog(
        onDismissRequest = onClickNegative,
        confirmButton = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons sit in the confirm slot and no dismiss slot is given, so their
                // order and spacing come only from this Row, with Close placed first.
                IconButton(
                    onClick = onClickNegative,
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.surfaceTint
                        )
                    }
                )

                // The weighted spacer takes whatever width the row has left over, pushing Delete
                // away from Close toward the far end.
                Spacer(modifier = Modifier.weight(1f))

                IconButton(
                    onClick = onClickPositive,
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.surfaceTint
                        )
                    }
                )
            }
        },
        text = {
            Text(text = stringResource(id = R.string.delete_dialog))
        },
        title = {
            Text(text = stringResource(id = R.string.delete))
        },
    )
}
