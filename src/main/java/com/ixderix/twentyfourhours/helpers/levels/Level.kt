/*
 * Defines a closed set of five levels, each pairing its level number with a finish value in
 * points, rising from 500 to 25000.
 */
package com.ixderix.twentyfourhours.helpers.levels

sealed class Level(val finishValue: Int, val level: Int) {
    data object LevelOne: Level(finishValue = 500, level = 1)
    data object LevelTwo: Level(finishValue = 2500, level = 2)
    data object LevelThree: Level(finishValue = 5000, level = 3)
    data object LevelFour: Level(finishValue = 10000, level = 4)
    data object LevelFive: Level(finishValue = 25000, level = 5)
}
