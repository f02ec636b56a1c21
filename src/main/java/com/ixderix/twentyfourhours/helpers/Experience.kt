/*
 * Fixed experience amounts: small grants 10, medium grants 20.
 */
package com.ixderix.twentyfourhours.helpers

sealed class Experience(val amount: Int) {
    data object SmallPositivity: Experience(10)
    data object MediumPositivity: Experience(20)
}
