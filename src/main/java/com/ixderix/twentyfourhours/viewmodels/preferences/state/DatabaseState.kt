package com.ixderix.twentyfourhours.viewmodels.preferences.state

/**
 * A null databaseLoadingText means no outcome to show; it is independent of databaseLoading.
 */
data class DatabaseState(
    val databaseLoading: Boolean = false,
    val databaseLoadingText: DatabaseLoadingText? = null
)
