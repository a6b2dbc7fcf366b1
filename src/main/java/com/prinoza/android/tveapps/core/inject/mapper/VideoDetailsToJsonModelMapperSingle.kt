package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.download.VideoDetailsToJsonModelMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoDetailsToJsonModelMapperSingle : Function2<Scope, ParametersHolder, VideoDetailsToJsonModelMapper> {

    /**
     * Constructs the mapper directly. Neither the scope nor the parameters affect the result.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoDetailsToJsonModelMapper {
        return VideoDetailsToJsonModelMapper()
    }
}
