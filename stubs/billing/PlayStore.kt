/*
 * Stand-in for the Google Play Store's billing service. Nothing is paid here: a purchase flow
 * ends without a purchase, unless a test's own call to [PlayStore.setPurchaseForTest] made one.
 */
package stubs.billing

import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.Purchase
import org.json.JSONObject

object PlayStore {

    private val purchases = mutableMapOf<String, Purchase>()

    /** For tests only: the next purchase flow for [productId] ends with this purchase. */
    @VisibleForTesting
    @Synchronized
    fun setPurchaseForTest(productId: String, token: String): Purchase {
        val json = JSONObject()
            .put("orderId", "order-$token")
            .put("productId", productId)
            .put("purchaseToken", token)
            .put("purchaseState", 1)
            .put("acknowledged", true)
        return Purchase(json.toString(), "").also { purchases[token] = it }
    }

    @VisibleForTesting
    @Synchronized
    fun clearForTest() = purchases.clear()

    /** The purchase of [productId], if the user holds one; else null (unpaid). */
    @Synchronized
    fun launchBillingFlow(productId: String): Purchase? =
        purchases.values.firstOrNull { productId in it.products }

    @Synchronized
    fun isPurchased(token: String): Boolean = purchases.containsKey(token)
}
