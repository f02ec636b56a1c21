/*
 * Builds the content of a modal navigation drawer: a fixed list of destinations, then a Premium
 * entry, then a review entry when the preferences ask for one. On each recomposition the route of
 * the current back stack entry is compared with each item's own route and its additional routes to
 * mark the selected item. Clicking an entry that is not blocked calls onClick, pops the back stack
 * and navigates to the item's route as single top. PreferencesState supplies premium status, the
 * flavour used for the Premium icon and whether to show the review entry.
 */
package com.ixderix.twentyfourhours.components.control

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoGraph
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.HotelClass
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.objects.NavigationItem
import com.ixderix.twentyfourhours.helpers.Screen
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

/**
 * onClick runs before navigation for every unblocked list item and for the Premium item, but not
 * for the review item or for blocked items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawerNavigation(
    preferencesState: PreferencesState,
    navHostController: NavHostController,
    onClick: () -> Unit
) {

    var currentScreen by remember {
        mutableStateOf("")
    }

    // Because this is observed state, any back stack change recomposes the drawer and moves the
    // selection highlight.
    val entry by navHostController.currentBackStackEntryAsState()

    // Used here only for the Premium click event, and passed on to requestReview.
    val analytics = Firebase.analytics
    val context = LocalContext.current

    // Rebuilt on every composition, in drawer order. The custom statistics item is blocked
    // whenever isPremium is false. additionalScreens lets a group entry stay highlighted on its
    // sub-screens.
    val items = listOf(
        NavigationItem(
            stringResource(id = R.string.home),
            Icons.Outlined.Home,
            Screen.Home
        ),
        NavigationItem(
            stringResource(id = R.string.dashboard),
            Icons.Outlined.Dashboard,
            Screen.Dashboard,
            dividerAfter = true
        ),
        NavigationItem(
            stringResource(id = R.string.categories),
            Icons.Outlined.Category,
            Screen.TypeScreens,
            additionalScreens = listOf(
                Screen.Type,
                Screen.Types
            )
        ),
        NavigationItem(
            stringResource(id = R.string.ambitions),
            Icons.Outlined.EmojiEvents,
            Screen.Ambition
        ),
        NavigationItem(
            stringResource(id = R.string.custom_statistics),
            Icons.Outlined.AutoGraph,
            Screen.CustomStats,
            dividerAfter = true,
            isBlocked = !preferencesState.isPremium
        ),
        NavigationItem(
            stringResource(id = R.string.information),
            Icons.Outlined.Info,
            Screen.HelpScreens,
            additionalScreens = listOf(
                Screen.Help,
                Screen.HelpRow
            )
        ),
        NavigationItem(
            stringResource(id = R.string.achievements),
            Icons.Outlined.HotelClass,
            Screen.Achievements
        ),
        NavigationItem(
            stringResource(id = R.string.settings),
            Icons.Outlined.Settings,
            Screen.Settings,
            dividerAfter = true
        )
    )

    // A missing entry, destination or route all collapse to an empty string here.
    currentScreen = entry?.destination?.route.orEmpty()

    ModalDrawerSheet {
        // Selection example: on the Screen.Help route, the Information item is highlighted because
        // Screen.Help is in its additionalScreens, even though its own route is
        // Screen.HelpScreens.
        items.forEach { item ->
            NavigationDrawerItem(
                label = {
                    Text(
                        text = item.name,
                        color = if (item.isBlocked)
                            MaterialTheme.colorScheme.error
                        else
                            MaterialTheme.colorScheme.onPrimaryContainer
                    )
                },
                selected = item.screen.route == currentScreen ||
                        item.additionalScreens.any { it.route == currentScreen },
                onClick = {
                    if (!item.isBlocked) {
                        // onClick runs first, then the current destination is popped, so moving
                        // between drawer destinations replaces the top entry instead of stacking
                        // them. A blocked item skips all of this, so it only shows in the error
                        // colour and does nothing.
                        onClick()
                        navHostController.popBackStack()
                        navHostController.navigate(item.screen.route) {
                            // Prevents a second copy of the target destination when it is already
                            // on top after the pop.
                            launchSingleTop = true
                        }
                    }
                },
                modifier = Modifier.padding(8.dp),
                icon = {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = null,
                        tint = if (item.isBlocked)
                            MaterialTheme.colorScheme.error
                        else
                            MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
            )
            // Set on Dashboard, Custom statistics and Settings, which splits the list into three
            // groups and puts a divider above the Premium entry.
            if (item.dividerAfter) {
                HorizontalDivider()
            }
        }
        // Always shown, whatever the premium status. Its click logs an analytics event before
        // following the same onClick, pop and navigate order as the list items.
        NavigationDrawerItem(
            label = {
                DrawerItemText(text = stringResource(id = R.string.premium_plus_premium))
            },
            selected = Screen.Premium.route == currentScreen,
            onClick = {
                analytics.logEvent("premium_screen_click", null)
                onClick()
                navHostController.popBackStack()
                navHostController.navigate(Screen.Premium.route) {
                    // Same single-top rule as the list items, so an already shown Premium screen
                    // is not duplicated.
                    launchSingleTop = true
                }
            },
            modifier = Modifier.padding(8.dp),
            icon = {
                when (preferencesState.getApplicationFlavour()) {
                    "CT" -> Icon(
                        painter = painterResource(
                            id = R.drawable.ic_timer
                        ),
                        contentDescription = null
                    )

                    "RG" -> Icon(
                        painter = painterResource(
                            id = R.drawable.ic_radar
                        ),
                        contentDescription = null
                    )

                    "TW" -> Icon(
                        painter = painterResource(
                            id = R.drawable.ic_radar
                        ),
                        contentDescription = null
                    )

                    else -> Icon(
                        painter = painterResource(
                            id = R.drawable.ic_clock
                        ),
                        contentDescription = null
                    )
                }
            }
        )
        // Shown only while shouldReview is true. It is never marked selected, and its click only
        // calls requestReview with the analytics instance and the current context. It neither
        // calls onClick nor navigates, so the drawer's back stack is left untouched.
        if (preferencesState.shouldReview) {
            NavigationDrawerItem(
                label = {
                    DrawerItemText(text = stringResource(id = R.string.review_app))
                },
                selected = false,
                onClick = {
                    requestReview(analytics, context)
                },
                modifier = Modifier.padding(8.dp),
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.ThumbUp,
                        contentDescription = null
                    )
                }
            )
        }
    }

}
