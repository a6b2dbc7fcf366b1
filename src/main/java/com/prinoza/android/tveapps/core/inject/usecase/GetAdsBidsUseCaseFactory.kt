/*
 * Assembles a GetAdsBidsUseCase from nine dependencies looked up in the Koin scope, among them the
 * Android Context, the AmazonHeaderBiddingService and several repositories and providers.
 * Parameters passed at resolution time are ignored, so each instance is built only from objects
 * the scope holds.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import amazonHeaderBidding.AmazonHeaderBiddingService
import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.domain.usecase.player.GetAdsBidsUseCase
import com.prinoza.android.tveapps.core.utils.DeviceInfoProvider
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAdsBidsUseCaseFactory : (Scope, ParametersHolder) -> GetAdsBidsUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetAdsBidsUseCase {
        // Context is resolved like any other definition, so the scope must have one registered;
        // arguments are positional and must stay in the constructor's order.
        return GetAdsBidsUseCase(
            scope.get<Context>(),
            scope.get<AmazonHeaderBiddingService>(),
            scope.get<PlatformProvider>(),
            scope.get<ConfigRepository>(),
            scope.get<DeviceInfoProvider>(),
            scope.get<AuthRepository>(),
            scope.get<MVPDRepository>(),
            scope.get<PolicyRepository>(),
            scope.get<BuildProvider>()
        )
    }
}
