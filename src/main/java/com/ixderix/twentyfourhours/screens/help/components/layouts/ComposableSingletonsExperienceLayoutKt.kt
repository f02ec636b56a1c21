/*
 * Exposes five shared wrappers around ExperienceLayoutLambda1 to ExperienceLayoutLambda5. Each is
 * built once, on first access to the object, through composableLambdaInstance with tracked =
 * false, and is cast to the three-argument function type.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function3

internal object `ComposableSingletons$ExperienceLayoutKt` {
    /**
     * Every key here matches the key the wrapped object passes to traceEventStart, for example
     * 318355949 for ExperienceLayoutLambda1. They stay equal only if both sides are edited
     * together.
     */
    internal val lambda_1: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        318355949,
        false,
        ExperienceLayoutLambda1
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_2: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -1897992604,
        false,
        ExperienceLayoutLambda2
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        573787429,
        false,
        ExperienceLayoutLambda3
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -1249399834,
        false,
        ExperienceLayoutLambda4
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_5: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1222380199,
        false,
        ExperienceLayoutLambda5
    ) as Function3<ColumnScope, Composer, Int, Unit>
}
