/*
 * Shows the onboarding flow: a column with the app icon above a horizontal pager whose pages
 * demonstrate categories, habits, experience, ambitions and statistics, ending on a sign-in page.
 * Three sample HabitType values built in the composable feed the demo pages. The view model
 * supplies the page count, and the pager's page index selects which page composable runs. A
 * launched effect flips a visibility flag after the first composition, so the whole column fades
 * in.
 */
package com.ixderix.twentyfourhours.screens.intro

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.EnergySavingsLeaf
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.levels.Level
import com.ixderix.twentyfourhours.screens.custom.charts.components.UsedTypesPieChart
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput
import com.ixderix.twentyfourhours.screens.intro.components.AmbitionsPage
import com.ixderix.twentyfourhours.screens.intro.components.CategoriesPage
import com.ixderix.twentyfourhours.screens.intro.components.HabitsPage
import com.ixderix.twentyfourhours.screens.intro.components.IntroPage
import com.ixderix.twentyfourhours.screens.intro.components.OpeningPage
import com.ixderix.twentyfourhours.screens.intro.components.SignInPage
import com.ixderix.twentyfourhours.screens.intro.viewmodels.GetStartedViewModel
import com.ixderix.twentyfourhours.screens.types.display.components.ExperienceProgressBar

/**
 * The opt-in covers the pager APIs from the foundation library. The model defaults to the instance
 * returned by viewModel(), and the navigation controller is passed through only to the final
 * sign-in page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GetStartedScreen(
    navHostController: NavHostController,
    model: GetStartedViewModel = viewModel()
) {
    // These three sample types are rebuilt on every recomposition because they are not remembered.
    // Their names come from string resources, so they follow the device language, and each gets a
    // distinct id from 1 to 3 and a distinct colour.
    val types = arrayOf(
        HabitType(
            habitTypeId = 1,
            name = stringResource(id = R.string.studying),
            color = Color.Blue.toArgb(),
            icon = Icons.Outlined.School,
            habitScore = 100,
            experience = 80,
        ),
        HabitType(
            habitTypeId = 2,
            name = stringResource(id = R.string.gardening),
            color = Color.Green.toArgb(),
            icon = Icons.Outlined.EnergySavingsLeaf,
            habitScore = 100,
            experience = 80,
        ),
        HabitType(
            habitTypeId = 3,
            name = stringResource(id = R.string.reading),
            color = Color.Gray.toArgb(),
            icon = Icons.Outlined.Book,
            habitScore = 100,
            experience = 80,
        ),
    )

    // The same list is shared by the categories, habits, ambitions and statistics pages, so all of
    // them show the same three types.
    val categories = types.toList()
    // The page count is read through a lambda, so the pager follows model.pageCount. The when
    // below handles indices 0 to 6, so any page beyond 6 composes nothing.
    val pagerState = rememberPagerState(pageCount = { model.pageCount })

    // The flag starts false so AnimatedVisibility has a hidden-to-visible change to animate.
    // Starting it true would show the content without fading in.
    var isVisible by remember { mutableStateOf(false) }

    // Both the fade-in and the fade-out last 1000 ms.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(
            animationSpec = tween(1000),
        ),
        exit = fadeOut(
            animationSpec = tween(1000),
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description keeps this purely decorative icon out of accessibility
            // services. The onSurface tint makes it follow the current theme.
            Icon(
                painter = painterResource(id = R.drawable.ic_app),
                contentDescription = null,
                modifier = Modifier.size(160.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )

            // Every page receives this same PagerState, so each one works from the pager's actual
            // position.
            HorizontalPager(
                state = pagerState
            ) {
                // it is the zero-based index of the page being composed.
                when (it) {
                    0 -> OpeningPage(currentPage = pagerState)
                    1 -> IntroPage(
                        title = stringResource(id = R.string.add_categories),
                        description = stringResource(id = R.string.categories_tutorial),
                        buttonText = stringResource(id = R.string.okay_how_can_i_use_categories),
                        currentPage = pagerState,
                    ) {
                        // The categories page renders inside IntroPage's trailing content slot,
                        // below the title, description and button text.
                        CategoriesPage(categories = categories)
                    }

                    2 -> IntroPage(
                        title = stringResource(id = R.string.habits_counters),
                        description = stringResource(id = R.string.habits_tutorial),
                        buttonText = stringResource(id = R.string.okay_what_else),
                        currentPage = pagerState,
                    ) { HabitsPage(categories = categories) }

                    // A sample category's experience towards its next level
                    3 -> IntroPage(
                        title = stringResource(id = R.string.experience),
                        description = stringResource(id = R.string.experience_tutorial),
                        buttonText = stringResource(id = R.string.are_there_more_features),
                        currentPage = pagerState,
                    ) { ExperienceProgressBar(375, Level.LevelOne) }

                    // The ambitions demo receives the same three sample types as the other pages.
                    4 -> IntroPage(
                        title = stringResource(id = R.string.ambitions),
                        description = stringResource(id = R.string.ambitions_tutorial),
                        buttonText = stringResource(id = R.string.what_about_statistics),
                        currentPage = pagerState,
                    ) { AmbitionsPage(categories = categories) }

                    // Index 5 is the last tutorial page, and its button text invites the user to
                    // begin.
                    5 -> IntroPage(
                        title = stringResource(id = R.string.statistics),
                        description = stringResource(id = R.string.stats_tutorial),
                        buttonText = stringResource(id = R.string.let_s_get_started),
                        currentPage = pagerState,
                    ) {
                        // Sample chart built from the example categories
                        UsedTypesPieChart(
                            modifier = Modifier.size(300.dp),
                            data = categories.map {
                                // Each sample type gets identical totals of 1, so every slice of
                                // the demo chart is built from the same numbers.
                                UsedTypeChartInput(
                                    habitType = it,
                                    totalCompleted = 1,
                                    totalCounts = 1,
                                    totalHours = 1f,
                                )
                            },
                            onEvent = { },
                            selectedType = null,
                        )
                    }

                    // Index 6 is the only page that receives the navigation controller.
                    6 -> SignInPage(navHostController)
                }
            }
        }
    }

    // The constant key makes this effect run once when the screen enters composition, not again on
    // recomposition. Setting the flag then triggers the one-second fade-in.
    LaunchedEffect(true) {
        isVisible = true
    }
}
