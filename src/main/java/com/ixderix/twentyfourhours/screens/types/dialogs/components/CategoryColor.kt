package com.ixderix.twentyfourhours.screens.types.dialogs.components

/**
 * The when in getActualColor covers every constant, so a new constant won't compile until it gets
 * a colour there.
 */
enum class CategoryColor {
    RED,
    ORANGE,
    YELLOW,
    GREEN,
    BLUE,
    INDIGO,
    PINK,
    LIGHT_PINK,
    BROWN,
    GRAY,
    DARK_GREEN
}
