package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper

/** Closes the store connection; it does not suspend, so `onCleared` can call it. */
class EndBillingConnectionUseCase(private val billingWrapper: BillingWrapper) {
    operator fun invoke(params: Unit) = billingWrapper.endConnection()
}
