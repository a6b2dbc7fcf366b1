/*
 * Declares a use case whose only member is a DownloadsRepository given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.downloads

import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository

class ConvertDownloadedMetaDataUseCase(
    private val downloadsRepository: DownloadsRepository,
)
