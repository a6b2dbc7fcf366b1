/*
 * Fetches the home screen by an optional slug and reads it into a typed tree instead of keeping
 * raw JSON. Data holds both the raw screens value, which is used for marshalling back, and the
 * parsed Screens. Each ScreenItem, list Item, FeatureDetail and ProgramItem first reads its
 * required __typename and then builds only the members that match it. Entry lists appear both
 * directly under a List screen item and under Locations, and both paths reuse Item. The companion
 * builds the query text from shared snippets and appends each fragment definition that the text
 * spreads.
 */
package com.brarelix.appsvcs.graphql.queries.shared.home

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.fragment.EpisodePreview
import com.brarelix.appsvcs.graphql.fragment.FeatureHubPriorityTile
import com.brarelix.appsvcs.graphql.fragment.FeaturePriority
import com.brarelix.appsvcs.graphql.fragment.FeatureStreamingRibbon
import com.brarelix.appsvcs.graphql.fragment.ListEpisodeItem
import com.brarelix.appsvcs.graphql.fragment.ListFeatureItem
import com.brarelix.appsvcs.graphql.fragment.ListMovieItem
import com.brarelix.appsvcs.graphql.fragment.ListSeriesItem
import com.brarelix.appsvcs.graphql.fragment.ListSpecialItem
import com.brarelix.appsvcs.graphql.fragment.ListTopicItem
import com.brarelix.appsvcs.graphql.fragment.ListVideoItem
import com.brarelix.appsvcs.graphql.fragment.MoviePreview
import com.brarelix.appsvcs.graphql.fragment.SeriesPreview
import com.brarelix.appsvcs.graphql.fragment.SpecialPreview
import com.brarelix.appsvcs.graphql.jsonField
import com.brarelix.appsvcs.graphql.type.FeatureType

/**
 * The home screen with the user's progress, read field by field: HomeQueryMapper walks this tree.
 * An `asX` accessor is the same entry when its __typename is X, else null.
 */
class GetHomeScreenAndProgressQuery(
    val slug: Input<String> = Input.absent(),
) : GraphQLOperation<GetHomeScreenAndProgressQuery.Data, GetHomeScreenAndProgressQuery.Variables>(
    QUERY_DOCUMENT, "GetHomeScreenAndProgress", ::Data,
), Query<GetHomeScreenAndProgressQuery.Data, GetHomeScreenAndProgressQuery.Data, GetHomeScreenAndProgressQuery.Variables> {

    /**
     * slug defaults to Input.absent(), so GetHomeScreenAndProgressQuery() builds a query with no
     * slug value supplied.
     */
    override fun variables(): Variables = Variables(slug)

    /**
     * The key "slug" must match the $slug variable declared in QUERY_DOCUMENT.
     */
    class Variables(slug: Input<String>) : OperationVariables("slug" to slug)

    /** [screens] as read; the marshaller writes the server's JSON of it back. */
    class Data(reader: ResponseReader) : Operation.Data {
        // This value is read through jsonField with readCustomType so that marshaller() can write
        // it back as it arrived, without rebuilding it from the typed tree.
        private val screensJson: Any? = reader.readCustomType<Any>(jsonField("screens"))
        // SCREENS is optional, so screens is null when the response has no screens object.
        val screens: Screens? = reader.readObject(SCREENS) { Screens(it) }
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { it.writeCustom(jsonField("screens"), screensJson) }
    }

    class Screens(reader: ResponseReader) {
        /**
         * A null list stays null; each present entry becomes a ScreenItem.
         */
        val screenItems: List<ScreenItem?>? = reader.readList(SCREEN_ITEMS) { item -> item.readObject { ScreenItem(it) } }
    }

    class ScreenItem(reader: ResponseReader) {
        /**
         * TYPENAME is non-optional, and the !! throws NullPointerException if the value is still
         * null. Every as-member below is chosen from this string.
         */
        val __typename: String = reader.readString(TYPENAME)!!
        /**
         * At most one as-member is non-null, because each compares against a different typename.
         * For example, "DynamicSectionLeavingSoon" sets only asDynamicSectionLeavingSoon.
         */
        val asList: AsList? = if (__typename == "List") AsList(reader) else null
        val asDynamicSectionRecentlyAdded: AsDynamicSection? = dynamicSection("DynamicSectionRecentlyAdded", reader)
        val asDynamicSectionPremieresPrograms: AsDynamicSection? = dynamicSection("DynamicSectionPremieresPrograms", reader)
        val asDynamicSectionLeavingSoon: AsDynamicSection? = dynamicSection("DynamicSectionLeavingSoon", reader)
        val asLocations: AsLocations? = if (__typename == "Locations") AsLocations(reader) else null

        /**
         * The three dynamic-section members share this helper. All of them build the same
         * AsDynamicSection type and differ only in the typename they accept.
         */
        private fun dynamicSection(typename: String, reader: ResponseReader) =
            if (__typename == typename) AsDynamicSection(reader) else null
    }

    class AsList(reader: ResponseReader) {
        val listId: String? = reader.readString(string("listId"))
        val display_title: String? = reader.readString(string("display_title"))
        val slug: String? = reader.readString(string("slug"))
        val subtitle: String? = reader.readString(string("subtitle"))
        /**
         * sponsorLogo is an optional object, so a missing logo leaves this null instead of
         * failing.
         */
        val sponsorLogo: SponsorLogo? = reader.readObject(ResponseField.forObject("sponsorLogo", "sponsorLogo", null, true, null)) { SponsorLogo(it) }
        /**
         * Entries use the same Item type as Lists.items under Locations.
         */
        val items: List<Item?>? = reader.readList(ITEMS) { item -> item.readObject { Item(it) } }
    }

    class SponsorLogo(reader: ResponseReader) {
        val img: String? = reader.readString(string("img"))
        val text: String? = reader.readString(string("text"))
    }

    /** An entry of a list: the fragment of its kind, and for a feature its doc. */
    class Item(reader: ResponseReader) {
        /**
         * Required; Fragments, doc and every asX getter depend on this value.
         */
        val __typename: String = reader.readString(TYPENAME)!!
        /**
         * Fragments reads only the fragment that matches the typename. For example,
         * "ListSeriesItem" fills only fragments.listSeriesItem and leaves doc null.
         */
        val fragments: Fragments = Fragments(__typename, reader)
        /**
         * doc matches the inline doc selection in the List branch's ListFeatureItem case. For any
         * other typename, no read of doc is attempted.
         */
        val doc: Doc? = if (__typename == "ListFeatureItem") reader.readObject(DOC) { Doc(it) } else null

        /**
         * Each unnumbered asX getter returns this entry itself and is checked again on every
         * access, so no separate object is built for each type.
         */
        val asListMovieItem: Item? get() = takeIf { __typename == "ListMovieItem" }
        val asListVideoItem: Item? get() = takeIf { __typename == "ListVideoItem" }
        val asListEpisodeItem: Item? get() = takeIf { __typename == "ListEpisodeItem" }
        val asListSeriesItem: Item? get() = takeIf { __typename == "ListSeriesItem" }
        val asListTopicItem: Item? get() = takeIf { __typename == "ListTopicItem" }
        val asListSpecialItem: Item? get() = takeIf { __typename == "ListSpecialItem" }
        val asListFeatureItem: Item? get() = takeIf { __typename == "ListFeatureItem" }
        /**
         * The numbered getters return exactly what their unnumbered counterparts return.
         */
        val asListMovieItem1: Item? get() = asListMovieItem
        val asListVideoItem1: Item? get() = asListVideoItem
        val asListEpisodeItem1: Item? get() = asListEpisodeItem
        val asListSeriesItem1: Item? get() = asListSeriesItem
        val asListTopicItem1: Item? get() = asListTopicItem
        val asListSpecialItem1: Item? get() = asListSpecialItem
        val asListFeatureItem1: Item? get() = asListFeatureItem

        /**
         * Each fragment constructor runs only when the typename equals its type name. So at most
         * one field is non-null, and a typename outside these seven leaves all of them null.
         */
        class Fragments(typename: String, reader: ResponseReader) {
            val listMovieItem: ListMovieItem? = if (typename == "ListMovieItem") ListMovieItem(reader) else null
            val listVideoItem: ListVideoItem? = if (typename == "ListVideoItem") ListVideoItem(reader) else null
            val listEpisodeItem: ListEpisodeItem? = if (typename == "ListEpisodeItem") ListEpisodeItem(reader) else null
            val listSeriesItem: ListSeriesItem? = if (typename == "ListSeriesItem") ListSeriesItem(reader) else null
            val listTopicItem: ListTopicItem? = if (typename == "ListTopicItem") ListTopicItem(reader) else null
            val listSpecialItem: ListSpecialItem? = if (typename == "ListSpecialItem") ListSpecialItem(reader) else null
            val listFeatureItem: ListFeatureItem? = if (typename == "ListFeatureItem") ListFeatureItem(reader) else null
        }
    }

    /** The feature a list's feature entry holds. */
    class Doc(reader: ResponseReader) {
        val id: String? = reader.readString(string("id"))
        val title: String? = reader.readString(string("title"))
        /**
         * A null feature_type skips safeValueOf and stays null. Any string is passed to
         * FeatureType.safeValueOf as read.
         */
        val feature_type: FeatureType? = reader.readString(string("feature_type"))?.let { FeatureType.safeValueOf(it) }
        /**
         * featureDetail is optional. When it is present, FeatureDetail picks its kind from its own
         * __typename.
         */
        val featureDetail: FeatureDetail? = reader.readObject(ResponseField.forObject("featureDetail", "featureDetail", null, true, null)) { FeatureDetail(it) }
    }

    class FeatureDetail(reader: ResponseReader) {
        val __typename: String = reader.readString(TYPENAME)!!
        /**
         * Only FeatureHubPriorityTile and FeaturePriority are kept in fragments. For
         * "FeatureStreamingRibbon" both are null, and the data is held in asFeatureStreamingRibbon
         * instead.
         */
        val fragments: Fragments = Fragments(
            featureHubPriorityTile = if (__typename == "FeatureHubPriorityTile") FeatureHubPriorityTile(reader) else null,
            featurePriority = if (__typename == "FeaturePriority") FeaturePriority(reader) else null,
        )
        /**
         * These two getters return this object when the typename matches, while
         * asFeatureStreamingRibbon below is a separate value built once at construction.
         */
        val asFeatureHubPriorityTile: FeatureDetail? get() = takeIf { __typename == "FeatureHubPriorityTile" }
        val asFeaturePriority: FeatureDetail? get() = takeIf { __typename == "FeaturePriority" }
        /**
         * Wraps FeatureStreamingRibbon(reader) in the AsFeatureStreamingRibbon data classes and
         * carries the typename string along with it.
         */
        val asFeatureStreamingRibbon: AsFeatureStreamingRibbon? =
            if (__typename == "FeatureStreamingRibbon") AsFeatureStreamingRibbon(__typename, AsFeatureStreamingRibbon.Fragments(FeatureStreamingRibbon(reader))) else null

        class Fragments(val featureHubPriorityTile: FeatureHubPriorityTile?, val featurePriority: FeaturePriority?)
    }

    /**
     * Because these are data classes, two instances are equal when their __typename and the
     * wrapped FeatureStreamingRibbon compare equal.
     */
    data class AsFeatureStreamingRibbon(val __typename: String, val fragments: Fragments) {
        data class Fragments(val featureStreamingRibbon: FeatureStreamingRibbon)
    }

    class AsDynamicSection(reader: ResponseReader) {
        /**
         * All three dynamic sections select PROGRAM_ITEMS, so one reader type serves every one of
         * them.
         */
        val items: List<ProgramItem?>? = reader.readList(ITEMS) { item -> item.readObject { ProgramItem(it) } }
    }

    /** A program of a dynamic section; each section reads its own numbered accessors. */
    class ProgramItem(reader: ResponseReader) {
        /**
         * Required; the preview fragments and the asX getters are chosen from this value.
         */
        val __typename: String = reader.readString(TYPENAME)!!
        /**
         * "Movie" fills only moviePreview, "Episode" only episodePreview, and likewise for the
         * other two. A typename with no match leaves all four null.
         */
        val fragments: Fragments = Fragments(
            moviePreview = if (__typename == "Movie") MoviePreview(reader) else null,
            episodePreview = if (__typename == "Episode") EpisodePreview(reader) else null,
            specialPreview = if (__typename == "Special") SpecialPreview(reader) else null,
            seriesPreview = if (__typename == "Series") SeriesPreview(reader) else null,
        )
        /**
         * Each asX getter returns this item when the typename matches. The numbered 1 and 2
         * variants return the same value as the unnumbered one.
         */
        val asMovie: ProgramItem? get() = takeIf { __typename == "Movie" }
        val asEpisode: ProgramItem? get() = takeIf { __typename == "Episode" }
        val asSpecial: ProgramItem? get() = takeIf { __typename == "Special" }
        val asSeries: ProgramItem? get() = takeIf { __typename == "Series" }
        val asMovie1: ProgramItem? get() = asMovie
        val asEpisode1: ProgramItem? get() = asEpisode
        val asSpecial1: ProgramItem? get() = asSpecial
        val asSeries1: ProgramItem? get() = asSeries
        val asMovie2: ProgramItem? get() = asMovie
        val asEpisode2: ProgramItem? get() = asEpisode
        val asSpecial2: ProgramItem? get() = asSpecial
        val asSeries2: ProgramItem? get() = asSeries

        class Fragments(
            val moviePreview: MoviePreview?,
            val episodePreview: EpisodePreview?,
            val specialPreview: SpecialPreview?,
            val seriesPreview: SeriesPreview?,
        )
    }

    class AsLocations(reader: ResponseReader) {
        val locationId: String? = reader.readString(string("locationId"))
        val title: String? = reader.readString(string("title"))
        val slug: String? = reader.readString(string("slug"))
        /**
         * The path leads from here to location, then to lists, whose items reuse Item just as a
         * List screen item does.
         */
        val location: Location? = reader.readObject(ResponseField.forObject("location", "location", null, true, null)) { Location(it) }
    }

    class Location(reader: ResponseReader) {
        val id: String? = reader.readString(string("id"))
        val lists: Lists? = reader.readObject(ResponseField.forObject("lists", "lists", null, true, null)) { Lists(it) }
    }

    class Lists(reader: ResponseReader) {
        val id: String? = reader.readString(string("id"))
        val display_title: String? = reader.readString(string("display_title"))
        val title: String? = reader.readString(string("title"))
        /**
         * Feature entries here are selected through the ListFeatureItem fragment, not through the
         * inline doc selection used under List.
         */
        val items: List<Item?>? = reader.readList(ITEMS) { item -> item.readObject { Item(it) } }
    }

    companion object {
        /**
         * This is the only non-optional field, and the !! reads of __typename depend on it.
         */
        private val TYPENAME = ResponseField.forString("__typename", "__typename", null, false, null)
        /**
         * Each field uses one name as both response name and field name, with no arguments and no
         * conditions; all of them except TYPENAME are optional.
         */
        private val SCREENS = ResponseField.forObject("screens", "screens", null, true, null)
        private val SCREEN_ITEMS = ResponseField.forList("screenItems", "screenItems", null, true, null)
        private val ITEMS = ResponseField.forList("items", "items", null, true, null)
        private val DOC = ResponseField.forObject("doc", "doc", null, true, null)
        /**
         * Builds a nullable String field whose response name equals its field name. It is used for
         * every scalar string except __typename.
         */
        private fun string(name: String) = ResponseField.forString(name, name, null, true, null)

        /**
         * Leaves the items brace open after the six non-feature spreads. Each user appends its own
         * ListFeatureItem case and the closing brace: the inline doc under List, and
         * ...ListFeatureItem under Locations.
         */
        private const val LIST_ITEMS = "items { __typename" +
            " ... on ListMovieItem { ...ListMovieItem } ... on ListVideoItem { ...ListVideoItem }" +
            " ... on ListEpisodeItem { ...ListEpisodeItem } ... on ListSeriesItem { ...ListSeriesItem }" +
            " ... on ListTopicItem { ...ListTopicItem } ... on ListSpecialItem { ...ListSpecialItem }"
        /**
         * Complete with its closing brace, so it can be inserted unchanged under each of the three
         * dynamic sections.
         */
        private const val PROGRAM_ITEMS = "items { __typename ... on Movie { ...MoviePreview } ... on Episode { ...EpisodePreview }" +
            " ... on Special { ...SpecialPreview } ... on Series { ...SeriesPreview } }"

        /**
         * \$ keeps a literal $ in the text. GraphQL rejects a document that spreads an undefined
         * fragment or defines an unused one, so the fourteen FRAGMENT_DEFINITION entries must
         * track the spreads. The query text ends with a newline, and the definitions follow one
         * per line.
         */
        val QUERY_DOCUMENT: String = Selections.document("query GetHomeScreenAndProgress(\$slug: String) { screens(slug: \$slug) { __typename screenItems { __typename" +
            " ... on List { listId display_title slug subtitle sponsorLogo { __typename img text } $LIST_ITEMS" +
            " ... on ListFeatureItem { doc { __typename id title feature_type featureDetail { __typename" +
            " ... on FeatureHubPriorityTile { ...FeatureHubPriorityTile } ... on FeatureStreamingRibbon { ...FeatureStreamingRibbon }" +
            " ... on FeaturePriority { ...FeaturePriority } } } } } }" +
            " ... on DynamicSectionRecentlyAdded { $PROGRAM_ITEMS }" +
            " ... on DynamicSectionPremieresPrograms { $PROGRAM_ITEMS }" +
            " ... on DynamicSectionLeavingSoon { $PROGRAM_ITEMS }" +
            " ... on Locations { locationId title slug location { __typename id lists { __typename id display_title title" +
            " $LIST_ITEMS ... on ListFeatureItem { ...ListFeatureItem } } } } } } } }\n" +
            listOf(
                ListMovieItem.FRAGMENT_DEFINITION, ListVideoItem.FRAGMENT_DEFINITION, ListEpisodeItem.FRAGMENT_DEFINITION,
                ListSeriesItem.FRAGMENT_DEFINITION, ListTopicItem.FRAGMENT_DEFINITION, ListSpecialItem.FRAGMENT_DEFINITION,
                ListFeatureItem.FRAGMENT_DEFINITION, FeatureHubPriorityTile.FRAGMENT_DEFINITION,
                FeatureStreamingRibbon.FRAGMENT_DEFINITION, FeaturePriority.FRAGMENT_DEFINITION, MoviePreview.FRAGMENT_DEFINITION,
                EpisodePreview.FRAGMENT_DEFINITION, SpecialPreview.FRAGMENT_DEFINITION, SeriesPreview.FRAGMENT_DEFINITION,
            ).joinToString("\n"))
    }
}
