/*
 * Defines Compose Color constants for one light and one dark set of Material color roles, plus a
 * single seed color. Each value is a packed ARGB Long whose leading 0xff byte makes the color
 * fully opaque. The two sets mirror each other, so a role's value in one set often reappears under
 * an inverse or container role in the other.
 */
package com.ixderix.twentyfourhours.ui.colors.green

import androidx.compose.ui.graphics.Color

/**
 * Light surfaceTint repeats this value, and dark inversePrimary reuses it too, so changing it
 * means updating those lines as well.
 */
val md_theme_light_primary = Color(0xff586400)
val md_theme_light_onPrimary = Color(0xffffffff)
val md_theme_light_primaryContainer = Color(0xffd7ee55)
val md_theme_light_onPrimaryContainer = Color(0xff191e00)
val md_theme_light_secondary = Color(0xff5d6145)
val md_theme_light_onSecondary = Color(0xffffffff)
val md_theme_light_secondaryContainer = Color(0xffe2e5c2)
val md_theme_light_onSecondaryContainer = Color(0xff1a1d07)
val md_theme_light_tertiary = Color(0xff3b665b)
val md_theme_light_onTertiary = Color(0xffffffff)
val md_theme_light_tertiaryContainer = Color(0xffbdecde)
val md_theme_light_onTertiaryContainer = Color(0xff00201a)
val md_theme_light_error = Color(0xffba1a1a)
val md_theme_light_errorContainer = Color(0xffffdad6)
val md_theme_light_onError = Color(0xffffffff)
val md_theme_light_onErrorContainer = Color(0xff410002)
/**
 * Background and surface share one value here, as do onBackground and onSurface; the dark set
 * keeps the same pairing.
 */
val md_theme_light_background = Color(0xfffffcf4)
val md_theme_light_onBackground = Color(0xff1c1c17)
val md_theme_light_surface = Color(0xfffffcf4)
val md_theme_light_onSurface = Color(0xff1c1c17)
val md_theme_light_surfaceVariant = Color(0xffe4e3d2)
val md_theme_light_onSurfaceVariant = Color(0xff47483b)
val md_theme_light_outline = Color(0xff77786a)
val md_theme_light_inverseOnSurface = Color(0xfff3f1e8)
val md_theme_light_inverseSurface = Color(0xff31312b)
/**
 * Equals dark primary, so the inverse role in each set points at the other set's primary.
 */
val md_theme_light_inversePrimary = Color(0xffbcd13b)
val md_theme_light_surfaceTint = Color(0xff586400)
val md_theme_light_outlineVariant = Color(0xffc8c7b7)
/**
 * Scrim stays opaque black in both sets.
 */
val md_theme_light_scrim = Color(0xff000000)

/**
 * Dark primary also serves as dark surfaceTint and as light inversePrimary.
 */
val md_theme_dark_primary = Color(0xffbcd13b)
val md_theme_dark_onPrimary = Color(0xff2d3400)
val md_theme_dark_primaryContainer = Color(0xff424b00)
val md_theme_dark_onPrimaryContainer = Color(0xffd7ee55)
val md_theme_dark_secondary = Color(0xffc6c9a7)
val md_theme_dark_onSecondary = Color(0xff2f321a)
val md_theme_dark_secondaryContainer = Color(0xff45492f)
val md_theme_dark_onSecondaryContainer = Color(0xffe2e5c2)
val md_theme_dark_tertiary = Color(0xffa2d0c3)
val md_theme_dark_onTertiary = Color(0xff05372e)
val md_theme_dark_tertiaryContainer = Color(0xff224e44)
val md_theme_dark_onTertiaryContainer = Color(0xffbdecde)
val md_theme_dark_error = Color(0xffffb4ab)
val md_theme_dark_errorContainer = Color(0xff93000a)
val md_theme_dark_onError = Color(0xff690005)
val md_theme_dark_onErrorContainer = Color(0xffffdad6)
val md_theme_dark_background = Color(0xff1c1c17)
val md_theme_dark_onBackground = Color(0xffe5e2da)
val md_theme_dark_surface = Color(0xff1c1c17)
val md_theme_dark_onSurface = Color(0xffe5e2da)
val md_theme_dark_surfaceVariant = Color(0xff47483b)
val md_theme_dark_onSurfaceVariant = Color(0xffc8c7b7)
val md_theme_dark_outline = Color(0xff919283)
val md_theme_dark_inverseOnSurface = Color(0xff1c1c17)
val md_theme_dark_inverseSurface = Color(0xffe5e2da)
val md_theme_dark_inversePrimary = Color(0xff586400)
val md_theme_dark_surfaceTint = Color(0xffbcd13b)
val md_theme_dark_outlineVariant = Color(0xff47483b)
val md_theme_dark_scrim = Color(0xff000000)

/**
 * Kept apart from both sets, this seed value matches no role value in either set.
 */
val greenSeed = Color(0xffaabf28)
