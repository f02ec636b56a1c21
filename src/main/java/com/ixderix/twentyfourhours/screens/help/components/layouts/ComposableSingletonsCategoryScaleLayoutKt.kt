/*
 * Keeps one shared composable-lambda wrapper for each CategoryScaleLayout body object, created
 * once when the object is first accessed. Each wrapper comes from composableLambdaInstance with a
 * fixed key and tracked = false. It is then cast to Function3 so callers can invoke it with a
 * ColumnScope, a Composer and a changed mask.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function3

internal object `ComposableSingletons$CategoryScaleLayoutKt` {
    internal val lambda_1: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1785081371,
        false,
        CategoryScaleLayoutLambda1
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * The keys for lambda_2 to lambda_5 equal the keys their body objects pass to traceEventStart,
     * so a key changed here must also be changed there.
     */
    internal val lambda_2: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        26864978,
        false,
        CategoryScaleLayoutLambda2
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        826439507,
        false,
        CategoryScaleLayoutLambda3
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1626014036,
        false,
        CategoryScaleLayoutLambda4
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_5: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -1869378731,
        false,
        CategoryScaleLayoutLambda5
    ) as Function3<ColumnScope, Composer, Int, Unit>
}
