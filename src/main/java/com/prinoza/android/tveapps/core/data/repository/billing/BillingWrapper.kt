package com.prinoza.android.tveapps.core.data.repository.billing

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/** The app store's billing: connect, buy a subscription, and hear of purchases. */
interface BillingWrapper {

    /** A completed purchase; [token] identifies it to the entitlement service. */
    interface PurchaseModel {
        val token: String
    }

    /** Completed purchases; null until the first one. */
    val purchaseResult: Flow<PurchaseModel?>

    /** True each time the store reported a change of the user's purchases. */
    val purchasesUpdated: Flow<Boolean?>

    fun startConnection()

    fun endConnection()

    suspend fun launchBillingFlow(activity: Activity, productId: String)
}
