package com.ixderix.twentyfourhours.screens.custom.states

/**
 * A Custom Stat Type. Used as an indicator of what type of stat to create.
 */
enum class CustomStatType {
    /**
     * Declaration order sets each ordinal and entries order; reordering changes both.
     */
    Connection, Name, Category
}
