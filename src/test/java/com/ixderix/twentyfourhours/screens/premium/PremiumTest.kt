/*
 * Tests PreferencesViewModel against a preferences repository built from appDatabase() and the
 * shared context. The first test hosts PremiumDialog in a bare ComponentActivity, wired to a
 * PurchaseHelper and the model. It checks that premium is recorded only when a Firebase user is
 * signed in and onPurchasesUpdated reports the premium product. At that point the dialog's
 * onDismiss fires once, and a fresh model reads premium back. The second test grants both calendar
 * permissions, then checks that the synced-calendar flag is set and persists to a new model.
 */
package com.ixderix.twentyfourhours.screens.premium

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.dialogs.PremiumDialog
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Both models in a test share this repository, which is how a second PreferencesViewModel can
     * read what the first one wrote.
     */
    private val repository = RepositoryModule.providePreferencesRepository(appDatabase(), context)

    /**
     * Runs before each test, so the first assertion of the purchase test always starts with no
     * user signed in.
     */
    @Before
    fun signOut() = Firebase.auth.signOut()

    @Test
    fun onlyAPurchaseMakesTheSignedInUserPremiumAndTheDialogThenCloses() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val purchaseHelper = PurchaseHelper(activity).apply { billingSetup() }
        val model = PreferencesViewModel(repository)
        // Counts onDismiss calls; the test requires zero before the purchase and exactly one after
        // it.
        var dismissed = 0
        activity.setContent { PremiumDialog(onDismiss = { dismissed++ }, model = model, purchaseHelper = purchaseHelper) }

        // Signed out: a purchase report records nothing
        model.premiumPurchased()
        assertFalse(model.state.value.isPremium)

        // The nanoTime suffix gives each run a different token string.
        Firebase.auth.signInWithCredential(GoogleAuthProvider.getCredential("buyer-${System.nanoTime()}", null))
        model.handlePremium()
        purchaseHelper.makePurchase() // no Play Store here: nothing is bought
        // Idling the main looper lets any callbacks posted by billing run before the test asserts
        // that nothing was bought.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.state.value.isPremium || purchaseHelper.hasPurchased.value)
        assertTrue(dismissed == 0)

        // Paid, by the test: Play reports the purchased premium product
        purchaseHelper.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"productId":"premium","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", ""))
        )
        // Premium and dismissal are awaited together because either may land first.
        waitUntil { model.state.value.isPremium && dismissed == 1 }
        // The next start reads the user's remote premium flag
        val next = PreferencesViewModel(repository)
        // A model built after the purchase must load premium on its own, so this fails if the flag
        // was only held in the first model's state.
        waitUntil { next.state.value.isPremium }
        Firebase.auth.signOut()
    }

    @Test
    fun syncedCalendarTurnsOnOnceCalendarPermissionIsGranted() {
        // Both permissions are granted on the application shadow before the model exists, so
        // SetSyncCalendar(true) can take effect.
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val model = PreferencesViewModel(repository)
        model.onEvent(PreferencesEvent.SetSyncCalendar(true))
        waitUntil { model.state.value.syncedCalendar }
        // This is read without waiting, so the new model's state must already carry the stored
        // flag when it is constructed.
        assertTrue(PreferencesViewModel(repository).state.value.syncedCalendar)
    }
}
