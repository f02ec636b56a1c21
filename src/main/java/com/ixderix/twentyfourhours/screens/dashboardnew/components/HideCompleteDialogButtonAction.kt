/*
 * Does the same reset as HideCompleteDialogAction; CompleteDialogButtonContent uses this version
 * for its cancel button.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.runtime.MutableState

internal fun HideCompleteDialogButtonAction(isCompleteDialogShown: MutableState<Boolean>): () -> Unit = {
    isCompleteDialogShown.value = false
}
