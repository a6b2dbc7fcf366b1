package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.download.DownloadVideoDetailsToDomainModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadVideoDetailsToDomainModelSingle : Function2<Scope, ParametersHolder, DownloadVideoDetailsToDomainModel> {

    /**
     * Built without any scope lookup, so registering this mapper adds no dependency on other
     * definitions.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadVideoDetailsToDomainModel {
        return DownloadVideoDetailsToDomainModel()
    }
}
