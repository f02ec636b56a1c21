package com.ixderix.twentyfourhours.helpers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A helper class for stat calculations and their presentation
 */
class StatHelper {
    companion object {

        /**
         * A function that determines the specific icon for current stat difference percentage
         * @param percentage - difference scale, used for icon presentation
         * @return a desired Vector Icon
         */
        fun getDifferencePresentation(percentage: Int): ImageVector {
            // Only the sign matters here. Any positive value gets the up arrow, and only zero gets
            // the dash.
            return if (percentage > 0)
                Icons.Outlined.KeyboardArrowUp
            else if (percentage == 0)
                Icons.Outlined.Remove
            else
                Icons.Outlined.KeyboardArrowDown
        }

        /**
         * A function that calculates habit stats
         * @param amount - amount of specific habit value, i.e. amount of every habit's activations in a day
         * @param max - maximum readiness of the habit value for its calculation, i.e. maximum productivity value
         * @return the percentage of `amount` relative to `max`
         */
        fun calculatePercentage(amount: Int, max: Int): Int {
            // Dividing by a Float keeps the fraction before truncation, so 1 of 3 gives 33, not 0.
            // A zero max yields 0 for a zero amount (NaN) and Int.MAX_VALUE for a positive one.
            return (amount / max.toFloat() * 100).toInt()
        }


        /**
         * A helper function to calculate the percentage difference between two values.
         *
         * This function calculates the percentage increase or decrease from the `old` value
         * to the `new` value. It handles cases where the `old` value is zero to avoid
         * division by zero errors.
         *
         * @param old The original value.
         * @param new The new value.
         * @return An integer representing the percentage difference between the `old` and `new` values.
         *         A positive value indicates an increase, a negative value indicates a decrease,
         *         and zero indicates no change. If `old` is zero and `new` is not zero, it returns 100.
         */
        fun calculatePercentageDifference(old: Float, new: Float): Int {
            // When both are zero the check falls through and 0/0 gives NaN, which toInt turns into
            // 0 ("no change"). For example, 4 to 5 gives 25 and 5 to 4 gives -20.
            if (old == 0f && new != 0f) return 100
            return (((new - old) / old) * 100).toInt()
        }

        /**
         * A helper function to calculate the percentage difference between two values.
         *
         * This function calculates the percentage increase or decrease from the `old` value
         * to the `new` value. It handles cases where the `old` value is zero to avoid
         * division by zero errors.
         *
         * @param old The original value.
         * @param new The new value.
         * @return An integer representing the percentage difference between the `old` and `new` values.
         *         A positive value indicates an increase, a negative value indicates a decrease,
         *         and zero indicates no change. If `old` is zero and `new` is not zero, it returns 100.
         */
        fun calculatePercentageDifference(old: Int, new: Int): Int {
            if (old == 0 && new != 0) return 100
            // Converting to Float before dividing avoids integer division: 3 to 4 gives 33. A zero
            // old cannot throw ArithmeticException.
            return (((new - old).toFloat() / old) * 100).toInt()
        }
    }
}
