/*
 * Shows a horizontally centred two-line header. The first line is getTimeString for the current
 * context with a comma appended. The second is the localized today_is resource, a space, and the
 * current date formatted by getDateFormat.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.annotation.SuppressLint
import android.icu.util.Calendar
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getDateFormat
import com.ixderix.twentyfourhours.functions.getTimeString

/**
 * NewApi lint is suppressed here, while RequiresApi(O) still requires callers to run on API 26 or
 * later.
 */
@SuppressLint("NewApi")
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun IntroStrings() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = getTimeString(LocalContext.current) + ",",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
        // The date is read from Calendar.getInstance() each time this recomposes, using the
        // device's default time zone and locale. A single space is inserted after the resource, so
        // translations of today_is should not end with their own space.
        Text(
            text = stringResource(R.string.today_is) + " " + getDateFormat().format(Calendar.getInstance()),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineMedium
        )
    }
}
