/*
 * Builds a BuildCastMediaInfoUseCase by resolving its ten collaborators from the Koin scope passed
 * to invoke and passing them to its constructor. Each call creates a new use case instance.
 * Whether the collaborators themselves are shared depends on how the scope defines them.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.chromecast.MediaInfoTransformer
import com.prinoza.android.tveapps.core.data.repository.chromecast.TVEMediaInfoTransformer
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.domain.mapper.player.MrssMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.BuildCastMediaInfoUseCase
import com.prinoza.android.tveapps.core.utils.DeviceInfoProvider
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BuildCastMediaInfoUseCaseFactory : (Scope, ParametersHolder) -> BuildCastMediaInfoUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BuildCastMediaInfoUseCase {
        // The declared type on each val tells the generic scope.get() which definition to look up,
        // and removing it leaves the type parameter uninferred. If any lookup fails, Koin throws
        // and no use case is built.
        val mediaInfoTransformer: MediaInfoTransformer = scope.get()
        val tveMediaInfoTransformer: TVEMediaInfoTransformer = scope.get()
        val buildProvider: BuildProvider = scope.get()
        val getConfigUseCase: GetConfigUseCase = scope.get()
        val mrssMapper: MrssMapper = scope.get()
        val authRepo: AuthRepository = scope.get()
        val ssoRepo: SSORepository = scope.get()
        val mvpdRepo: MVPDRepository = scope.get()
        val deviceInfoProvider: DeviceInfoProvider = scope.get()
        val platformProvider: PlatformProvider = scope.get()

        // The arguments are positional, so their order must follow the constructor's parameter
        // order.
        return BuildCastMediaInfoUseCase(
            mediaInfoTransformer,
            tveMediaInfoTransformer,
            buildProvider,
            getConfigUseCase,
            mrssMapper,
            authRepo,
            ssoRepo,
            mvpdRepo,
            deviceInfoProvider,
            platformProvider
        )
    }
}
