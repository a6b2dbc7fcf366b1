/*
 * Opens the BillingWrapper store connection as a UseCase with Unit input and output.
 */
package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

class StartBillingConnectionUseCase(private val billingWrapper: BillingWrapper) : UseCase<Unit, Unit>() {
    /**
     * EndBillingConnectionUseCase calls endConnection on the same wrapper type, without
     * suspending.
     */
    override suspend fun run(params: Unit) = billingWrapper.startConnection()
}
