/*
 * Nine named theme colors; the declaration order fixes each ordinal.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences

enum class ThemeColors {
    Blue,
    Pink,
    Purple,
    Aqua,
    Green,
    Orange,
    Yellow,
    Peach,
    PurpleGray
}
