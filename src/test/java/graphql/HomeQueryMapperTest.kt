/*
 * Feeds hand-written JSON for GetHomeScreenAndProgressQuery through the query's parser and into a
 * HomeQueryMapper built from fragment mappers that share one Moshi, then checks the mapped feed.
 * The map helper wraps the screens value in the data envelope, so each test supplies only the
 * screens object or null. The first test covers section types: null entries and unknown typenames
 * become UnknownScreenItem, and dynamic sections map with null items. The second covers entries
 * inside sections: a List section drops entries of unknown type, while a Locations section keeps
 * them as ListEmptyItem.
 */
package graphql

import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenAndProgressQuery
import graphql.core.graphQLMoshi
import graphql.core.mapper.HomeQueryMapper
import graphql.core.mapper.StreamingRibbonMapper
import graphql.core.mapper.fragment.EpisodePreviewFragmentMapper
import graphql.core.mapper.fragment.FeatureHubPriorityTileFragmentMapper
import graphql.core.mapper.fragment.FeaturePriorityFragmentMapper
import graphql.core.mapper.fragment.ListEpisodeItemFragmentMapper
import graphql.core.mapper.fragment.ListFeatureItemFragmentMapper
import graphql.core.mapper.fragment.ListMovieItemFragmentMapper
import graphql.core.mapper.fragment.ListSeriesItemFragmentMapper
import graphql.core.mapper.fragment.ListSpecialItemFragmentMapper
import graphql.core.mapper.fragment.ListTopicItemFragmentMapper
import graphql.core.mapper.fragment.ListVideoItemFragmentMapper
import graphql.core.mapper.fragment.MoviePreviewFragmentMapper
import graphql.core.mapper.fragment.SeriesPreviewFragmentMapper
import graphql.core.mapper.fragment.SpecialPreviewFragmentMapper
import graphql.core.model.ContinueWatchingScreenItem
import graphql.core.model.DynamicSectionPersonalizedRecommendations
import graphql.core.model.FeatureHubPriorityTile
import graphql.core.model.FeaturePriority
import graphql.core.model.ListEmptyItem
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListScreenItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.MyListScreenItem
import graphql.core.model.RecommendationScreenItem
import graphql.core.model.UnknownScreenItem
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** HomeQueryMapper's rules on answers the stand-in cannot give (unknown kinds, nulls). */
class HomeQueryMapperTest {
    /**
     * This one Moshi instance goes to every fragment mapper that takes one; StreamingRibbonMapper
     * takes none.
     */
    private val moshi = graphQLMoshi()
    /**
     * Arguments are positional, so their order must follow HomeQueryMapper's parameter list.
     */
    private val mapper = HomeQueryMapper(
        ListMovieItemFragmentMapper(moshi), MoviePreviewFragmentMapper(moshi), EpisodePreviewFragmentMapper(moshi),
        SpecialPreviewFragmentMapper(moshi), SeriesPreviewFragmentMapper(moshi), ListFeatureItemFragmentMapper(moshi),
        ListVideoItemFragmentMapper(moshi), ListEpisodeItemFragmentMapper(moshi), ListSeriesItemFragmentMapper(moshi),
        ListTopicItemFragmentMapper(moshi), ListSpecialItemFragmentMapper(moshi), FeaturePriorityFragmentMapper(moshi),
        FeatureHubPriorityTileFragmentMapper(moshi), StreamingRibbonMapper(),
    )

    /**
     * Builds a response shaped like {"data": {"screens": ...}}, parses it from an okio Buffer and
     * calls the mapper on the non-null data. For example, map("null") parses {"data": {"screens":
     * null}}.
     */
    private fun map(screens: String) =
        mapper(GetHomeScreenAndProgressQuery().parse(Buffer().writeUtf8("""{"data": {"screens": $screens}}""")).data!!)

    @Test
    fun unknownAndNullSectionsBecomeUnknownAndDynamicOnesComeEmpty() {
        val feed = map(
            """{"screenItems": [null, {"__typename": "Foo"}, {"__typename": "DynamicSectionPersonalizedRecommendations"},
            {"__typename": "DynamicSectionMyList"}, {"__typename": "DynamicSectionContinueWatching"},
            {"__typename": "Recommendations"}]}"""
        )
        // The null entry and the Foo typename both map to the UnknownScreenItem object, so the
        // first two items compare equal to it.
        assertEquals(listOf(UnknownScreenItem, UnknownScreenItem), feed.take(2))
        // Dynamic sections arrive here with no payload, so their items stay null rather than
        // becoming empty lists.
        assertNull((feed[2] as DynamicSectionPersonalizedRecommendations).items)
        assertNull((feed[3] as MyListScreenItem).items)
        assertTrue(feed[4] is ContinueWatchingScreenItem)
        assertTrue(feed[5] is RecommendationScreenItem)
        // A null screens field maps to an empty feed instead of failing.
        assertEquals(emptyList<Any>(), map("null"))
    }

    @Test
    fun listsDropUnknownEntriesWhileLocationsKeepThemAsEmptyItems() {
        // A priority feature whose featureDetail is a FeaturePriority with id p1 and title Watch.
        val feature = """{"__typename": "ListFeatureItem", "id": "i1", "doc": {"id": "f1", "title": "T", "feature_type": "priority",
            "featureDetail": {"__typename": "FeaturePriority", "id": "p1", "title": "Watch"}}}"""
        // A hub priority tile whose detail carries a nested doc with id h1.
        val hub = """{"__typename": "ListFeatureItem", "id": "i2", "doc": {"id": "f2", "feature_type": "hub_priority_tile",
            "featureDetail": {"__typename": "FeatureHubPriorityTile", "title": "Hub", "doc": {"id": "h1", "title": "H"}}}}"""
        val feed = map(
            """{"screenItems": [{"__typename": "List", "slug": "s", "items": [$feature, {"__typename": "ListOther"}, $hub]},
            {"__typename": "Locations", "location": {"lists": {"items": [{"__typename": "ListOther"}, $feature]}}}]}"""
        )
        // Three entries go in and the ListOther one is dropped, so two remain in order: the
        // priority feature, then the hub tile.
        val items = (feed[0] as ListScreenItem).items!!
        assertEquals(2, items.size)
        assertEquals("Watch", ((items[0] as ListFeatureItem).doc?.featureDetail as FeaturePriority).title)
        // The hub tile's nested doc survives mapping, so its id h1 is reachable through
        // featureDetail.
        assertEquals("h1", ((items[1] as ListFeatureItem).doc?.featureDetail as FeatureHubPriorityTile).doc?.id)
        // Inside a Locations section the same ListOther entry is kept as ListEmptyItem at index 0
        // instead of dropped, so the feature moves to index 1.
        val located = (feed[1] as LocationsScreenItem).location?.lists?.items!!
        assertTrue(located[0] is ListEmptyItem)
        assertEquals("p1", ((located[1] as ListFeatureItem).doc?.featureDetail as FeaturePriority).id)
    }
}
