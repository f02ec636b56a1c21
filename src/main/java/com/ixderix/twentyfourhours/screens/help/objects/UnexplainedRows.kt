/*
 * Single-constant HelpRow enum; its Stopper is a distinct type from Videos.Stopper despite sharing
 * the name.
 */
package com.ixderix.twentyfourhours.screens.help.objects

enum class UnexplainedRows : HelpRow {
    Stopper,
}
