/*
 * Declares SyncSubscriptionUseCase, holding a BillingWrapper, an SSORepository and a
 * SubscribeRepository as private read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository

/**
 * Shares the BillingWrapper type with the purchase use cases and the SubscribeRepository type with
 * the trial-flag use cases.
 */
class SyncSubscriptionUseCase(
    private val billingWrapper: BillingWrapper,
    private val ssoRepository: SSORepository,
    private val subscribeRepository: SubscribeRepository,
)
