/*
 * Holds all preference values as one immutable snapshot, so a change means a new instance, for
 * example via copy(); only customThemeColors and notifyMeTime may be null.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences.state

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors

/**
 * The defaults describe a first run: dynamic colours and review are on; dark mode, premium,
 * calendar sync and notifications are off; reviewDate comes from getEmptyCalendar().
 */
data class PreferencesState(
    val firstTime: Boolean = true,
    val darkMode: Boolean = false,
    val dynamicColors: Boolean = true,
    val customThemeColors: ThemeColors? = null,
    val isPremium: Boolean = false,
    val syncedCalendar: Boolean = false,
    val shouldReview: Boolean = true,
    val reviewDate: Calendar = getEmptyCalendar(),
    val notificationPermission: Boolean = false,
    val shouldNotify: Boolean = false,
    val isRequestingChange: Boolean = false,
    val notifyMeTime: Calendar? = null
)
