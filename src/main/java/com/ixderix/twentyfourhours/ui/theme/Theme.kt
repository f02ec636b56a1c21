/*
 * Chooses the Material 3 colour scheme from the user's preferences and wraps the content in
 * MaterialTheme. Dynamic colours win when they are enabled and the device runs API level S
 * (Android 12) or later. Otherwise themeColorScheme maps the chosen ThemeColors to one of the
 * imported light/dark pairs. In both paths, darkMode picks the dark or the light scheme.
 */
package com.ixderix.twentyfourhours.ui.theme

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ixderix.twentyfourhours.ui.colors.aqua.darkColors as aquaDark
import com.ixderix.twentyfourhours.ui.colors.aqua.lightColors as aquaLight
import com.ixderix.twentyfourhours.ui.colors.green.darkColors as greenDark
import com.ixderix.twentyfourhours.ui.colors.green.lightColors as greenLight
import com.ixderix.twentyfourhours.ui.colors.light_blue.darkColors as peachDark
import com.ixderix.twentyfourhours.ui.colors.light_blue.lightColors as peachLight
import com.ixderix.twentyfourhours.ui.colors.orange.darkColors as orangeDark
import com.ixderix.twentyfourhours.ui.colors.orange.lightColors as orangeLight
import com.ixderix.twentyfourhours.ui.colors.pink.darkColors as pinkDark
import com.ixderix.twentyfourhours.ui.colors.pink.lightColors as pinkLight
import com.ixderix.twentyfourhours.ui.colors.purple.darkColors as purpleDark
import com.ixderix.twentyfourhours.ui.colors.purple.lightColors as purpleLight
import com.ixderix.twentyfourhours.ui.colors.purple_gray.darkColors as purpleGrayDark
import com.ixderix.twentyfourhours.ui.colors.purple_gray.lightColors as purpleGrayLight
import com.ixderix.twentyfourhours.ui.colors.yellow.darkColors as yellowDark
import com.ixderix.twentyfourhours.ui.colors.yellow.lightColors as yellowLight
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

@Composable
fun TwentyFourHoursTheme(preferences: PreferencesState, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colorScheme = when {
        // Below API level S the dynamicColors preference is ignored and the custom palette is
        // used. The check also keeps the dynamic scheme calls off API levels that lack them.
        preferences.dynamicColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (preferences.darkMode) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        else -> themeColorScheme(preferences.customThemeColors, preferences.darkMode)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

// The chosen predefined theme's scheme, dark or light; none chosen is Blue
fun themeColorScheme(themeColors: ThemeColors?, darkMode: Boolean): ColorScheme {
    // The when covers every listed ThemeColors value plus null without an else. Because it is used
    // as an expression, a new ThemeColors value will not compile until it gets a pair here.
    val (light, dark) = when (themeColors) {
        // The unaliased lightColors and darkColors are not imported, so they resolve from this
        // package and serve as the Blue pair.
        ThemeColors.Blue, null -> lightColors to darkColors
        ThemeColors.Aqua -> aquaLight to aquaDark
        ThemeColors.Green -> greenLight to greenDark
        ThemeColors.Yellow -> yellowLight to yellowDark
        ThemeColors.Orange -> orangeLight to orangeDark
        ThemeColors.Peach -> peachLight to peachDark
        ThemeColors.Pink -> pinkLight to pinkDark
        ThemeColors.Purple -> purpleLight to purpleDark
        ThemeColors.PurpleGray -> purpleGrayLight to purpleGrayDark
    }
    return if (darkMode) dark else light
}
