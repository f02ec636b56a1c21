/*
 * Builds the help index as a scrollable column. A main-concept title comes first, followed by one
 * HelpRow per MainRow entry, then an advanced-features title followed by one per SubRows entry.
 * Every row gets the same onClick, which receives the tapped row.
 */
package com.ixderix.twentyfourhours.screens.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.components.ExplanationTitle
import com.ixderix.twentyfourhours.screens.help.components.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows

@Composable
fun HelpScreen(onClick: (HelpRow) -> Unit) {
    // This scroll state lives in this composable, so the offset is kept only while it stays
    // composed.
    val state = rememberScrollState()

    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .verticalScroll(state),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ExplanationTitle(stringResource(R.string.main_concept))
        // entries yields the enum values in declaration order, so the index follows the order in
        // which MainRow and SubRows declare them.
        MainRow.entries.forEach { row ->
            HelpRow(row, onClick)
        }
        ExplanationTitle(stringResource(R.string.advanced_features))
        SubRows.entries.forEach { row ->
            HelpRow(row, onClick)
        }
    }
}
