/*
 * Lays out a list of label-and-icon pairs across the full width, each shown as the icon beside its
 * label, wrapping onto new rows.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InfoRow(
    list: List<Pair<String, ImageVector>>,
){
    // With maxItemsInEachRow set to 3, five pairs give one row of three and one row of two, and
    // SpaceAround spreads the entries within each row.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalArrangement = Arrangement.Center,
        maxItemsInEachRow = 3,

    ) {
        list.forEach { (text, icon) ->
            Row (
                modifier = Modifier.padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                // A null content description marks the icon as decorative, so only the adjacent
                // text describes the entry.
                Icon(imageVector = icon , contentDescription = null)
                Text(text = text)
            }
        }
    }
}
