/*
 * Koin definition function that builds a DownloadVideoDetailsToDomainModel. It needs no
 * dependencies, so the scope and parameters are not read.
 */
package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.download.DownloadVideoDetailsToDomainModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadVideoDetailsToDomainModelSingle : (Scope, ParametersHolder) -> DownloadVideoDetailsToDomainModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadVideoDetailsToDomainModel {
        // Each invocation returns a fresh instance.
        return DownloadVideoDetailsToDomainModel()
    }
}
