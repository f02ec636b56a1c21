/*
 * Formats a float as a whole number when it has no fraction, otherwise with two decimals.
 */
package com.ixderix.twentyfourhours.helpers

class Formatter {
    companion object {
        fun formatFloat(number: Float) : String {
            return if (number%1 > 0) {
                String.format("%.2f", number)
            } else {
                number.toInt().toString()
            }
        }
    }
}
