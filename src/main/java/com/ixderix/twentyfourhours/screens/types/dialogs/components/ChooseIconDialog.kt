/*
 * Shows a fixed-size searchable grid of outlined Material icons and reports the one the user taps.
 * Each icon has a list of keywords, and the search text, held in remembered local state, narrows
 * the grid to icons whose keyword list contains that text. Tapping an icon first sets the caller's
 * isIconDialogOpen flag to false and then sends HabitTypeEvent.SetIcon with that icon through
 * onEvent. The caller owns both the flag and the event handler, and the only state the dialog
 * keeps is the search text.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.*
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.components.general.AppTextField
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent

/**
 * isIconDialogOpen is only written here, never read. The caller decides whether to show this
 * composable based on that flag, and it receives the chosen icon only through onEvent.
 */
@Composable
fun ChooseIconDialog(
    onEvent: (HabitTypeEvent) -> Unit,
    isIconDialogOpen: MutableState<Boolean>
) {
    // The list holds 45 icons, and its order is the grid order: 4 per row, so 11 full rows plus
    // one row with a single icon. Several icons share identical keyword lists, so one search term
    // can bring up a whole group. For example, "gym" matches Hiking, DirectionsRun, SportsTennis
    // and SportsGymnastics. The list is rebuilt on every recomposition.
    val icons: List<Pair<ImageVector, List<String>>> = listOf(
        Pair(Icons.Outlined.SportsEsports, listOf("gaming", "computer", "games")),
        Pair(Icons.Outlined.Hiking, listOf("sports", "workout", "gym")),
        Pair(Icons.Outlined.DirectionsRun, listOf("sports", "workout", "gym")),
        Pair(Icons.Outlined.DirectionsCar, listOf("driving", "car", "road")),
        Pair(Icons.Outlined.SportsTennis, listOf("sports", "workout", "gym")),
        Pair(Icons.Outlined.SportsGymnastics, listOf("sports", "workout", "gym")),
        Pair(Icons.Outlined.Bedtime, listOf("sleep", "bed", "night")),
        Pair(Icons.Outlined.Bed, listOf("sleep", "bed", "night")),
        Pair(Icons.Outlined.ShoppingCart, listOf("shopping", "mall", "buy")),
        Pair(Icons.Outlined.ShoppingBag, listOf("shopping", "mall", "buy")),
        Pair(Icons.Outlined.Payments, listOf("shopping", "mall", "buy", "work", "money")),
        Pair(Icons.Outlined.Nature, listOf("nature", "park", "outside")),
        Pair(Icons.Outlined.Park, listOf("nature", "park", "outside")),
        Pair(Icons.Outlined.Attractions, listOf("fun", "park", "amusement", "games")),
        Pair(Icons.Outlined.Celebration, listOf("party", "park", "amusement", "games")),
        Pair(Icons.Outlined.Groups, listOf("social", "group", "friends")),
        Pair(Icons.Outlined.LocalBar, listOf("party", "fun", "night")),
        Pair(Icons.Outlined.Nightlife, listOf("party", "fun", "night")),
        Pair(Icons.Outlined.Home, listOf("home", "house", "household")),
        Pair(Icons.Outlined.Work, listOf("job", "office", "work")),
        Pair(Icons.Outlined.Apartment, listOf("office", "building", "work")),
        Pair(Icons.Outlined.Computer, listOf("television", "screen", "computer")),
        Pair(Icons.Outlined.LocalPolice, listOf("shield", "safety", "police")),
        Pair(Icons.Outlined.Flight, listOf("sky", "plane", "flight")),
        Pair(Icons.Outlined.Favorite, listOf("favorite", "heart", "like")),
        Pair(Icons.Outlined.Grade, listOf("favorite", "grade", "star")),
        Pair(Icons.Outlined.Mood, listOf("mindfulness", "happy", "mood")),
        Pair(Icons.Outlined.Vaccines, listOf("care", "health", "medical")),
        Pair(Icons.Outlined.CrueltyFree, listOf("animals", "care", "bunny")),
        Pair(Icons.Outlined.Cookie, listOf("cookie", "eating", "food")),
        Pair(Icons.Outlined.Edit, listOf("drawing", "studying", "writing")),
        Pair(Icons.Outlined.Brush, listOf("write", "painting", "brush")),
        Pair(Icons.Outlined.WbSunny, listOf("daily", "sun", "outside")),
        Pair(Icons.Outlined.Landscape, listOf("outside", "nature", "landscape")),
        Pair(Icons.Outlined.AutoStories, listOf("books", "reading", "studying")),
        Pair(Icons.Outlined.Paid, listOf("work", "currency", "money")),
        Pair(Icons.Outlined.Phone, listOf("social", "conversation", "phone")),
        Pair(Icons.Outlined.School, listOf("university", "studying", "school")),
        Pair(Icons.Outlined.HistoryEdu, listOf("studying", "university", "education")),
        Pair(Icons.Outlined.Bathtub, listOf("shower", "bathtub", "cleaning")),
        Pair(Icons.Outlined.Restaurant, listOf("eating", "restaurant", "food")),
        Pair(Icons.Outlined.LunchDining, listOf("eating", "restaurant", "food")),
        Pair(Icons.Outlined.LocalCafe, listOf("coffee", "restaurant", "cafe")),
        Pair(Icons.Outlined.Kitchen, listOf("kitchen", "home", "cooking")),
        Pair(Icons.Outlined.CleaningServices, listOf("cleaning", "household", "home")),
    )
    // The box has a fixed size of 400 by 200 dp. The search field and the grid share that height,
    // so the grid usually gets only the space left below the field and scrolls within it.
    Box(
        modifier = Modifier
            .width(400.dp)
            .height(200.dp)
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // The filter starts empty. An empty string is contained in every keyword list, so all 45
        // icons show until the user types.
        var filter by remember {
            mutableStateOf("")
        }
        // The column is padded by 16 dp and spaces its two children 8 dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each keystroke replaces the filter. That triggers a recomposition, which filters the
            // icon list again.
            AppTextField(
                value = filter,
                onValueChange = { filter = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = "Search") },
                trailingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) }
            )
            // The match runs on the list's toString form, such as "[sleep, bed, night]". It is
            // case-sensitive and matches substrings. For example, "work" matches the 4 icons
            // listing "work" and also the 4 whose lists contain "workout", giving 8 icons. "Gym"
            // matches nothing, because every keyword is lowercase.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
            ) {
                // Matches the filter text against the joined keyword list of each icon
                items(icons.filter { it.second.toString().contains(filter) }) { icon ->
                    FilledTonalIconButton(
                        onClick = {
                            isIconDialogOpen.value = false
                            onEvent(HabitTypeEvent.SetIcon(icon.first))
                        },
                        modifier = Modifier.padding(8.dp)
                    ) {
                        // The ImageVector drawn here is the same object passed in SetIcon. The
                        // caller therefore receives exactly the icon the user saw and tapped.
                        Icon(icon.first, contentDescription = null)
                    }
                }
            }
        }
    }
}
