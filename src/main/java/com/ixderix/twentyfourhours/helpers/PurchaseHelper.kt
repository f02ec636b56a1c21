/*
 * Connects to Play Billing, looks up the in-app product PRODUCT_ID and publishes through
 * hasPurchased whether the user owns it. billingSetup must be called first: it builds the client,
 * registers this object as the listener for new purchases and, once connected, fetches the product
 * details and the purchases already owned. The initial query and later updates from
 * onPurchasesUpdated both go through handlePurchases, which sets the flag and acknowledges new
 * purchases. makePurchase depends on the details that setup fetched.
 */
package com.ixderix.twentyfourhours.helpers

import androidx.activity.ComponentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Play Billing for the one-time premium product. hasPurchased turns true only when Play reports a
 * purchased premium product.
 */
class PurchaseHelper(private val activity: ComponentActivity) : PurchasesUpdatedListener {
    /**
     * Starts false and is only ever set to true, so once a purchase is seen it stays true for the
     * helper's lifetime.
     */
    private val _hasPurchased = MutableStateFlow(false)
    val hasPurchased: StateFlow<Boolean> = _hasPurchased.asStateFlow()

    /**
     * Assigned in billingSetup. Every other use runs in a billing callback or behind the
     * productDetails check, so it comes after that call.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Stays null until the details query returns at least one product, and makePurchase does
     * nothing while it is null.
     */
    private var productDetails: ProductDetails? = null

    fun billingSetup() {
        // Enabling pending one-time purchases lets Play report purchases that are still pending;
        // handlePurchases skips those by checking their state.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // After a failed setup no query runs, so productDetails stays null and
                // hasPurchased stays false.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(PRODUCT_ID)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                // The response code is not checked here; an empty details list leaves
                // productDetails null through firstOrNull.
                billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                ) { _, details -> productDetails = details.firstOrNull() }
                // Purchases the user already owns do not arrive through onPurchasesUpdated, so
                // this query restores hasPurchased on each setup.
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                ) { _, purchases -> handlePurchases(purchases) }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Starts Play's purchase flow; without product details (Play not reached) nothing starts.
     */
    fun makePurchase() {
        val details = productDetails ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
            )
            .build()
        // Play shows its purchase screen over the activity, and the outcome comes back later
        // through onPurchasesUpdated, not as a return value.
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancelled or failed flow, or an OK result with a null list, changes nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        }
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        // Only PURCHASED entries that contain PRODUCT_ID count: a pending purchase, or one for
        // another product, neither sets the flag nor is acknowledged.
        purchases
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && PRODUCT_ID in it.products }
            .forEach { purchase ->
                _hasPurchased.value = true
                // Play refunds one-time purchases that stay unacknowledged, so each purchase not
                // yet acknowledged gets one acknowledge request here.
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) {}
                }
            }
    }

    companion object {
        /**
         * Must match the product id set up for this app in Play Billing, or the details query
         * finds nothing.
         */
        const val PRODUCT_ID = "premium"
    }
}
