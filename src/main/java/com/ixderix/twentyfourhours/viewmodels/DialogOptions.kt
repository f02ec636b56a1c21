/*
 * Names the kinds of dialog; a null value in DialogState means no dialog is open.
 */
package com.ixderix.twentyfourhours.viewmodels

enum class DialogOptions {
    Habit,
    EditHabit,
    Type,
    AddAmbition
}
