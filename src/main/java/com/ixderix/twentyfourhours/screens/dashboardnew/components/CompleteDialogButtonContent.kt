/*
 * Supplies a composable lambda that draws a cancel text button for the complete dialog. Clicking
 * the button sets the shared MutableState flag to false.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R

/**
 * remember is keyed on the state object, so the click lambda is reused across recompositions and
 * rebuilt only when a different MutableState is passed.
 */
@Composable
internal fun CompleteDialogButtonContent(isCompleteDialogShown: MutableState<Boolean>): @Composable (() -> Unit) = {
    TextButton(
        onClick = remember(isCompleteDialogShown) { HideCompleteDialogButtonAction(isCompleteDialogShown) }
    ) {
        Text(text = stringResource(R.string.cancel))
    }
}
