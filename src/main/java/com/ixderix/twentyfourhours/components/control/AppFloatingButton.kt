/*
 * Shows an extended floating action button whose action depends on the current navigation route,
 * and hosts the input bottom sheet that the button opens. A fixed list of buttons is matched
 * against the current route, and clicking one calls the view model's showDialog with a
 * DialogOptions value. The view model's currentDialog flow is collected into dialogState, which
 * drives InputBottomSheet; closing the sheet calls dismissDialog. Timed LaunchedEffects stagger
 * the button swap and the expansion of its label, so the icon changes before the text grows back.
 */
package com.ixderix.twentyfourhours.components.control

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddTask
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.objects.ActionButton
import com.ixderix.twentyfourhours.helpers.Screen
import com.ixderix.twentyfourhours.screens.ambitions.dialogs.AddAmbitionStructure
import com.ixderix.twentyfourhours.screens.home.dialogs.AddHabitInputStructure
import com.ixderix.twentyfourhours.screens.home.dialogs.EditHabitInputStructure
import com.ixderix.twentyfourhours.screens.types.dialogs.AddEditTypeStructure
import com.ixderix.twentyfourhours.viewmodels.DialogOptions
import com.ixderix.twentyfourhours.viewmodels.DialogState
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel
import kotlinx.coroutines.delay

@Composable
fun AppFloatingButton(
    navHostController: NavHostController,
    // Scoped to the activity so the dialog state is shared across screens
    model: DialogsViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // The list is rebuilt on every recomposition. Any route that matches none of these three
    // screens leaves currentButton null, which hides the button entirely.
    val actionButtons = listOf(
        ActionButton(
            title = stringResource(R.string.add_habit),
            screen = Screen.Home.route,
            action = { model.showDialog(DialogOptions.Habit) },
            icon = Icons.Outlined.AddTask
        ),
        ActionButton(
            title = stringResource(R.string.add_category),
            screen = Screen.Types.route,
            action = { model.showDialog(DialogOptions.Type) },
            icon = Icons.Outlined.Category
        ),
        ActionButton(
            title = stringResource(R.string.add_ambition),
            screen = Screen.Ambition.route,
            action = { model.showDialog(DialogOptions.AddAmbition) },
            icon = Icons.Outlined.EmojiEvents
        )
    )
    var textVisibility by remember {
        mutableStateOf(false)
    }
    var currentButton by remember {
        mutableStateOf<ActionButton?>(null)
    }
    val currentBackStackEntry by navHostController.currentBackStackEntryAsState()
    // derivedStateOf reads the back-stack state, so currentScreen follows navigation. A null entry
    // or a null route falls back to the empty string.
    val currentScreen by remember {
        derivedStateOf {
            currentBackStackEntry?.destination?.route ?: ""
        }
    }
    // Restarts on every navigation. It collapses the label at once, then picks the new route's
    // button after 500 ms, so the old button stays visible during the delay. For example, going
    // from Home to Types shrinks the add-habit label, and 500 ms later the icon switches to the
    // category button.
    LaunchedEffect(currentBackStackEntry) {
        textVisibility = false
        delay(500)
        currentButton = actionButtons.find { it.screen == currentScreen }
    }
    AnimatedVisibility(
        visible = currentButton != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // AnimatedVisibility keeps composing its content during the fade-out, after currentButton
        // has already become null. This early return stops the !! calls below from throwing in
        // that case.
        if (currentButton == null) {
            return@AnimatedVisibility
        }
        ExtendedFloatingActionButton(
            text = {
                AnimatedVisibility(
                    visible = textVisibility,
                    enter = expandHorizontally(),
                    exit = shrinkHorizontally()
                ) {
                    Text(currentButton!!.title)
                }
            },
            icon = {
                Icon(
                    imageVector = currentButton!!.icon,
                    contentDescription = null
                )
            },
            onClick = {
                currentButton!!.action.invoke()
            }
        )
    }
    // The key changes every time textVisibility flips, so the effect restarts each time. After
    // navigation sets the label hidden at time 0, this delay runs alongside the 500 ms swap above,
    // and the label expands again at about 500 ms. When the key flips back to visible, the effect
    // reruns and sets the same value again.
    LaunchedEffect(!textVisibility) {
        delay(500)
        textVisibility = true
    }
    val dialogState by model.currentDialog.collectAsState()
    var animationVisibility by remember {
        mutableStateOf(true)
    }
    // Each change of dialogOptions sets animationVisibility to false and then back to true 500 ms
    // later.
    LaunchedEffect(dialogState.dialogOptions) {
        animationVisibility = false
        delay(500)
        animationVisibility = true
    }
    // Input bottom sheets
    InputBottomSheet(
        dialogState = dialogState,
        onDismiss = {
            model.dismissDialog()
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InputBottomSheet(
    dialogState: DialogState,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded opens the sheet straight to full height. The habit forms receive this
    // same state object so they can act on the sheet that contains them.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The sheet is composed only while dialogOptions is non-null, so it leaves composition as soon
    // as the option turns null.
    if (dialogState.dialogOptions != null) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState
        ) {
            when (dialogState.dialogOptions) {
                DialogOptions.Habit -> {
                    AddHabitInputStructure(
                        calendarState = dialogState.calendarState,
                        onDismiss = onDismiss,
                        sheetState = sheetState
                    )
                }

                // Requires editedHabit to be set whenever EditHabit is the chosen option; if it is
                // null, the !! throws during composition.
                DialogOptions.EditHabit -> {
                    EditHabitInputStructure(
                        habitWithType = dialogState.editedHabit!!,
                        onDismiss = onDismiss,
                        sheetState = sheetState,
                        calendarState = dialogState.calendarState
                    )
                }

                DialogOptions.Type -> {
                    AddEditTypeStructure(
                        onDismiss = onDismiss
                    )
                }

                DialogOptions.AddAmbition -> {
                    AddAmbitionStructure(
                        onDismiss = onDismiss
                    )
                }

                else -> {}
            }
        }
    }
}
