/*
 * Renders one News entry as a card: the title in the primary colour, the description, then a row
 * of tonal buttons. Each entry of news.actions is destructured into a click handler and a label,
 * so it becomes one button whose onClick is the entry's first element.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.screens.dashboardnew.objects.News

/**
 * One news card: its title, its description and a button per action, labelled with the action's
 * text.
 */
@Composable
fun NewsItem(news: News) {
    DefaultCard(onClick = {}) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = news.title,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = news.description,
                style = MaterialTheme.typography.bodyMedium
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Buttons appear in the order of news.actions; an empty list leaves the row empty.
                news.actions.forEach { (action, label) ->
                    FilledTonalButton(onClick = action) {
                        Text(text = label)
                    }
                }
            }
        }
    }
}
