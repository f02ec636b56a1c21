/*
 * Pairs a boolean condition with an integer count in one value.
 */
package com.ixderix.twentyfourhours.screens.custom.objects

data class RatioStat(val ratioCondition: Boolean, val count: Int)
