package com.prinoza.android.tveapps.core.domain.mapper

import com.prinoza.android.tveapps.core.R
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.ImagePreview
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.provider.ResProvider
import graphql.core.model.Episode
import graphql.core.model.Images
import graphql.core.model.Movie
import graphql.core.model.Program
import graphql.core.model.Series
import graphql.core.model.Special
import graphql.core.model.Video
import graphql.core.model.VideoType

private const val PERCENT = 100
private const val SECONDS_PER_MINUTE = 60
private const val MINUTES_PER_HOUR = 60

/** The watched part of the video in percent (0..100); 0 without video or progress. */
fun getCurrentProgress(video: Video?): Int {
    val progress = video?.progress ?: return 0
    val percent = progress.percentComplete
        ?: progress.position?.let { position -> video.duration?.takeIf { it > 0 }?.let { (position * PERCENT / it).toInt() } }
        ?: 0
    return percent.coerceIn(0, PERCENT)
}

/** The video's genres, joined for display. */
fun getGenresString(video: Video): String = video.genres.orEmpty().filterNotNull().joinToString(", ")

/** The rating, and [cc] when the video has closed captions, joined for display. */
fun getInfoString(video: Video, cc: String): String =
    listOfNotNull(video.rating?.takeIf { it.isNotBlank() }, cc.takeIf { video.hasClosedCaptions == true })
        .joinToString(" | ")

/** A length in seconds as text: "1h 5m" or "45m"; [short] gives "m:ss" (previews and clips). */
fun toDurationString(seconds: Double?, short: Boolean = false): String {
    val total = seconds?.toLong() ?: return ""
    val minutes = total / SECONDS_PER_MINUTE
    return when {
        short -> "%d:%02d".format(minutes, total % SECONDS_PER_MINUTE)
        minutes >= MINUTES_PER_HOUR -> "${minutes / MINUTES_PER_HOUR}h ${minutes % MINUTES_PER_HOUR}m"
        else -> "${minutes}m"
    }
}

/** The content type of a feature, from its type name on the server. */
fun toContentType(featureType: String): ContentType? = when (featureType.lowercase()) {
    "movie" -> ContentType.MOVIE
    "series", "show" -> ContentType.SHOW
    "special" -> ContentType.SPECIAL
    "episode" -> ContentType.EPISODE
    "video" -> ContentType.VIDEO
    "playlist" -> ContentType.PLAYLIST
    "hub", "screen", "hub_priority_tile" -> ContentType.HUB
    "topic" -> ContentType.TOPIC
    else -> null
}

fun toContentType(videoType: VideoType?): ContentType? = when (videoType) {
    VideoType.EPISODE -> ContentType.EPISODE
    VideoType.MOVIE -> ContentType.MOVIE
    VideoType.SPECIAL -> ContentType.SPECIAL
    VideoType.CLIP, VideoType.SCENE_LIFT -> ContentType.CLIP
    VideoType.PREVIEW -> ContentType.VIDEO
    else -> null
}

/** At most [maxGenres] genres, joined for display. */
fun List<String?>.toGenresString(maxGenres: Int): String = filterNotNull().take(maxGenres).joinToString(", ")

/** The tile images of a program: its own, then (for an episode) its series'. */
fun Program.getPreviews(): ImagePreview = when (this) {
    is Episode -> images?.getPreviews()?.takeIf { it != ImagePreview.empty } ?: series?.images?.getPreviews()
    is Movie -> images?.getPreviews()
    is Series -> images?.getPreviews()
    is Special -> images?.getPreviews()
} ?: ImagePreview.empty

fun Images.getPreviews(): ImagePreview = ImagePreview(
    square = sizes?.run { noTitle1x1 ?: hero1x1 },
    wide = sizes?.run { noTitle16x9 ?: video16x9 ?: hero16x9 },
)

/** "S3 E7" for season 3, episode 7. */
fun getSeasonAndEpisode(episode: Episode): String = "S${episode.tvSeasonNumber} E${episode.tvSeasonEpisodeNumber}"

/** Keeps a series unless the server counts no episode for it yet. */
fun Series.filterBrandNewSeries(): Boolean = displayMetadata?.episodeCount?.toIntOrNull() != 0

/** The spoken label of a program tile: its labels, then the watch progress when started. */
fun buildContentDescription(
    resProvider: ResProvider,
    topLabel: String,
    episodeNumberLabel: String,
    title: String,
    progress: Int,
): String = resProvider.describe(listOf(topLabel, episodeNumberLabel, title), progress)

internal fun ResProvider.describe(parts: List<String>, progress: Int): String =
    (parts + listOfNotNull(progress.takeIf { it > 0 }?.let { getString(R.string.cd_watch_progress, it) }))
        .filter { it.isNotBlank() }
        .joinToString(", ")

/** The items, each telling analytics the row it sits in. */
fun List<WatchItem>.withPlaylistName(name: String): List<WatchItem> =
    map { it.copy(metaInfo = it.metaInfo.copy(playListName = name)) }

/** The items, each telling analytics the name and slug of the row it sits in. */
fun List<WatchItem>.addPlaylistInfo(name: String, slug: String?): List<WatchItem> =
    map { it.copy(metaInfo = it.metaInfo.copy(playListName = name, playListSlug = slug)) }
