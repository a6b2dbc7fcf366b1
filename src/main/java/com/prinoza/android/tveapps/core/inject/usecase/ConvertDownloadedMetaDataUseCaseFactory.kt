/*
 * Creates a ConvertDownloadedMetaDataUseCase backed by the DownloadsRepository resolved from the
 * supplied Koin scope; the ParametersHolder argument is ignored.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository
import com.prinoza.android.tveapps.core.domain.usecase.downloads.ConvertDownloadedMetaDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConvertDownloadedMetaDataUseCaseFactory : (Scope, ParametersHolder) -> ConvertDownloadedMetaDataUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ConvertDownloadedMetaDataUseCase {
        // Each invocation constructs a new use case object; whether callers share one depends on
        // how this factory is registered.
        return ConvertDownloadedMetaDataUseCase(
            scope.get<DownloadsRepository>()
        )
    }
}
