/*
 * Turns a GraphQL Program into a WatchItem for display, or into null when the program should not
 * be shown. invoke dispatches on the concrete subtype. Episodes are built inline, series only when
 * filterBrandNewSeries passes, and movies and specials only when they carry a primary or preview
 * video. Movies and specials go through private map overloads, which hand preview-only content to
 * the injected preview mappers and otherwise build the item themselves. Every branch takes
 * localized text from ResProvider and derives progress, rating info and genre text from the
 * primary video through shared extension helpers.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.R
import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.buildContentDescription
import com.prinoza.android.tveapps.core.domain.mapper.filterBrandNewSeries
import com.prinoza.android.tveapps.core.domain.mapper.getCurrentProgress
import com.prinoza.android.tveapps.core.domain.mapper.getGenresString
import com.prinoza.android.tveapps.core.domain.mapper.getInfoString
import com.prinoza.android.tveapps.core.domain.mapper.getPreviews
import com.prinoza.android.tveapps.core.domain.mapper.getSeasonAndEpisode
import com.prinoza.android.tveapps.core.domain.mapper.toDurationString
import com.prinoza.android.tveapps.core.domain.model.PercentProgress
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import com.prinoza.android.tveapps.core.utils.getDurationMillis
import com.prinoza.android.tveapps.provider.ResProvider
import com.prinoza.android.tveapps.utils.extentions.let2
import com.prinoza.android.tveapps.utils.model.Millisecond
import graphql.core.model.Episode
import graphql.core.model.Movie
import graphql.core.model.Program
import graphql.core.model.Series
import graphql.core.model.Special

/**
 * The only fields are the three injected collaborators, and invoke reads no other state between
 * calls.
 */
class ProgramDomainMapper(
    private val resProvider: ResProvider,
    private val moviePreviewMapper: MoviePreviewDomainMapper,
    private val specialPreviewMapper: SpecialPreviewDomainMapper
) : DomainMapper<Program, WatchItem?> {

    /**
     * Null comes back for series that fail the brand-new filter and for movies or specials with
     * neither a primary nor a preview video; the episode branch returns an item in every case.
     */
    override fun invoke(model: Program): WatchItem? {

        return when (model) {
            is Episode -> {
                // This var is written only as a side effect inside the let2 block, so it stays
                // empty unless both numbers are present; it feeds only the content description,
                // not the visible top label.
                var episodeDescription = ""

                // Only available when both season and episode numbers are present
                val seasonAndEpisode = let2(model.tvSeasonNumber, model.tvSeasonEpisodeNumber) { season, episode ->
                    episodeDescription =
                        resProvider.getString(R.string.cd_season_episode_number_placeholder, season, episode)
                    // The block's last expression becomes the top label; when let2 yields null the
                    // elvis supplies an empty one.
                    getSeasonAndEpisode(model)
                } ?: ""
                // Computed once and reused for percentProgress and isComplete, while the content
                // description calls getCurrentProgress again with the same video.
                val currentProgress = getCurrentProgress(model.primaryVideo)

                // The localized R.string.cc text is handed to getInfoString; with no primary video
                // the rated text is empty, as is the genre text below.
                val infoString =
                    model.primaryVideo?.let { it.getInfoString(resProvider.getString(R.string.cc)) }
                        ?: ""
                val genresString = model.primaryVideo?.let { it.getGenresString() } ?: ""

                // The series title is used as both tag and metaInfo.showName, while the episode
                // title becomes the name.
                WatchItem(
                    tag = model.series?.title?.fromHtml() ?: "",
                    topLabel = seasonAndEpisode,
                    name = model.title?.fromHtml() ?: "",
                    percentProgress = PercentProgress(currentProgress),
                    imagePreview = model.getPreviews(),
                    metaInfo = MetaInfo(
                        mediaAssetId = model.primaryVideo?.id,
                        title = model.title?.fromHtml() ?: "",
                        showName = model.series?.title?.fromHtml() ?: "",
                        subtitle = "",
                        rated = infoString,
                        genres = genresString,
                        contentType = ContentType.EPISODE,
                        mainId = model.id,
                        isBehindWall = model.primaryVideo?.isBehindWall ?: false,
                        seasonNumber = model.tvSeasonNumber?.toString(),
                        episodeNumber = model.tvSeasonEpisodeNumber?.toString(),
                        videoDuration = model.primaryVideo?.getDurationMillis() ?: Millisecond.zero,
                        isLongForm = model.primaryVideo?.isLongForm ?: true,
                        isComplete = PercentProgress(currentProgress).isComplete(),
                        sponsor = SponsorLogo(
                            model.sponsorLogo?.img,
                            model.sponsorLogo?.text?.fromHtml(),
                            vodEnable = false
                        )
                    ),
                    contentDescription = buildContentDescription(
                        resProvider = resProvider,
                        topLabel = model.series?.title?.fromHtml() ?: "",
                        episodeNumberLabel = episodeDescription,
                        title = model.title?.fromHtml() ?: "",
                        progress = getCurrentProgress(model.primaryVideo)
                    )

                )
            }
            is Movie -> {
                // Both videos missing means there is nothing to play or preview, so the movie is
                // dropped; any other combination is passed to map(Movie).
                if (model.primaryVideo == null && model.previewVideo == null) {
                    null
                } else {
                    map(model)
                }
            }
            is Series -> {
                // Only series for which filterBrandNewSeries returns true are mapped; all others
                // return null.
                if (model.filterBrandNewSeries()) {
                    val currentProgress = getCurrentProgress(model.primaryVideo)
                    // Without a primary video the duration falls back to Millisecond.zero.
                    val duration = model.primaryVideo?.getDurationMillis() ?: Millisecond.zero

                    // A numeric count such as "12" is parsed to 12 and used both as plural
                    // quantity and format argument; a non-numeric count is shown as given, and a
                    // missing one gives an empty label.
                    val episodes = model.displayMetadata?.episodeCount?.toIntOrNull()
                        ?.let { resProvider.getQuantityString(R.plurals.episode, it, it) }
                        ?: model.displayMetadata?.episodeCount
                        ?: ""
                    // Decoded once and reused as tag, metaInfo title and content-description top
                    // label; name stays empty for series.
                    val title = model.title?.fromHtml() ?: ""
                    // Unlike the episode branch, isBehindWall is read from the series itself
                    // rather than its primary video, and no sponsor is passed.
                    WatchItem(
                        tag = title,
                        topLabel = episodes,
                        name = "",
                        percentProgress = PercentProgress(currentProgress),
                        imagePreview = model.getPreviews(),
                        metaInfo = MetaInfo(
                            model.primaryVideo?.id,
                            title,
                            "",
                            "",
                            model.primaryVideo?.let { it.getInfoString(resProvider.getString(R.string.cc)) } ?: "",
                            model.primaryVideo?.let { it.getGenresString() } ?: "",
                            contentType = ContentType.SHOW,
                            mainId = model.id,
                            isBehindWall = model.isBehindWall ?: false,
                            videoDuration = duration,
                            isLongForm = model.primaryVideo?.isLongForm ?: true,
                            isComplete = PercentProgress(currentProgress).isComplete()
                        ),
                        contentDescription = buildContentDescription(
                            resProvider = resProvider,
                            topLabel = title,
                            episodeNumberLabel = episodes,
                            title = "",
                            progress = getCurrentProgress(model.primaryVideo)
                        )
                    )
                } else {
                    // Series rejected by the filter yield no item.
                    null
                }
            }
            is Special -> {
                // Same rule as for movies: a special with neither video is dropped.
                if (model.primaryVideo == null && model.previewVideo == null) {
                    null
                } else {
                    map(model)
                }
            }
        }
    }

    /**
     * invoke only calls this when at least one video exists, so the else branch always has a
     * non-null primaryVideo.
     */
    private fun map(model: Special): WatchItem {
        return if (model.primaryVideo == null && model.previewVideo != null) {
            // Preview-only specials are fully delegated to SpecialPreviewDomainMapper.
            specialPreviewMapper.invoke(model)
        } else {
            // The top label is the primary video's duration string, with genresList taken from the
            // special's own genres minus nulls; videoDuration reads model.video while the other
            // video fields read primaryVideo.
            WatchItem(
                tag = model.title?.fromHtml() ?: "",
                topLabel = model.primaryVideo?.duration.toDurationString(),
                name = "",
                percentProgress = PercentProgress(getCurrentProgress(model.primaryVideo)),
                imagePreview = model.getPreviews(),
                metaInfo = MetaInfo(
                    mediaAssetId = model.primaryVideo?.id,
                    title = model.title?.fromHtml() ?: "",
                    showName = "",
                    subtitle = "",
                    rated = model.primaryVideo?.let { it.getInfoString(resProvider.getString(R.string.cc)) }
                        ?: "",
                    genres = model.primaryVideo
                        ?.let { it.getGenresString() } ?: "",
                    genresList = model.genres?.filterNotNull() ?: emptyList(),
                    contentType = ContentType.SPECIAL,
                    mainId = model.id,
                    isBehindWall = model.primaryVideo?.isBehindWall ?: false,
                    videoDuration = model.video?.getDurationMillis() ?: Millisecond.zero,
                    isLongForm = model.primaryVideo?.isLongForm ?: true,
                    isComplete = PercentProgress(getCurrentProgress(model.primaryVideo)).isComplete()
                ),
                contentDescription = buildContentDescription(
                    resProvider = resProvider,
                    topLabel = model.title?.fromHtml() ?: "",
                    episodeNumberLabel = "",
                    title = "",
                    progress = getCurrentProgress(model.primaryVideo)
                )
            )
        }
    }

    /**
     * Same routing as for specials: preview-only movies go to MoviePreviewDomainMapper, everything
     * else is built here with a guaranteed primaryVideo.
     */
    private fun map(model: Movie): WatchItem {
        return if (model.primaryVideo == null && model.previewVideo != null) {
            moviePreviewMapper.invoke(model)
        } else {
            // The top label uses toDurationString() when the duration is non-null; otherwise it
            // calls the nullable-receiver variant with true. The content description's
            // episodeNumberLabel reuses the duration string without that flag. isLongForm defaults
            // to true when the video is absent, as in the other branches.
            WatchItem(
                tag = model.title?.fromHtml() ?: "",
                topLabel = model.primaryVideo?.duration?.toDurationString()
                    ?: model.primaryVideo?.duration.toDurationString(true),
                name = "",
                percentProgress = PercentProgress(getCurrentProgress(model.primaryVideo)),
                imagePreview = model.getPreviews(),
                metaInfo = MetaInfo(
                    mediaAssetId = model.primaryVideo?.id,
                    title = model.title?.fromHtml() ?: "",
                    showName = "",
                    subtitle = "",
                    rated = model.primaryVideo?.let { it.getInfoString(resProvider.getString(R.string.cc)) }
                        ?: "",
                    genres = model.primaryVideo
                        ?.let { it.getGenresString() } ?: "",
                    contentType = ContentType.MOVIE,
                    mainId = model.id,
                    genresList = model.genres?.filterNotNull() ?: emptyList(),
                    isBehindWall = model.primaryVideo?.isBehindWall ?: false,
                    videoDuration = model.primaryVideo?.getDurationMillis() ?: Millisecond.zero,
                    isLongForm = model.primaryVideo?.isLongForm ?: true,
                    isComplete = PercentProgress(getCurrentProgress(model.primaryVideo)).isComplete()
                ),
                contentDescription = buildContentDescription(
                    resProvider = resProvider,
                    topLabel = model.title?.fromHtml() ?: "",
                    episodeNumberLabel = model.primaryVideo?.duration.toDurationString(),
                    title = "",
                    progress = getCurrentProgress(model.primaryVideo)
                )
            )
        }
    }

}
