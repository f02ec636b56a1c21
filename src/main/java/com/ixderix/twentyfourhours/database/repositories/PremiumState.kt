/*
 * Premium states; PreferencesRepository stores them by ordinal, so their order matters.
 */
package com.ixderix.twentyfourhours.database.repositories

enum class PremiumState {
    True,
    False,
    Unregistered
}
