package com.ixderix.twentyfourhours.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

@Composable
fun TwentyFourHoursTheme(preferences: PreferencesState, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colorScheme = when {
        preferences.dynamicColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (preferences.darkMode) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        preferences.darkMode -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
