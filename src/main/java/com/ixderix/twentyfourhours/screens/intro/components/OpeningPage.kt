/*
 * Draws the first intro page, which offers two ways forward through the shared PagerState. One
 * button animates to the next page; the other jumps to the last page. Both buttons run their
 * scroll in the coroutine scope remembered here.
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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import kotlinx.coroutines.launch

/**
 * First page: a welcome, then either the tutorial (next page) or straight to the last page, sign-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OpeningPage(currentPage: PagerState) {
    // This one scope serves both buttons.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The welcome title is centred in the same style as the other intro pages' titles.
        Text(
            text = stringResource(R.string.welcome_to_24_hours),
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center
        )
        // With currentPage 0, this animates to page 1, and the tutorial then goes on one page at a
        // time.
        Button(onClick = { scope.launch { currentPage.animateScrollToPage(currentPage.currentPage + 1) } }) {
            Text(text = stringResource(R.string.get_started))
        }
        // A jump, not an animation: this page's scope ends as soon as the page scrolls out of view
        TextButton(onClick = { scope.launch { currentPage.scrollToPage(currentPage.pageCount - 1) } }) {
            // pageCount - 1 is the last index: with 5 pages, the jump lands on page 4.
            Text(text = stringResource(R.string.skip_tutorial))
        }
    }
}
