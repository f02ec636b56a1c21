/*
 * Holds composable lambdas, each created once as a val on a single object, that draw an empty
 * slot, a delete icon, a check icon and a localized delete label.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R

// Stateless composable lambdas shared by the sub-type dialog.
internal object `ComposableSingletons$SubTypeDialogKt` {
    /**
     * Draws nothing, so any slot given this lambda renders empty.
     */
    internal val lambda_1: @Composable (() -> Unit) = {
    }

    /**
     * A null content description means screen readers skip this icon.
     */
    internal val lambda_2: @Composable (() -> Unit) = {
        Icon(
            Icons.Outlined.Delete,
            contentDescription = null
        )
    }

    internal val lambda_3: @Composable (() -> Unit) = {
        Icon(
            Icons.Outlined.Check,
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver means this lambda fits only slots that expect row-scoped content.
     */
    internal val lambda_4: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.delete)
        )
    }
}
