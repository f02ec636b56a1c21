/*
 * Lays out one intro pager page: a centred title and description, the caller's sample content,
 * then a button. The button animates the PagerState it is given one page forward, so every page
 * that shares that state moves the same pager.
 */
package com.ixderix.twentyfourhours.screens.intro.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * One tutorial page: title, description, a sample, and a button that moves to the next page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IntroPage(
    title: String,
    description: String,
    buttonText: String,
    currentPage: PagerState,
    content: @Composable () -> Unit
) {
    // animateScrollToPage suspends, so the click launches it in a scope tied to this page's
    // composition.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title and description are both centred, since the column only centres the text boxes
        // themselves.
        Text(text = title, style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
        Text(text = description, textAlign = TextAlign.Center)
        // The caller's sample is placed between the description and the button.
        content()
        // The target is the current page plus one. On the last page that index lies past the end,
        // and animateScrollToPage keeps it within the page range.
        Button(onClick = { scope.launch { currentPage.animateScrollToPage(currentPage.currentPage + 1) } }) {
            Text(text = buttonText)
        }
    }
}
