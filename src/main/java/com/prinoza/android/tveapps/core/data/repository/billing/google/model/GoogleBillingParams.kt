/*
 * Pairs the product to buy with the Activity that hosts the purchase flow.
 */
package com.prinoza.android.tveapps.core.data.repository.billing.google.model

import android.app.Activity

data class GoogleBillingParams(val productId: String, val activity: Activity)
