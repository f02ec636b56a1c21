/*
 * Defines two parallel sets of top-level Compose color constants, one prefixed light and one
 * prefixed dark, with the same role names in each, plus one separate seed color. Each value is an
 * immutable Color built from a 32-bit ARGB literal whose top byte FF makes it fully opaque.
 * Nothing here reads or combines these values, so callers pick them by name.
 */
package com.ixderix.twentyfourhours.ui.colors.pink

import androidx.compose.ui.graphics.Color

val md_theme_light_primary = Color(0xFFA93054)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFFFD9DF)
val md_theme_light_onPrimaryContainer = Color(0xFF3F0016)
val md_theme_light_secondary = Color(0xFF75565C)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFFFD9DF)
val md_theme_light_onSecondaryContainer = Color(0xFF2B151A)
val md_theme_light_tertiary = Color(0xFF7A5732)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFFFDCBC)
val md_theme_light_onTertiaryContainer = Color(0xFF2C1700)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
/**
 * Background and surface hold the same value, and so do onBackground and onSurface, in both the
 * light and the dark set.
 */
val md_theme_light_background = Color(0xFFFFFBFF)
val md_theme_light_onBackground = Color(0xFF201A1B)
val md_theme_light_surface = Color(0xFFFFFBFF)
val md_theme_light_onSurface = Color(0xFF201A1B)
val md_theme_light_surfaceVariant = Color(0xFFF3DDE0)
val md_theme_light_onSurfaceVariant = Color(0xFF524345)
val md_theme_light_outline = Color(0xFF847375)
val md_theme_light_inverseOnSurface = Color(0xFFFAEEEE)
val md_theme_light_inverseSurface = Color(0xFF362F30)
/**
 * Light inversePrimary equals dark primary, and dark inversePrimary equals light primary, so
 * editing either primary means editing its counterpart in the other set too.
 */
val md_theme_light_inversePrimary = Color(0xFFFFB1C0)
/**
 * In each set, surfaceTint repeats that set's primary value.
 */
val md_theme_light_surfaceTint = Color(0xFFA93054)
val md_theme_light_outlineVariant = Color(0xFFD6C2C4)
val md_theme_light_scrim = Color(0xFF000000)

val md_theme_dark_primary = Color(0xFFFFB1C0)
val md_theme_dark_onPrimary = Color(0xFF660028)
val md_theme_dark_primaryContainer = Color(0xFF89153D)
val md_theme_dark_onPrimaryContainer = Color(0xFFFFD9DF)
val md_theme_dark_secondary = Color(0xFFE4BDC3)
val md_theme_dark_onSecondary = Color(0xFF43292E)
val md_theme_dark_secondaryContainer = Color(0xFF5C3F44)
val md_theme_dark_onSecondaryContainer = Color(0xFFFFD9DF)
val md_theme_dark_tertiary = Color(0xFFECBE90)
val md_theme_dark_onTertiary = Color(0xFF462A08)
val md_theme_dark_tertiaryContainer = Color(0xFF5F401D)
val md_theme_dark_onTertiaryContainer = Color(0xFFFFDCBC)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_background = Color(0xFF201A1B)
val md_theme_dark_onBackground = Color(0xFFECE0E0)
val md_theme_dark_surface = Color(0xFF201A1B)
val md_theme_dark_onSurface = Color(0xFFECE0E0)
val md_theme_dark_surfaceVariant = Color(0xFF524345)
val md_theme_dark_onSurfaceVariant = Color(0xFFD6C2C4)
val md_theme_dark_outline = Color(0xFF9F8C8F)
/**
 * Dark inverseOnSurface repeats dark background, and dark inverseSurface repeats dark onSurface.
 */
val md_theme_dark_inverseOnSurface = Color(0xFF201A1B)
val md_theme_dark_inverseSurface = Color(0xFFECE0E0)
val md_theme_dark_inversePrimary = Color(0xFFA93054)
val md_theme_dark_surfaceTint = Color(0xFFFFB1C0)
val md_theme_dark_outlineVariant = Color(0xFF524345)
val md_theme_dark_scrim = Color(0xFF000000)

/**
 * The seed sits outside both role sets, and no other constant here refers to it.
 */
val pinkSeed = Color(0xFFFB6F92)
