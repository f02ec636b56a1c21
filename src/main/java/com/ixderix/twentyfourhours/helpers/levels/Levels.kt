/*
 * Maps a point total to a Level through fixed threshold checks, uses that mapping to tell whether
 * added experience crosses into another level, and builds a text listing of every level's finish
 * value. The private levels list is read only by the text listing, while the mapping compares
 * against each level object directly.
 */
package com.ixderix.twentyfourhours.helpers.levels

import android.content.Context
import com.ixderix.twentyfourhours.R

class Levels {

    companion object {
        private val levels: List<Level> = listOf(
            Level.LevelOne,
            Level.LevelTwo,
            Level.LevelThree,
            Level.LevelFour,
            Level.LevelFive
        )

        fun distinguishLevel(amount: Int): Level {
            return when {
                amount < Level.LevelOne.finishValue -> Level.LevelOne
                // A level's finish value already belongs to the next level: 500 gives LevelTwo
                // and 2500 LevelThree. From 10000 on it is LevelFive, with no upper cap.
                Level.LevelOne.finishValue <= amount && amount < Level.LevelTwo.finishValue -> Level.LevelTwo
                Level.LevelTwo.finishValue <= amount && amount < Level.LevelThree.finishValue -> Level.LevelThree
                Level.LevelThree.finishValue <= amount && amount < Level.LevelFour.finishValue -> Level.LevelFour
                else -> Level.LevelFive
            }
        }

        fun getLevelsToString(context: Context): String {
            var result = ""
            for (level in levels) {
                // Each level adds one line, such as the localized level word followed by " 2: 2500
                // points to level", so the result ends with a newline.
                result += context.getString(R.string.level) + " " + level.level + ": " + level.finishValue + " points to level\n"
            }
            return result
        }

        /**
         * Compares the level before and after adding newExperience: 400 plus 150 moves from
         * LevelOne to LevelTwo and returns true, while 10000 plus any positive amount stays
         * LevelFive and returns false.
         */
        fun hasLevelChanged(currentAmount: Int, newExperience: Int): Boolean {
            return distinguishLevel(currentAmount) != distinguishLevel(currentAmount + newExperience)
        }
    }
}
