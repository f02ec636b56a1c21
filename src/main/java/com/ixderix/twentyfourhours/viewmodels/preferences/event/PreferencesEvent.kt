/*
 * Defines the closed set of preference and database actions as one sealed interface, so a when
 * over it can be exhaustive. Each case is either a data class carrying the new value or a data
 * object with no payload.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences.event

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.repositories.PremiumState
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors

sealed interface PreferencesEvent {
    data class SetDynamicMode(val boolean: Boolean) : PreferencesEvent
    data class SetDarkMode(val boolean: Boolean) : PreferencesEvent
    data class SetSyncCalendar(val boolean: Boolean) : PreferencesEvent
    /**
     * Like SetThemeColors, and unlike SetReviewDate, this event takes a nullable value, so any
     * handler must cover null.
     */
    data class SetNotifyMeTime(val calendar: Calendar?) : PreferencesEvent
    data class SetReviewDate(val calendar: Calendar) : PreferencesEvent
    data object TurnOffFirstTime : PreferencesEvent
    data class SetShouldNotify(val boolean: Boolean) : PreferencesEvent
    data class SetShouldReview(val boolean: Boolean) : PreferencesEvent
    data class SetThemeColors(val themeColors: ThemeColors?) : PreferencesEvent
    data class SetNotificationPermission(val boolean: Boolean) : PreferencesEvent
    data class SetRequestingChangePermission(val boolean: Boolean) : PreferencesEvent
    data class SetPremium(val premiumState: PremiumState) : PreferencesEvent

    data object ExportDatabase : PreferencesEvent
    data object ImportDatabase : PreferencesEvent
}
