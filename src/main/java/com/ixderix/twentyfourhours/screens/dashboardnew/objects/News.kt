/*
 * Dashboard news entry whose actions each pair a no-argument callback with a string.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.objects

data class News(
    val title: String,
    val description: String,
    val actions: List<Pair<() -> Unit, String>>,
    val newsType: NewsTypes?
)
