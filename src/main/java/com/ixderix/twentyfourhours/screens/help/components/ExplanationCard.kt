/*
 * Builds the card that holds one explanation on a help page. Inside a DefaultCard it stacks these
 * parts in order: a header row with the caller's icon and title, the body text, an optional
 * divider, the caller's own column content, and an optional learn-more row at the bottom. Nothing
 * is stored here; every flag and slot comes from the caller on each call.
 */
package com.ixderix.twentyfourhours.screens.help.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard

/**
 * One explanation on a help page: title, text and an illustration. A tap on the card runs
 * onClick; showLearnMore adds a "learn more" row telling that the tap leads to another page.
 */
@Composable
fun ExplanationCard(
    title: String,
    text: String,
    onClick: () -> Unit = {},
    showLearnMore: Boolean = false,
    divider: Boolean = false,
    icon: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // onClick is passed straight to DefaultCard; with the default empty lambda a tap runs no code
    // of this card.
    DefaultCard(onClick = onClick) {
        // Children are centred and 8 dp apart, inside 16 dp of padding on every side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The default icon slot emits nothing, so the title then stands alone in the row.
                icon()
                Text(text = title, style = MaterialTheme.typography.headlineSmall)
            }
            Text(text = text, style = MaterialTheme.typography.bodyMedium)
            // The divider sits between the fixed body text and the caller's content, so it only
            // separates them when both exist.
            if (divider) HorizontalDivider()
            // content runs in this Column's scope, so it can use ColumnScope modifiers such as
            // weight or align.
            content()
            if (showLearnMore) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted spacer takes all free width and pushes the label and arrow to
                    // the right end.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.learn_more),
                        color = MaterialTheme.colorScheme.primary
                    )
                    // The label and arrow share the primary colour. The arrow has no description,
                    // so it is treated as decoration beside the text.
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
