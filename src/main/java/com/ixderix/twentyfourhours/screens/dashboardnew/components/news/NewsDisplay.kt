/*
 * Builds three fixed news cards and shows them in a horizontal pager that auto-advances every five
 * seconds and wraps back to the start. Each card has one action paired with its button label, and
 * each action opens a web address through an ACTION_VIEW intent. The list is rebuilt on every
 * recomposition, and the pager reads its size through the pageCount lambda.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components.news

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.dashboardnew.objects.News
import com.ixderix.twentyfourhours.screens.dashboardnew.objects.NewsTypes
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewsDisplay() {
    // Order of the add calls is page order: page 0 is the social card, page 1 the store review,
    // page 2 the update notice.
    val news: MutableList<News> = mutableListOf()
    // Captured here so the click lambdas can start activities later, when they run outside
    // composition.
    val context = LocalContext.current
    news.add(
        News(
            title = stringResource(R.string.check_out_our_instagram),
            description = stringResource(R.string.second_news_string),
            actions = listOf(
                {
                    // Each action is a Pair of the click lambda and its button label, built with
                    // the infix to.
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/newsapp/"))
                    context.startActivity(intent)
                } to stringResource(R.string.go_to_instagram)
            ),
            newsType = NewsTypes.Link
        )
    )
    news.add(
        News(
            title = stringResource(R.string.review_our_app),
            description = stringResource(R.string.review_text),
            actions = listOf(
                {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ixderix.twentyfourhours")
                        )
                    context.startActivity(
                        intent
                    )
                } to stringResource(R.string.go_to_store_page)
            ),
            newsType = NewsTypes.Link
        )
    )
    news.add(
        News(
            title = stringResource(R.string.new_update_2_6_0),
            description = stringResource(R.string.news_string),
            actions = listOf(
                {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://video.example/premium-features"))
                    context.startActivity(intent)
                } to stringResource(R.string.watch_premium_features)
            ),
            newsType = null
        )
    )

    // The lambda reads news.size, which is 3 here, so the pager has pages 0 to 2.
    val state = rememberPagerState(pageCount = { news.size })

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The page index always lies within 0 until pageCount, so it can index news directly.
        HorizontalPager(state = state) { page ->
            NewsItem(news = news[page])
        }
    }

    // Auto-advance the pager every 5 seconds, wrapping back to the first page
    LaunchedEffect(true) {
        // The constant key starts this coroutine once per entry into composition, and leaving
        // composition cancels it at its next suspension.
        while (true) {
            if (news.size > 1) {
                delay(5000L)
                // animateScrollToPage suspends until the animation ends, so each five-second wait
                // starts after the previous scroll. From page 2 of 3 the pager goes back to 0 over
                // 2000 ms, and otherwise it moves one page forward over 1000 ms.
                if (state.currentPage == news.size - 1) {
                    state.animateScrollToPage(0, animationSpec = tween(durationMillis = 2000))
                } else {
                    state.animateScrollToPage(state.currentPage + 1, animationSpec = tween(durationMillis = 1000))
                }
            }
        }
    }
}
