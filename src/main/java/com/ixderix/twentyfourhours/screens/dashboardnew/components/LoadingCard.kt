/*
 * A card whose title always shows. Below the title comes either a spinner or the caller's content,
 * chosen by isLoading on each composition. Tapping the card does nothing.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.components.general.DefaultCard

/**
 * A titled card that shows a spinner while loading, and its content afterwards.
 */
@Composable
fun LoadingCard(
    isLoading: Boolean,
    title: String,
    content: @Composable () -> Unit
) {
    DefaultCard(onClick = {}) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall
            )
            // content is not composed at all while loading, so it can read its data as already
            // present.
            if (isLoading) CircularProgressIndicator() else content()
        }
    }
}
