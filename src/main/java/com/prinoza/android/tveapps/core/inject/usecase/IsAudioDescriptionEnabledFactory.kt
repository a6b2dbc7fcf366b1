/*
 * Builds an IsAudioDescriptionEnabledUseCase for Koin, passing it the VideoRepository resolved
 * from the given scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository
import com.prinoza.android.tveapps.core.domain.usecase.player.IsAudioDescriptionEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsAudioDescriptionEnabledFactory : (Scope, ParametersHolder) -> IsAudioDescriptionEnabledUseCase {
    /**
     * The matching setter use case resolves the same VideoRepository type, so reads here see what
     * that setter writes when the binding is shared.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = IsAudioDescriptionEnabledUseCase(scope.get<VideoRepository>())
}
