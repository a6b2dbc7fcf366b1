/*
 * Records whether a trial has started by writing the Boolean input to
 * SubscribeRepository.isTrialStarted.
 */
package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

class SetTrialStartedUseCase(private val subscribeRepository: SubscribeRepository) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Boolean) {
        // The input is written as it is given, so false is stored just as true is.
        subscribeRepository.isTrialStarted = params
    }
}
