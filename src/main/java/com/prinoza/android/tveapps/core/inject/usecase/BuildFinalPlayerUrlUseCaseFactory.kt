/*
 * Builds a BuildFinalPlayerUrlUseCase by resolving each of its nine collaborators from the Koin
 * scope passed in, so the use case can be registered through this function object instead of an
 * inline lambda. The ParametersHolder is received but never read, so parameters a caller supplies
 * have no effect.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.error.ErrorReporting
import com.prinoza.android.tveapps.core.domain.mapper.player.MrssMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.BuildFinalPlayerUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.signing.VideoSignatureGenerator
import com.prinoza.android.tveapps.core.remote.player.urlextractor.PlaylistUrlExtractor
import com.prinoza.android.tveapps.core.troubleshooting.TroubleshootingLogManager
import com.prinoza.android.tveapps.provider.BuildProvider
import graphql.core.YogaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BuildFinalPlayerUrlUseCaseFactory : (Scope, ParametersHolder) -> BuildFinalPlayerUrlUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BuildFinalPlayerUrlUseCase {
        // Arguments are positional and are resolved left to right; if any type has no definition
        // in the scope, get throws and the remaining lookups are not made.
        return BuildFinalPlayerUrlUseCase(
            scope.get<PlaylistUrlExtractor>(),
            scope.get<VideoSignatureGenerator>(),
            scope.get<GetConfigUseCase>(),
            scope.get<MrssMapper>(),
            scope.get<AuthRepository>(),
            scope.get<TroubleshootingLogManager>(),
            scope.get<BuildProvider>(),
            scope.get<YogaService>(),
            scope.get<ErrorReporting>()
        )
    }
}
