package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import kotlinx.coroutines.flow.Flow

/** The purchases completed in the store; null until the first one. */
class ObserveBuySubscriptionResultUseCase(private val billingWrapper: BillingWrapper) {

    class Params

    operator fun invoke(params: Params): Flow<BillingWrapper.PurchaseModel?> = billingWrapper.purchaseResult
}
