/*
 * Koin definition function that constructs a VideoDetailsToJsonModelMapper with no dependencies.
 */
package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.download.VideoDetailsToJsonModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoDetailsToJsonModelMapperSingle : (Scope, ParametersHolder) -> VideoDetailsToJsonModelMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoDetailsToJsonModelMapper {
        // Scope and parameters are unused, and every invocation yields a separate new instance.
        return VideoDetailsToJsonModelMapper()
    }
}
