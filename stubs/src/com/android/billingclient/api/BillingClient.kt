// Stand-in for the Play Store's billing service, behind the client API of the Google Play Billing
// Library (com.android.billingclient:billing). The library is served, but its client only talks to
// the Play Store app, which this host has not, and billing services are not rebuilt. Only what the
// app calls. No purchase is ever owned, so every purchase check answers unpaid. Only a test's own
// call (recordPurchaseForTest) adds an owned one.
package com.android.billingclient.api

import android.content.Context

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class Purchase(val skus: List<String>, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    fun startConnection(stateListener: BillingClientStateListener) {
        // Answers OK at once on the caller's thread and never reports a disconnect, while the
        // library reports setup later, once the Play Store connects.
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun queryPurchasesAsync(skuType: String, responseListener: PurchasesResponseListener) {
        // Ignores skuType and answers at once with every purchase a test recorded, while the
        // library asks the Play Store for that type only.
        responseListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), testPurchases.toList())
    }

    fun endConnection() {}

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = apply {}

        fun build(): BillingClient =
            BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
    }

    object BillingResponseCode {
        const val OK = 0
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    companion object {
        private val testPurchases = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the store now reports this product as owned. */
        @JvmStatic
        fun recordPurchaseForTest(sku: String) {
            testPurchases += Purchase(listOf(sku), Purchase.PurchaseState.PURCHASED)
        }

        /** For tests only: forget what recordPurchaseForTest added. */
        @JvmStatic
        fun clearPurchasesForTest() = testPurchases.clear()
    }
}
