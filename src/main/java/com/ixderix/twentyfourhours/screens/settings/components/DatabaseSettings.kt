/*
 * Renders a settings section with export and import buttons, each opening a confirmation dialog
 * whose contents follow the supplied DatabaseState. The two dialogs are shown or hidden by local
 * remembered flags, and both buttons are enabled only when isPremium is true. Pressing Yes sends
 * ExportDatabase or ImportDatabase through onEvent and leaves the dialog open. The dialog then
 * shows a spinner while databaseLoading is true and a status line once databaseLoadingText is
 * non-null. When that text exists, the Yes/No pair is replaced by a single Ok that only closes the
 * dialog.
 */
package com.ixderix.twentyfourhours.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.viewmodels.preferences.state.DatabaseState
import com.ixderix.twentyfourhours.viewmodels.preferences.state.toString

@Composable
fun DatabaseSettings(
    state: DatabaseState,
    isPremium: Boolean,
    onEvent: (PreferencesEvent) -> Unit,
) {
    // The flags are held with remember, not rememberSaveable, so they survive recomposition but
    // reset to false when the composition is recreated.
    var isAlertDialogShownExport by remember { mutableStateOf(false) }
    var isAlertDialogShownImport by remember { mutableStateOf(false) }
    // The context is read here because the imported databaseLoadingText.toString(context)
    // extension needs it to produce the displayed text.
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.database_operations),
            style = MaterialTheme.typography.headlineSmall
        )
        // With isPremium false this button and the one below are disabled, so neither dialog can
        // be opened from here.
        TextButton(
            onClick = { isAlertDialogShownExport = true },
            enabled = isPremium
        ) {
            Text(text = "Export database")
        }
        TextButton(
            onClick = { isAlertDialogShownImport = true },
            enabled = isPremium
        ) {
            Text(text = "Import database")
        }
    }

    // Dismissing by tapping outside or pressing back only clears the flag; no event is sent, so an
    // export already started is not affected.
    if (isAlertDialogShownExport) {
        AlertDialog(
            onDismissRequest = {
                isAlertDialogShownExport = false
            },
            confirmButton = {
                if (state.databaseLoadingText == null) {
                    // While no status text exists, Yes is the confirm action. It does not close
                    // the dialog, so the progress and result below appear in place.
                    TextButton(
                        onClick = {
                            onEvent(
                                PreferencesEvent.ExportDatabase
                            )
                        }
                    ) {
                        Text(text = "Yes")
                    }
                } else {
                    // Once a status text exists, the confirm slot becomes Ok. It sends no event
                    // and only hides the dialog.
                    TextButton(
                        onClick = { isAlertDialogShownExport = false }
                    ) {
                        Text(text = "Ok")
                    }
                }
            },
            dismissButton = {
                if (state.databaseLoadingText == null) {
                    // No is offered only before a status text exists. Afterwards the dismiss slot
                    // is empty and Ok is the sole button.
                    TextButton(
                        onClick = { isAlertDialogShownExport = false }
                    ) {
                        Text(text = "No")
                    }
                }
            },
            title = {
                Text(text = "Data Deletion Warning")
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.this_will_export_all_of_your_data_to_a_remote_storage_in_order_for_you_to_import_it_in_a_different_device)
                    )
                    // The spinner and the status line are checked separately, so both can appear
                    // together if the state has databaseLoading true and a non-null text at once.
                    if (state.databaseLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                    if (state.databaseLoadingText != null) {
                        // This calls the imported toString(context) extension from the state
                        // package, not the default Any.toString.
                        Text(text = state.databaseLoadingText.toString(context))
                    }
                }
            }
        )
    }

    // This mirrors the export dialog but sends ImportDatabase and shows the import_warning text.
    // Both dialogs read the same databaseLoading and databaseLoadingText fields, so a status set
    // by either operation appears in whichever dialog is open.
    if (isAlertDialogShownImport) {
        AlertDialog(
            onDismissRequest = {
                isAlertDialogShownImport = false
            },
            confirmButton = {
                if (state.databaseLoadingText == null) {
                    TextButton(
                        onClick = {
                            onEvent(
                                PreferencesEvent.ImportDatabase
                            )
                        }
                    ) {
                        Text(text = "Yes")
                    }
                } else {
                    TextButton(
                        onClick = { isAlertDialogShownImport = false }
                    ) {
                        Text(text = "Ok")
                    }
                }
            },
            dismissButton = {
                if (state.databaseLoadingText == null) {
                    TextButton(
                        onClick = { isAlertDialogShownImport = false }
                    ) {
                        Text(text = "No")
                    }
                }
            },
            title = {
                Text(text = "Data Deletion Warning")
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.import_warning)
                    )
                    // As in the export dialog, the spinner depends only on databaseLoading. It is
                    // not tied to which button was pressed.
                    if (state.databaseLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                    if (state.databaseLoadingText != null) {
                        // This shows the same status text as the export dialog, resolved through
                        // the context captured at the top of the function.
                        Text(text = state.databaseLoadingText.toString(context))
                    }
                }
            }
        )
    }
}
