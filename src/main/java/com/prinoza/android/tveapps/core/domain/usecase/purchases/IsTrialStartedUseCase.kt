/*
 * Declares IsTrialStartedUseCase, which keeps one SubscribeRepository, the repository whose
 * isTrialStarted SetTrialStartedUseCase writes.
 */
package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository

class IsTrialStartedUseCase(
    private val subscribeRepository: SubscribeRepository,
)
