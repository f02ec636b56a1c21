/*
 * Returns a callback that hides the complete dialog by clearing its shared flag.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.runtime.MutableState

internal fun HideCompleteDialogAction(isCompleteDialogShown: MutableState<Boolean>): () -> Unit = {
    isCompleteDialogShown.value = false
}
