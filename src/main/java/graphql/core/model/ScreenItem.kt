/*
 * Models the sections of a screen and the entries inside them. ScreensItems holds the sections as
 * sealed ScreenItem kinds; several kinds hold PlaylistItem entries, three hold Program values
 * directly, and each PlaylistItem kind except ListEmptyItem wraps one model from the program or
 * feature files under doc.
 */
package graphql.core.model

import com.squareup.moshi.Json

/** One section of a screen; the server's __typename picks the kind (see GraphQLMoshi). */
sealed class ScreenItem

class ScreensItems(val screenItems: List<ScreenItem?>? = null)

/**
 * slug defaults to title when title is not empty: title "drama" gives slug "drama", while the
 * default empty title gives a null slug. The default is worked out only when no slug is passed in.
 */
class ListScreenItem(
    val listId: String? = null,
    @Json(name = "display_title") val displayTitle: String? = null,
    /** HomeQueryMapper fills this with the list's slug. */
    val title: String = "",
    val items: List<PlaylistItem>? = null,
    val subtitle: String? = null,
    val sponsorLogo: SponsorLogo? = null,
    val slug: String? = title.takeIf { it.isNotEmpty() },
) : ScreenItem()

class DynamicSectionRecentlyAdded(val items: List<Program?>? = null) : ScreenItem()

class PremieresProgramsScreenItem(val items: List<Program?>? = null) : ScreenItem()

/**
 * The JSON key items fills contentItems, and the items getter reads it back, so callers see the
 * same name as in other sections.
 */
class DynamicSectionLeavingSoon(
    @Json(name = "items") val contentItems: List<Program?>? = null,
) : ScreenItem() {
    val items: List<Program?>? get() = contentItems
}

class DynamicSectionPersonalizedRecommendations(val items: List<PlaylistItem?>? = null) : ScreenItem()

class MyListScreenItem(val items: List<MyListItem?>? = null) : ScreenItem()

class MyListItem(
    val contentType: String? = null,
    val item: PlaylistItem? = null,
)

class ContinueWatchingScreenItem(val items: List<PlaylistItem?>? = null) : ScreenItem()

class RecommendationScreenItem(
    val id: String? = null,
    val title: String? = null,
    val slug: String? = null,
    val algorithm: String? = null,
    val contentType: String? = null,
    val items: List<PlaylistItem?>? = null,
) : ScreenItem()

class InsightsScreenItem(
    val title: String? = null,
    val items: List<PlaylistItem?>? = null,
) : ScreenItem()

class LocationsScreenItem(
    val locationId: String? = null,
    val title: String? = null,
    val slug: String? = null,
    val location: LocationListItem? = null,
) : ScreenItem()

/**
 * lists holds a single LocationList, not a list of them.
 */
class LocationListItem(
    val id: String? = null,
    val lists: LocationList? = null,
)

/** A location's list; an entry the home mapping could not build stays as null in [items]. */
class LocationList(
    val id: String? = null,
    @Json(name = "display_title") val displayTitle: String? = null,
    val title: String? = null,
    val items: List<PlaylistItem?>? = null,
)

/**
 * A singleton without fields; match it by identity or an is check.
 */
object UnknownScreenItem : ScreenItem()

/** One entry of a list. */
sealed class PlaylistItem

class ListMovieItem(val id: String? = null, val doc: Movie? = null) : PlaylistItem()
class ListVideoItem(val id: String? = null, val doc: Video? = null) : PlaylistItem()
class ListEpisodeItem(val id: String? = null, val doc: Episode? = null) : PlaylistItem()
class ListSeriesItem(val id: String? = null, val doc: Series? = null) : PlaylistItem()
class ListSpecialItem(val id: String? = null, val doc: Special? = null) : PlaylistItem()
class ListTopicItem(val id: String? = null, val doc: Topic? = null) : PlaylistItem()

/**
 * The JSON key doc fills feature; the doc getter gives it back.
 */
class ListFeatureItem(
    val id: String? = null,
    val type: String? = null,
    @Json(name = "doc") val feature: Feature? = null,
) : PlaylistItem() {
    val doc: Feature? get() = feature
}

/**
 * A class, not an object, so two empty items are different instances; match them with an is check.
 */
class ListEmptyItem : PlaylistItem()

/** A list reached through a map of lists (streaming ribbons). */
sealed class ListMap

class ListMapStreamingRibbon(val doc: ListMapDoc? = null) : ListMap()

class ListMapDoc(val items: List<PlaylistItem?>? = null)

/**
 * items holds non-null entries, like ListScreenItem and unlike the nullable-element lists of the
 * other sections.
 */
class PlaylistData(
    val id: String? = null,
    @Json(name = "display_title") val displayTitle: String? = null,
    val slug: String? = null,
    val items: List<PlaylistItem>? = null,
    val sponsorLogo: SponsorLogo? = null,
    val title: String? = null,
)
