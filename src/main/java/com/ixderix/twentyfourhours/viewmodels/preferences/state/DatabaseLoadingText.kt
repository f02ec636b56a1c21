/*
 * Lists the three outcomes that the Context-based toString extension turns into user-facing text.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences.state

enum class DatabaseLoadingText {
    Success,
    Fail,
    DatabaseEmpty
}
