package com.ixderix.twentyfourhours

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind a context, unwrapping ContextWrappers; throws for a context without one.
 */
fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> throw IllegalStateException("No activity for $this")
}
