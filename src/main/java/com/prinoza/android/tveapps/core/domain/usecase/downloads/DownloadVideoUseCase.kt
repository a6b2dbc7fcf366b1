/*
 * Declares a use case that stores seven dependencies: the config and downloads repositories, three
 * player use cases (VOD video details, CDN decision and final player URL), a Moshi instance, and a
 * mapper from video details to a JSON model. Each is passed in at construction, and no method is
 * declared.
 */
package com.prinoza.android.tveapps.core.domain.usecase.downloads

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository
import com.prinoza.android.tveapps.core.domain.mapper.download.VideoDetailsToJsonModelMapper
import com.prinoza.android.tveapps.core.domain.usecase.player.BuildFinalPlayerUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetCDNDecisionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetVodVideoDetailsUseCase
import com.squareup.moshi.Moshi

class DownloadVideoUseCase(
    private val configRepository: ConfigRepository,
    private val downloadsRepository: DownloadsRepository,
    private val getVodVideoDetailsUseCase: GetVodVideoDetailsUseCase,
    private val getCDNDecisionUseCase: GetCDNDecisionUseCase,
    private val buildFinalPlayerUrlUseCase: BuildFinalPlayerUrlUseCase,
    private val moshi: Moshi,
    private val videoDetailsToJsonModelMapper: VideoDetailsToJsonModelMapper,
)
