/*
 * Declares GetAdsBidsUseCase, whose constructor keeps nine collaborators as private read-only
 * properties: an Android Context, an AmazonHeaderBiddingService, the platform and build providers,
 * a DeviceInfoProvider, and the config, auth, MVPD and policy repositories.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import amazonHeaderBidding.AmazonHeaderBiddingService
import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.utils.DeviceInfoProvider
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider

/**
 * When built through Koin, each instance gets its own DeviceInfoProvider, because ProviderModule
 * binds that type as a factory and the two providers as singles.
 */
class GetAdsBidsUseCase(
    private val context: Context,
    private val amazonHeaderBiddingService: AmazonHeaderBiddingService,
    private val platformProvider: PlatformProvider,
    private val configRepository: ConfigRepository,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val authRepository: AuthRepository,
    private val mvpdRepository: MVPDRepository,
    private val policyRepository: PolicyRepository,
    private val buildProvider: BuildProvider,
)
