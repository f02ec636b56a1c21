/*
 * Stores the stopper button's row content as one composable lambda on an internal object. An
 * outlined timer icon and the stopper string are both tinted onPrimaryContainer, and the label
 * uses bodySmall text.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R

/**
 * Content of the stopper button: a timer icon followed by its label.
 */
internal object `ComposableSingletons$StopperButtonKt` {
  /**
   * The lambda runs in RowScope, placing the icon before the text. The icon has a null content
   * description, leaving the text as the only readable label.
   */
  internal var lambda_1: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Outlined.Timer,
          contentDescription = null,
          tint = MaterialTheme.colorScheme.onPrimaryContainer,
      )
      Text(
          text = stringResource(R.string.stopper),
          color = MaterialTheme.colorScheme.onPrimaryContainer,
          style = MaterialTheme.typography.bodySmall,
      )
  }
}
