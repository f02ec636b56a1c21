/*
 * Renders an underlined text button labeled with the help-screen string. Tapping it hands its
 * HelpRow back through changeScreenRow, so the caller decides which help content to show.
 */
package com.ixderix.twentyfourhours.screens.help.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow

@Composable
fun ExplanationLink(changeScreenRow: (HelpRow) -> Unit, helpRow: HelpRow) {
    // The click passes the same helpRow given at composition, and the button keeps no state of its
    // own.
    TextButton(
        onClick = { changeScreenRow(helpRow) },
        content = {
            Text(
                modifier = Modifier.padding(4.dp),
                style = MaterialTheme.typography.bodyLarge,
                text = stringResource(R.string.help_screen),
                textDecoration = TextDecoration.Underline,
            )
        }
    )
}
