package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.UseCase
import com.prinoza.android.tveapps.core.domain.usecase.entitlements.EntitlementsUpdater
import com.prinoza.android.tveapps.provider.BuildProvider

/**
 * Reloads the signed-in profile user (SVOD builds, where the auth repository is the profile one)
 * and stores whether it holds an active subscription.
 */
class RefreshEntitlementsUseCase(
    private val authRepository: AuthRepository,
    private val entitlementsUpdater: EntitlementsUpdater,
    private val buildProvider: BuildProvider,
) : UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit) {
        if (!buildProvider.isSVODBuild) return
        val user = (authRepository as? SSORepository)?.refreshUser()
        entitlementsUpdater.update(user?.isActive == true, user?.isActive == true)
    }
}
