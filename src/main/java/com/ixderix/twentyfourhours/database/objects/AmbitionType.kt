/*
 * Lists the three kinds of ambition stored in Ambition.ambitionType.
 */
package com.ixderix.twentyfourhours.database.objects

enum class AmbitionType {
    Counter, General, Hours
}
