/*
 * Wraps a Play Billing Purchase as a PurchaseModel; a null purchase gives an empty token.
 */
package com.prinoza.android.tveapps.core.data.repository.billing.google.model

import com.android.billingclient.api.Purchase
import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper

class GooglePurchase(val purchase: Purchase?) : BillingWrapper.PurchaseModel {
    override val token: String get() = purchase?.purchaseToken.orEmpty()
}
