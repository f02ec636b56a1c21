/*
 * Renders the top app bar, with the user's experience bar as the title and a menu icon as the
 * navigation icon. Clicks on the icon go straight to onMenuClick, so the caller decides what the
 * drawer does.
 */
package com.ixderix.twentyfourhours.components.bar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.ixderix.twentyfourhours.R

/**
 * The app bar: the menu button that toggles the drawer and the user's experience bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(navController: NavHostController, onMenuClick: () -> Unit) {
    TopAppBar(
        title = { UserExperienceBar() },
        navigationIcon = {
            IconButton(onClick = onMenuClick) {
                // The content description comes from a string resource, so screen readers announce
                // the button in the user's language.
                Icon(imageVector = Icons.Outlined.Menu, contentDescription = stringResource(R.string.menu))
            }
        }
    )
}
