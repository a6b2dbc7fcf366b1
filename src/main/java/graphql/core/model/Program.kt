/*
 * Defines the content models the GraphQL layer decodes into: the sealed Program with its four
 * kinds, plus Season, Video, Topic and the shared image, metadata and sponsor holders. The types
 * refer to each other, so a Video can hold its Series, Episode, Movie or Special, an Episode can
 * hold its Series and Video, and a Series its latestEpisode and seasons; how deep that nesting
 * goes depends only on the JSON read. Program has no fields of its own, so reading one from JSON
 * needs an adapter that picks the subclass.
 */
package graphql.core.model

import com.squareup.moshi.Json

/** A piece of content the app lists: exactly an episode, a movie, a series or a special. */
sealed class Program

/**
 * id is the one non-null property; Kotlin callers that omit it get an empty string.
 */
class Episode(
    val id: String = "",
    val title: String? = null,
    val tvSeasonNumber: Int? = null,
    val tvSeasonEpisodeNumber: Int? = null,
    val series: Series? = null,
    val video: Video? = null,
    val primaryVideo: Video? = null,
    val previewVideo: Video? = null,
    val shortDescription: String? = null,
    val description: String? = null,
    val longDescription: String? = null,
    val images: Images? = null,
    val displayMetadata: DisplayMetadata? = null,
    val sponsorLogo: SponsorLogo? = null,
) : Program()

class Movie(
    val id: String = "",
    val title: String? = null,
    val genres: List<String?>? = null,
    val video: Video? = null,
    val primaryVideo: Video? = null,
    val previewVideo: Video? = null,
    val shortDescription: String? = null,
    val description: String? = null,
    val longDescription: String? = null,
    val images: Images? = null,
    val displayMetadata: DisplayMetadata? = null,
    val sponsorLogo: SponsorLogo? = null,
) : Program()

/**
 * Unlike Episode, Movie and Special, a series has no video or previewVideo, only primaryVideo, and
 * reaches its episodes through seasons and latestEpisode.
 */
class Series(
    val id: String = "",
    val title: String? = null,
    val slug: String? = null,
    val isBehindWall: Boolean? = null,
    val latestEpisode: Episode? = null,
    val primaryVideo: Video? = null,
    val shortDescription: String? = null,
    val description: String? = null,
    val longDescription: String? = null,
    val images: Images? = null,
    val displayMetadata: DisplayMetadata? = null,
    val sponsorLogo: SponsorLogo? = null,
    val seasons: List<Season?>? = null,
) : Program()

class Special(
    val id: String = "",
    val title: String? = null,
    val genres: List<String?>? = null,
    val video: Video? = null,
    val primaryVideo: Video? = null,
    val previewVideo: Video? = null,
    val shortDescription: String? = null,
    val description: String? = null,
    val longDescription: String? = null,
    val images: Images? = null,
    val displayMetadata: DisplayMetadata? = null,
    val sponsorLogo: SponsorLogo? = null,
) : Program()

class Season(
    val id: String = "",
    val title: String? = null,
    val seasonNumber: Int? = null,
    val episodes: List<Episode?>? = null,
)

/**
 * Decoded from the constant names, so the JSON must send EPISODE, SCENE_LIFT and so on exactly as
 * written.
 */
enum class VideoType { EPISODE, MOVIE, SPECIAL, PREVIEW, CLIP, SCENE_LIFT, LIVE }

class Video(
    val id: String = "",
    val title: String? = null,
    val description: String? = null,
    /** Length in seconds. */
    val duration: Double? = null,
    val isBehindWall: Boolean? = null,
    val isLongForm: Boolean? = null,
    val tvSeasonNumber: Int? = null,
    val tvSeasonEpisodeNumber: Int? = null,
    val pplId: List<String>? = null,
    val videoType: VideoType? = null,
    val genres: List<String?>? = null,
    val rating: String? = null,
    val hasClosedCaptions: Boolean? = null,
    val progress: Progress? = null,
    val series: Series? = null,
    val movie: Movie? = null,
    val special: Special? = null,
    val episode: Episode? = null,
    val images: Images? = null,
    val displayMetadata: DisplayMetadata? = null,
)

/** The user's progress through a video. */
class Progress(
    val position: Double? = null,
    val percentComplete: Int? = null,
)

class Topic(
    val id: String = "",
    val title: String? = null,
    val images: Images? = null,
    val displayMetadata: DisplayMetadata? = null,
)

/**
 * Images only wraps ImageSizes, so a URL is read as images?.sizes?.hero16x9 and so on; each size
 * name is a JSON key and any of them may be null.
 */
class Images(val sizes: ImageSizes? = null)

class ImageSizes(
    val hero1x1: String? = null,
    val hero16x9: String? = null,
    val noTitle1x1: String? = null,
    val noTitle16x9: String? = null,
    val priorityFeature16x9: String? = null,
    val priorityFeatureTitleLogo: String? = null,
    val video16x9: String? = null,
    val featured16x9: String? = null,
)

/**
 * episodeCount is kept as the text sent, not as a number.
 */
class DisplayMetadata(
    val callToAction: String? = null,
    val episodeCount: String? = null,
    val logline: String? = null,
)

class SponsorLogo(
    val img: String? = null,
    val text: String? = null,
)
