/*
 * Shows a fixed notice made of a warning icon and one localized line of text. It has no inputs and
 * no state, so whether it appears at all is decided by the caller.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R

/**
 * Tells that an active limit applies to the chosen category and kind.
 */
@Composable
fun CounterLimitSelector() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The icon has no description; the text beside it carries the message.
        Icon(imageVector = Icons.Outlined.WarningAmber, contentDescription = null)
        // The text comes from string resources, so it follows the app's locale.
        Text(
            text = stringResource(R.string.this_category_has_an_active_limit),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
