package premium.dialog

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lorroren.dslayer.R

/**
 * Asks the store whether premium was bought. Unless it was, the premium dialog is shown; a failed
 * store connection counts as not bought.
 */
object PremiumDialog {

    const val PREMIUM_SKU = "premium"

    @JvmStatic
    fun show(activity: Activity) {
        val client = BillingClient.newBuilder(activity)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    client.endConnection()
                    activity.runOnUiThread { showDialog(activity) }
                    return
                }
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                    client.endConnection()
                    val paid = purchases.any {
                        PREMIUM_SKU in it.skus && it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (!paid) activity.runOnUiThread { showDialog(activity) }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun showDialog(activity: Activity) {
        if (activity.isFinishing) return
        MaterialDialog(activity).show {
            title(R.string.premium_dialog_title)
            message(R.string.premium_dialog_message)
            positiveButton(R.string.ok)
        }
    }
}
