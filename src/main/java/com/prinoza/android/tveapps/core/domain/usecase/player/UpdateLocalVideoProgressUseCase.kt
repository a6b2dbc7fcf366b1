/*
 * Declares UpdateLocalVideoProgressUseCase, which keeps one DownloadsRepository as a private
 * property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository

class UpdateLocalVideoProgressUseCase(
    private val downloadsRepository: DownloadsRepository,
)
