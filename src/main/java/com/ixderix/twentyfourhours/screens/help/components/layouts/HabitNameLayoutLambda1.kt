/*
 * Provides a ColumnScope composable body, keyed -128201029, that skips to its group end when the
 * changed mask and composer allow it. Otherwise it only opens and closes a trace section while
 * tracing is active.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object HabitNameLayoutLambda1 : Lambda<Unit>(3),
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        explanationCard: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 81) == 16 && composer.skipping) {
            // For example, changed = 16 gives 16 and 81 = 16 and skips here on a skipping
            // composer. changed = 0 gives 0 and runs the else branch.
            composer.skipToGroupEnd()
        } else {
            // Each trace call is wrapped in its own isTraceInProgress check, so no event is
            // started or ended while tracing is off.
            if (isTraceInProgress()) traceEventStart(
                -128201029,
                changed,
                -1,
                "com.ixderix.twentyfourhours.screens.help.components.layouts.ComposableSingletons\$HabitNameLayoutKt.lambda-1.<anonymous> (HabitNameLayout.kt:28)"
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
