/*
 * Defines the purple palette as top-level Compose colors: one full set of light-scheme roles, a
 * matching dark set, and a seed color. Each value is a 32-bit ARGB literal whose leading FF byte
 * makes it fully opaque. The light and dark sets cross-reference each other, so changing one
 * role's hex value may also call for changing its counterpart in the other set.
 */
package com.ixderix.twentyfourhours.ui.colors.purple

import androidx.compose.ui.graphics.Color

/**
 * The light primary uses the same value as the light surfaceTint, the dark inversePrimary and
 * purpleSeed, so all four should change together.
 */
val md_theme_light_primary = Color(0xFF764B9C)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFF1DAFF)
val md_theme_light_onPrimaryContainer = Color(0xFF2D004F)
val md_theme_light_secondary = Color(0xFF665A6F)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFEEDDF6)
val md_theme_light_onSecondaryContainer = Color(0xFF211829)
val md_theme_light_tertiary = Color(0xFF805156)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFFFD9DC)
val md_theme_light_onTertiaryContainer = Color(0xFF321016)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
/**
 * Background and surface share one value here, as do onBackground and onSurface.
 */
val md_theme_light_background = Color(0xFFFFFBFF)
val md_theme_light_onBackground = Color(0xFF1D1B1E)
val md_theme_light_surface = Color(0xFFFFFBFF)
val md_theme_light_onSurface = Color(0xFF1D1B1E)
val md_theme_light_surfaceVariant = Color(0xFFE9DFEA)
val md_theme_light_onSurfaceVariant = Color(0xFF4B454D)
val md_theme_light_outline = Color(0xFF7C757E)
val md_theme_light_inverseOnSurface = Color(0xFFF6EFF3)
val md_theme_light_inverseSurface = Color(0xFF322F33)
/**
 * The light inversePrimary equals the dark primary and dark surfaceTint, which keeps both schemes
 * consistent.
 */
val md_theme_light_inversePrimary = Color(0xFFDFB7FF)
val md_theme_light_surfaceTint = Color(0xFF764B9C)
val md_theme_light_outlineVariant = Color(0xFFCDC4CE)
/**
 * Both scrims are opaque black; any translucency would have to be applied where the color is used.
 */
val md_theme_light_scrim = Color(0xFF000000)
val md_theme_dark_primary = Color(0xFFDFB7FF)
val md_theme_dark_onPrimary = Color(0xFF45196A)
val md_theme_dark_primaryContainer = Color(0xFF5D3282)
val md_theme_dark_onPrimaryContainer = Color(0xFFF1DAFF)
val md_theme_dark_secondary = Color(0xFFD1C1D9)
val md_theme_dark_onSecondary = Color(0xFF372C3F)
val md_theme_dark_secondaryContainer = Color(0xFF4E4256)
val md_theme_dark_onSecondaryContainer = Color(0xFFEEDDF6)
val md_theme_dark_tertiary = Color(0xFFF3B7BC)
val md_theme_dark_onTertiary = Color(0xFF4C252A)
val md_theme_dark_tertiaryContainer = Color(0xFF663A3F)
val md_theme_dark_onTertiaryContainer = Color(0xFFFFD9DC)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
/**
 * Dark background, surface and inverseOnSurface share one value, which is also the light
 * onSurface.
 */
val md_theme_dark_background = Color(0xFF1D1B1E)
val md_theme_dark_onBackground = Color(0xFFE7E1E5)
val md_theme_dark_surface = Color(0xFF1D1B1E)
val md_theme_dark_onSurface = Color(0xFFE7E1E5)
val md_theme_dark_surfaceVariant = Color(0xFF4B454D)
val md_theme_dark_onSurfaceVariant = Color(0xFFCDC4CE)
val md_theme_dark_outline = Color(0xFF968E98)
val md_theme_dark_inverseOnSurface = Color(0xFF1D1B1E)
val md_theme_dark_inverseSurface = Color(0xFFE7E1E5)
/**
 * This reuses the light primary so the inverse roles mirror across schemes.
 */
val md_theme_dark_inversePrimary = Color(0xFF764B9C)
val md_theme_dark_surfaceTint = Color(0xFFDFB7FF)
val md_theme_dark_outlineVariant = Color(0xFF4B454D)
val md_theme_dark_scrim = Color(0xFF000000)
/**
 * The seed matches the light primary exactly.
 */
val purpleSeed = Color(0xFF764B9C)
