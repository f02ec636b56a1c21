/*
 * Callback that asks DialogsViewModel to show the AddCal dialog for the given Calendar, then runs
 * onDismiss.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

internal class WeekHabitsAddCalAction(
    private val dialogsViewModel: DialogsViewModel,
    private val cal: Calendar,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The dialog request always comes before onDismiss.
        dialogsViewModel.showAddCalDialog(cal)
        onDismiss()
    }
}
