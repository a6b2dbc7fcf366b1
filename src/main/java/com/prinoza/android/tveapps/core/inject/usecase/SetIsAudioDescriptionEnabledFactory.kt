/*
 * Builds a SetIsAudioDescriptionEnabledUseCase for Koin, wiring in the VideoRepository resolved
 * from the supplied scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository
import com.prinoza.android.tveapps.core.domain.usecase.player.SetIsAudioDescriptionEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetIsAudioDescriptionEnabledFactory : (Scope, ParametersHolder) -> SetIsAudioDescriptionEnabledUseCase {
    /**
     * The use case writes through the VideoRepository that IsAudioDescriptionEnabledUseCase reads,
     * whenever both resolve to one instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SetIsAudioDescriptionEnabledUseCase(scope.get<VideoRepository>())
}
