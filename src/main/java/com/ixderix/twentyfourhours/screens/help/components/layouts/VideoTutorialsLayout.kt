/*
 * Shows a help card whose click launches an ACTION_VIEW intent for a fixed video web address, so
 * Android opens it in an app that handles that URI; a play icon is passed as the card's content.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import android.content.Intent
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard

@Composable
fun VideoTutorialsLayout() {
    // Captured here because CompositionLocals can only be read during composition, not inside the
    // click lambda that runs later.
    val context = LocalContext.current
    ExplanationCard(
        title = stringResource(id = R.string.video_tutorials),
        text = stringResource(
            id = R.string.click_this_to_watch_an_introduction_video_explaining_the_basics_on_how_to_use_this_app
        ),
        onClick = {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=yjf5YGV6DjM"))
            context.startActivity(intent)
        }
    ) {
        // Decorative only, so contentDescription is null.
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null
        )
    }
}
