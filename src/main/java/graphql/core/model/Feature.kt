/*
 * Models a featured list entry: Feature carries the raw feature_type string and a featureDetail
 * whose sealed subclass says what the feature shows. The program previews share
 * FeatureProgramPreview, which turns snake_case JSON properties into camelCase getters and leaves
 * images to each subclass, which takes them from the program under doc. Streaming ribbons add a
 * second sealed layer, DocStreamingRibbonType, for what the ribbon opens. Where a JSON key differs
 * from the property name, @Json maps it and a getter exposes the value under a second name.
 */
package graphql.core.model

import com.squareup.moshi.Json

/** A featured entry of a list; [featureDetail] holds what kind of feature it is. */
class Feature(
    val id: String? = null,
    val title: String? = null,
    val feature_type: String? = null,
    val featureDetail: FeatureDetail? = null,
) {
    val featureType: String? get() = feature_type
    /**
     * Matches the raw string case-sensitively against each rawValue: "hub_priority_tile" gives
     * HUB_PRIORITY_TILE, while "Priority", an unknown string or null gives null.
     */
    val featureTypeEnum: FeatureType? get() = FeatureType.entries.firstOrNull { it.rawValue == feature_type }
}

enum class FeatureType(val rawValue: String) {
    STREAMING_RIBBON("streaming_ribbon"),
    LINK("link"),
    PRIORITY("priority"),
    HUB_PRIORITY_TILE("hub_priority_tile"),
    MVPD_MESSAGING("mvpd_messaging"),
    PROGRAM("program"),
}

/**
 * Wraps a URL as {"url": ...}; mobileImage and previewUrl unwrap it to a plain string, null if
 * either level is missing.
 */
class FeatureImageURL(val url: String? = null)

/** The kind-specific part of a feature; the server's __typename picks the kind. */
sealed class FeatureDetail

/** A feature that points at one program: images come from the feature, then the program. */
abstract class FeatureProgramPreview : FeatureDetail() {
    /**
     * The abstract properties keep the JSON's snake_case names so each subclass's constructor
     * parameter is read straight from its key.
     */
    abstract val image_url: FeatureImageURL?
    abstract val mobile_image: FeatureImageURL?
    abstract val call_to_action: String?
    val callToAction: String? get() = call_to_action
    val mobileImage: String? get() = mobile_image?.url
    val previewUrl: String? get() = image_url?.url
    /**
     * Null here; each subclass overrides it with its program's images, which are null when doc is
     * absent.
     */
    open val images: Images? get() = null
}

class FeatureEpisode(
    override val image_url: FeatureImageURL? = null,
    override val mobile_image: FeatureImageURL? = null,
    override val call_to_action: String? = null,
    val call_to_action_override_long: String? = null,
    val suppress_season_number_episode_number: Boolean? = null,
    val description: String? = null,
    @Json(name = "doc") val episode: Episode? = null,
    val subheading: String? = null,
    val style: String? = null,
) : FeatureProgramPreview() {
    val doc: Episode? get() = episode
    override val images: Images? get() = episode?.images
}

class FeatureMovie(
    override val image_url: FeatureImageURL? = null,
    override val mobile_image: FeatureImageURL? = null,
    override val call_to_action: String? = null,
    val call_to_action_override_long: String? = null,
    val description: String? = null,
    val style: String? = null,
    @Json(name = "doc") val movie: Movie? = null,
    val subheading: String? = null,
) : FeatureProgramPreview() {
    val doc: Movie? get() = movie
    override val images: Images? get() = movie?.images
}

class FeatureSeries(
    override val image_url: FeatureImageURL? = null,
    override val mobile_image: FeatureImageURL? = null,
    override val call_to_action: String? = null,
    val call_to_action_override_long: String? = null,
    val description: String? = null,
    @Json(name = "doc") val series: Series? = null,
    val subheading: String? = null,
) : FeatureProgramPreview() {
    val doc: Series? get() = series
    override val images: Images? get() = series?.images
}

class FeatureSpecial(
    val style: String? = null,
    override val image_url: FeatureImageURL? = null,
    override val mobile_image: FeatureImageURL? = null,
    override val call_to_action: String? = null,
    val call_to_action_override_long: String? = null,
    val description: String? = null,
    @Json(name = "doc") val special: Special? = null,
    val subheading: String? = null,
) : FeatureProgramPreview() {
    val doc: Special? get() = special
    override val images: Images? get() = special?.images
}

/**
 * Unlike the other program previews, a video feature has no description, subheading or style.
 */
class FeatureVideo(
    override val mobile_image: FeatureImageURL? = null,
    override val image_url: FeatureImageURL? = null,
    override val call_to_action: String? = null,
    val call_to_action_override_long: String? = null,
    @Json(name = "doc") val video: Video? = null,
) : FeatureProgramPreview() {
    val doc: Video? get() = video
    override val images: Images? get() = video?.images
}

/**
 * Not a FeatureProgramPreview: its keys are camelCase and it has no images, previewUrl or
 * mobileImage getters.
 */
class FeaturePlaylist(
    val callToAction: String? = null,
    val imageUrl: FeatureImageURL? = null,
    val doc: PlaylistData? = null,
) : FeatureDetail()

class FeaturePriority(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val callToActionText: String? = null,
    val logoUrl: String? = null,
    val mainImageUrl: String? = null,
    val callToActionVideo: Video? = null,
) : FeatureDetail()

class FeatureMVPDMessaging(
    val title: String? = null,
    val mvpdProviderId: String? = null,
    val externalUrl: String? = null,
    val imageUrl: FeatureImageURL? = null,
    val mobileImageUrl: FeatureImageURL? = null,
) : FeatureDetail()

/**
 * Separate main images for mobile and other screens; doc only names the hub by id and title.
 */
class FeatureHubPriorityTile(
    val title: String? = null,
    val description: String? = null,
    val callToActionOverride: String? = null,
    val logoUrl: String? = null,
    val sponsorLogoUrl: String? = null,
    val mainImageUrl: String? = null,
    val mobileMainImageUrl: String? = null,
    val doc: FeatureHubDoc? = null,
) : FeatureDetail()

class FeatureHubDoc(val id: String? = null, val title: String? = null)

class FeatureLink(
    val title: String? = null,
    val ctvImageUrl: FeatureImageURL? = null,
    val mobileImageUrl: FeatureImageURL? = null,
) : FeatureDetail()

/**
 * The JSON key ribbon_image_url fills image_url and doc fills type; imageUrl and doc read them
 * back. When built without a doc, type is UnknownStreamingRibbonType rather than null.
 */
class StreamingRibbon(
    val mobile_image_url: String? = null,
    @Json(name = "ribbon_image_url") val image_url: String? = null,
    val text: String? = null,
    @Json(name = "doc") val type: DocStreamingRibbonType = DocStreamingRibbonType.UnknownStreamingRibbonType,
) : FeatureDetail() {
    val mobileImageUrl: String? get() = mobile_image_url
    val imageUrl: String? get() = image_url
    val doc: DocStreamingRibbonType get() = type
}

/** What a streaming ribbon opens, by the linked doc's __typename. */
sealed class DocStreamingRibbonType {
    /**
     * The four ribbon kinds carry the same slug, id and title, so callers tell them apart only by
     * type checks.
     */
    class SeriesRibbon(val slug: String? = null, val id: String? = null, val title: String? = null) : DocStreamingRibbonType()
    class MovieRibbon(val slug: String? = null, val id: String? = null, val title: String? = null) : DocStreamingRibbonType()
    class ScreenRibbon(val slug: String? = null, val id: String? = null, val title: String? = null) : DocStreamingRibbonType()
    class SpecialRibbon(val slug: String? = null, val id: String? = null, val title: String? = null) : DocStreamingRibbonType()
    /**
     * A singleton with no fields, so it is matched by identity or an is check.
     */
    object UnknownStreamingRibbonType : DocStreamingRibbonType()
}

enum class EventBannerActionType { PLAY, INFO, LINK }
