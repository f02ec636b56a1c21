package com.ixderix.twentyfourhours.database.converters

import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.room.TypeConverter
import com.ixderix.twentyfourhours.functions.emptyCalendar
import java.lang.reflect.Method

/**
 * Registered on AppDatabase with @TypeConverters; Room creates the instance itself through the
 * no-argument constructor, so nothing has to be handed to the database builder.
 */
class Converters {
    @TypeConverter
    fun fromDate(calendar: Calendar?): Long? {
        return calendar?.timeInMillis
    }

    @TypeConverter
    fun toDate(timeStamp: Long?): Calendar? {
        val calendar = emptyCalendar

        // A null timestamp maps to null, not to a calendar.
        timeStamp?.let {
            calendar.timeInMillis = it
            return calendar
        }
        return null
    }

    @TypeConverter
    fun fromIcon(icon: ImageVector): String {
        return icon.name
    }

    /**
     * Expects a name with at least two dot-separated parts: "Outlined.Home" loads class
     * androidx.compose.material.icons.outlined.HomeKt, while "Home" alone throws
     * IndexOutOfBoundsException.
     */
    @TypeConverter
    fun toIcon(iconName: String): ImageVector {
        // Load the class dynamically
        val clazz = Class.forName("androidx.compose.material.icons.outlined.${iconName.split(".")[1]}Kt")

        // Get the getter Method
        val iconGetter: Method = clazz.declaredMethods.first()
        // The getter is a static extension function, so there is no instance and Icons.Outlined is
        // passed as its receiver argument.
        return iconGetter.invoke(null, Icons.Outlined) as ImageVector
    }

    @TypeConverter
    fun toListOfInts(string: String?): List<Int>? {
        // "".split(",") gives [""], and toInt would throw on it, so an empty string maps to null
        // instead.
        if (string?.isEmpty() == true) return null
        return string?.split(",")?.map { it.toInt() }
    }

    @TypeConverter
    fun fromListOfInts(listOfInt: List<Int>?): String? {
        // An empty list is stored as "", which reads back as null, not as an empty list.
        return listOfInt?.joinToString(",")
    }
}
