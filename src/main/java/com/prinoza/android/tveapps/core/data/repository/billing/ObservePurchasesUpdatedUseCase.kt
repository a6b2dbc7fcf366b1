package com.prinoza.android.tveapps.core.data.repository.billing

import kotlinx.coroutines.flow.Flow

/** Tells when the store reported a change of the user's purchases. */
class ObservePurchasesUpdatedUseCase(private val billingWrapper: BillingWrapper) {
    operator fun invoke(params: Unit): Flow<Boolean?> = billingWrapper.purchasesUpdated
}
