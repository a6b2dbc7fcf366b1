package com.prinoza.android.tveapps.core.domain.usecase.purchases

import com.prinoza.android.tveapps.core.domain.usecase.UseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.EntitlementsStateHolder

/** Whether the user's subscription was bought in the Play Store (and so is managed there). */
class IsPlayStoreSubscriptionUseCase(
    private val entitlementsStateHolder: EntitlementsStateHolder,
) : UseCase<Unit, Boolean>() {
    override suspend fun run(params: Unit): Boolean = entitlementsStateHolder.entitlements.value.isPlayStoreSubscription
}
