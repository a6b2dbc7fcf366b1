/*
 * Declares GetSeriesViewerUseCase, which keeps one WatchedEpisodesRepository as a private
 * property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.seriesviewer

import com.prinoza.android.tveapps.core.data.repository.watchedepisodes.WatchedEpisodesRepository

class GetSeriesViewerUseCase(
    private val watchedEpisodesRepository: WatchedEpisodesRepository,
)
