/*
 * Renders a full-width white button that starts Google sign-in and reports the outcome through
 * callbacks. A click logs an analytics event, builds sign-in options that request an ID token for
 * the web client ID, and hands the Google sign-in intent to the launcher from
 * rememberFirebaseAuthLauncher. That launcher answers through two callbacks: success calls
 * onComplete and then stores the returned user, and an error clears the user and shows its message
 * in a toast.
 */
package com.ixderix.twentyfourhours.screens.intro.components

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R

@Composable
fun GoogleButton(onComplete: () -> Unit) {
    val context = LocalContext.current

    // Read here during composition because stringResource is composable and cannot be called
    // inside the onClick lambda.
    val webClientId = stringResource(R.string.web_client_id)

    val firebaseAnalytics = Firebase.analytics

    val googleFont = FontFamily(Font(R.font.roboto_regular, FontWeight.Normal))

    // Remembered across recompositions and seeded from the currently signed-in Firebase user,
    // which may be null.
    var user by remember { mutableStateOf(Firebase.auth.currentUser) }

    val launcher = rememberFirebaseAuthLauncher(
        onAuthComplete = { result ->
            onComplete()
            user = result.user
        },
        onAuthError = {
            user = null
            Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
        }
    )

    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
        .shadow(3.dp)

    Button(
        onClick = {
            firebaseAnalytics.logEvent("google_click", null)
            val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .build()
            val googleSignInClient = GoogleSignIn.getClient(context, gso)
            launcher.launch(googleSignInClient.signInIntent)
        },
        modifier = buttonModifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonColors(
            containerColor = Color.White,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = Color.White,
            disabledContentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        // A null contentDescription leaves the icon without a spoken label, so accessibility
        // services read only the text.
        Image(
            painter = painterResource(id = R.drawable.google_icon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
        )
        // Two spacers of equal weight share the width left after the icon, centring the text in
        // that remaining space.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = stringResource(R.string.sign_in_with_google), fontFamily = googleFont)
        Spacer(modifier = Modifier.weight(1f))
    }
}
