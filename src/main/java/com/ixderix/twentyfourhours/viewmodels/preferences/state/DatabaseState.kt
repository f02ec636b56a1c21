/*
 * Pairs a loading flag with an optional outcome, and resolves each outcome to its localized string
 * resource.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences.state

import android.content.Context
import com.ixderix.twentyfourhours.R

/**
 * The defaults give an idle state: not loading, and a null outcome, so there is nothing to map.
 */
data class DatabaseState(
    val databaseLoading: Boolean = false,
    val databaseLoadingText: DatabaseLoadingText? = null
)

/**
 * The when is exhaustive, so a new enum constant forces a new branch; taking a Context keeps this
 * separate from the member toString().
 */
fun DatabaseLoadingText.toString(context: Context): String {
    return when (this) {
        DatabaseLoadingText.Success -> context.getString(R.string.task_was_successful)
        DatabaseLoadingText.Fail -> context.getString(R.string.there_has_been_an_error_try_again_later)
        DatabaseLoadingText.DatabaseEmpty -> context.getString(R.string.your_database_is_empty_therefore_is_cannot_be_imported)
    }
}
