/*
 * Defines a fixed palette of category colors and maps each constant to a Compose Color, so callers
 * can store the enum and convert it only when drawing.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.ui.graphics.Color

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

/**
 * The when covers every constant with no else branch, so a new constant without a case here fails
 * to compile.
 */
fun CategoryColor.getActualColor() = when (this) {
    CategoryColor.RED -> Color(0xFFDC1010)
    CategoryColor.ORANGE -> Color(0xFFF0A432)
    CategoryColor.YELLOW -> Color(0xFFF0C632)
    CategoryColor.GREEN -> Color(0xFFC4F572)
    CategoryColor.BLUE -> Color(0xFF285FEA)
    CategoryColor.INDIGO -> Color(0xFF9747FF)
    CategoryColor.PINK -> Color(0xFFF57272)
    CategoryColor.LIGHT_PINK -> Color(0xFFFFB8C1)
    CategoryColor.BROWN -> Color(0xFF7D3309)
    CategoryColor.GRAY -> Color(0xFF6A6D76)
    CategoryColor.DARK_GREEN -> Color(0xFF328425)
}
