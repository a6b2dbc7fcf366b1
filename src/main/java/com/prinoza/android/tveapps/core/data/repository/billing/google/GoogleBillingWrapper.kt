package com.prinoza.android.tveapps.core.data.repository.billing.google

import android.app.Activity
import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.data.repository.billing.google.model.GooglePurchase
import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import stubs.billing.PlayStore

/** Billing through the Play Store; a purchase flow that ends unpaid reports only that it ended. */
class GoogleBillingWrapper(
    private val context: Context,
    private val subscribeRepository: SubscribeRepository,
) : BillingWrapper {

    private val purchases = MutableStateFlow<BillingWrapper.PurchaseModel?>(null)
    private val updated = MutableSharedFlow<Boolean?>(extraBufferCapacity = 1)
    private var connected = false

    override val purchaseResult: Flow<BillingWrapper.PurchaseModel?> = purchases
    override val purchasesUpdated: Flow<Boolean?> = updated

    override fun startConnection() {
        connected = true
    }

    override fun endConnection() {
        connected = false
    }

    override suspend fun launchBillingFlow(activity: Activity, productId: String) {
        if (!connected) startConnection()
        // The store reports the end of every purchase flow, paid or not; only a paid one carries a purchase.
        PlayStore.launchBillingFlow(productId)?.let { purchases.value = GooglePurchase(it) }
        updated.emit(true)
    }
}
