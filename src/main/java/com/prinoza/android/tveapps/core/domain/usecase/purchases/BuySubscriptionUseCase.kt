/*
 * Wraps the store purchase launch as a UseCase with Params input and Unit output, and hands the
 * call straight to BillingWrapper.
 */
package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.data.repository.billing.google.model.GoogleBillingParams
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

/** Opens the store's purchase flow; its outcome arrives through [ObserveBuySubscriptionResultUseCase]. */
class BuySubscriptionUseCase(private val billingWrapper: BillingWrapper) : UseCase<BuySubscriptionUseCase.Params, Unit>() {

    /**
     * Carries the whole GoogleBillingParams, although run reads only its activity and productId.
     */
    data class Params(val billingParams: GoogleBillingParams)

    /**
     * Passes activity and productId to launchBillingFlow in that order, with no check beforehand.
     */
    override suspend fun run(params: Params) =
        billingWrapper.launchBillingFlow(params.billingParams.activity, params.billingParams.productId)
}
