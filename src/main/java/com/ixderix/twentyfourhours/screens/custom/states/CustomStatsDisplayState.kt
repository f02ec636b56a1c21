package com.ixderix.twentyfourhours.screens.custom.states

import com.ixderix.twentyfourhours.screens.custom.objects.CategoryStat
import com.ixderix.twentyfourhours.screens.custom.objects.ConnectionStat
import com.ixderix.twentyfourhours.screens.custom.objects.NameStat

/**
 * The display state for items displayed on the Custom stat screen.
 *
 * @property categoryStat The Category stat to display
 * @property nameStat The Name stat to display
 * @property connectionStat The Connection stat to display
 * @property isLoading If the screen is currently loading data
 */
data class CustomStatsDisplayState(
    val categoryStat: CategoryStat? = null,
    val nameStat: NameStat? = null,
    val connectionStat: ConnectionStat? = null,
    val isLoading: Boolean? = null
)
