/*
 * Four period kinds: Daily, Weekly, Monthly, or one SpecificDate.
 */
package com.ixderix.twentyfourhours.database.objects

enum class TimeSpan {
    Daily,
    Weekly,
    Monthly,
    SpecificDate
}
