/*
 * Builds the Moshi that reads GraphQL JSON into the model types, with one polymorphic adapter per
 * abstract type keyed on __typename. Each call builds a new instance. The polymorphic factories
 * are added before KotlinJsonAdapterFactory, so they handle their base types while the concrete
 * classes are read by reflection. Each base type has its own fallback for a type it does not list:
 * a sentinel object or instance, or null. To map a new server type, add a withSubtype line to the
 * matching block, with a label that equals the server's __typename exactly.
 */
package graphql.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import graphql.core.model.DocStreamingRibbonType
import graphql.core.model.ContinueWatchingScreenItem
import graphql.core.model.DynamicSectionLeavingSoon
import graphql.core.model.DynamicSectionPersonalizedRecommendations
import graphql.core.model.DynamicSectionRecentlyAdded
import graphql.core.model.Episode
import graphql.core.model.FeatureDetail
import graphql.core.model.FeatureEpisode
import graphql.core.model.FeatureHubPriorityTile
import graphql.core.model.FeatureLink
import graphql.core.model.FeatureMVPDMessaging
import graphql.core.model.FeatureMovie
import graphql.core.model.FeaturePlaylist
import graphql.core.model.FeaturePriority
import graphql.core.model.FeatureSeries
import graphql.core.model.FeatureSpecial
import graphql.core.model.FeatureVideo
import graphql.core.model.InsightsScreenItem
import graphql.core.model.ListEmptyItem
import graphql.core.model.ListEpisodeItem
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListMap
import graphql.core.model.ListMapStreamingRibbon
import graphql.core.model.ListMovieItem
import graphql.core.model.ListScreenItem
import graphql.core.model.ListSeriesItem
import graphql.core.model.ListSpecialItem
import graphql.core.model.ListTopicItem
import graphql.core.model.ListVideoItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.Movie
import graphql.core.model.MyListScreenItem
import graphql.core.model.PlaylistItem
import graphql.core.model.PremieresProgramsScreenItem
import graphql.core.model.Program
import graphql.core.model.RecommendationScreenItem
import graphql.core.model.ScreenItem
import graphql.core.model.Series
import graphql.core.model.Special
import graphql.core.model.StreamingRibbon
import graphql.core.model.UnknownScreenItem

/**
 * The JSON key every adapter reads to choose a subtype. A label with no match yields the default
 * value instead of failing, but a missing __typename still fails. Where the default is null, the
 * Kotlin field must be nullable, or reading fails there. Labels are scoped to their base type, so
 * "Series" reads as Series under Program and as SeriesRibbon under DocStreamingRibbonType without
 * a clash. Some labels differ from class names: "DynamicSectionMyList" reads as MyListScreenItem.
 * Defaults such as ListEmptyItem() are created once per build and reused for every unknown entry.
 */
private const val TYPENAME = "__typename"

/**
 * The one Moshi that reads GraphQL data: the abstract model types are chosen by the server's
 * __typename; an unknown screen section reads as UnknownScreenItem, an unknown list entry as
 * ListEmptyItem, an unknown feature kind as null.
 */
fun graphQLMoshi(): Moshi = Moshi.Builder()
    .add(
        PolymorphicJsonAdapterFactory.of(ScreenItem::class.java, TYPENAME)
            .withSubtype(ListScreenItem::class.java, "List")
            .withSubtype(DynamicSectionRecentlyAdded::class.java, "DynamicSectionRecentlyAdded")
            .withSubtype(PremieresProgramsScreenItem::class.java, "DynamicSectionPremieresPrograms")
            .withSubtype(DynamicSectionLeavingSoon::class.java, "DynamicSectionLeavingSoon")
            .withSubtype(DynamicSectionPersonalizedRecommendations::class.java, "DynamicSectionPersonalizedRecommendations")
            .withSubtype(MyListScreenItem::class.java, "DynamicSectionMyList")
            .withSubtype(ContinueWatchingScreenItem::class.java, "DynamicSectionContinueWatching")
            .withSubtype(RecommendationScreenItem::class.java, "Recommendations")
            .withSubtype(InsightsScreenItem::class.java, "Insights")
            .withSubtype(LocationsScreenItem::class.java, "Locations")
            .withDefaultValue(UnknownScreenItem)
    )
    .add(
        PolymorphicJsonAdapterFactory.of(Program::class.java, TYPENAME)
            .withSubtype(Episode::class.java, "Episode")
            .withSubtype(Movie::class.java, "Movie")
            .withSubtype(Series::class.java, "Series")
            .withSubtype(Special::class.java, "Special")
            .withDefaultValue(null)
    )
    .add(
        PolymorphicJsonAdapterFactory.of(PlaylistItem::class.java, TYPENAME)
            .withSubtype(ListMovieItem::class.java, "ListMovieItem")
            .withSubtype(ListVideoItem::class.java, "ListVideoItem")
            .withSubtype(ListEpisodeItem::class.java, "ListEpisodeItem")
            .withSubtype(ListSeriesItem::class.java, "ListSeriesItem")
            .withSubtype(ListSpecialItem::class.java, "ListSpecialItem")
            .withSubtype(ListTopicItem::class.java, "ListTopicItem")
            .withSubtype(ListFeatureItem::class.java, "ListFeatureItem")
            .withDefaultValue(ListEmptyItem())
    )
    .add(
        PolymorphicJsonAdapterFactory.of(FeatureDetail::class.java, TYPENAME)
            .withSubtype(FeatureEpisode::class.java, "FeatureEpisode")
            .withSubtype(FeatureMovie::class.java, "FeatureMovie")
            .withSubtype(FeatureSeries::class.java, "FeatureSeries")
            .withSubtype(FeatureSpecial::class.java, "FeatureSpecial")
            .withSubtype(FeatureVideo::class.java, "FeatureVideo")
            .withSubtype(FeaturePlaylist::class.java, "FeaturePlaylist")
            .withSubtype(FeaturePriority::class.java, "FeaturePriority")
            .withSubtype(FeatureMVPDMessaging::class.java, "FeatureMVPDMessaging")
            .withSubtype(FeatureHubPriorityTile::class.java, "FeatureHubPriorityTile")
            .withSubtype(FeatureLink::class.java, "FeatureLink")
            .withSubtype(StreamingRibbon::class.java, "FeatureStreamingRibbon")
            .withDefaultValue(null)
    )
    .add(
        PolymorphicJsonAdapterFactory.of(DocStreamingRibbonType::class.java, TYPENAME)
            .withSubtype(DocStreamingRibbonType.SeriesRibbon::class.java, "Series")
            .withSubtype(DocStreamingRibbonType.MovieRibbon::class.java, "Movie")
            .withSubtype(DocStreamingRibbonType.ScreenRibbon::class.java, "Screens")
            .withSubtype(DocStreamingRibbonType.SpecialRibbon::class.java, "Special")
            .withDefaultValue(DocStreamingRibbonType.UnknownStreamingRibbonType)
    )
    .add(
        PolymorphicJsonAdapterFactory.of(ListMap::class.java, TYPENAME)
            .withSubtype(ListMapStreamingRibbon::class.java, "ListMapStreamingRibbon")
            .withDefaultValue(null)
    )
    .addLast(KotlinJsonAdapterFactory())
    .build()
