/*
 * Converts the home screen GraphQL response into the app's ordered list of screen items. Each raw
 * section is dispatched on its __typename string. Sections that hold content dispatch each entry
 * again on that entry's __typename and pass the matching fragment to one of the injected mappers,
 * which does the per-item conversion. The recommendations, my list and continue watching sections
 * are emitted only as placeholders with null content. The class keeps no state beyond the injected
 * mappers, so one instance can map any number of responses.
 */
package graphql.core.mapper

import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenAndProgressQuery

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
import graphql.core.model.DynamicSectionLeavingSoon
import graphql.core.model.DynamicSectionPersonalizedRecommendations
import graphql.core.model.DynamicSectionRecentlyAdded
import graphql.core.model.Feature
import graphql.core.model.ListEmptyItem
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListScreenItem
import graphql.core.model.LocationList
import graphql.core.model.LocationListItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.MyListScreenItem
import graphql.core.model.PremieresProgramsScreenItem
import graphql.core.model.RecommendationScreenItem
import graphql.core.model.ScreenItem
import graphql.core.model.SponsorLogo
import graphql.core.model.UnknownScreenItem

/**
 * Needs fourteen mappers. The five preview mappers serve the three dynamic sections. The list item
 * mappers serve both the List and the Locations branches. listFeatureItemFragmentMapper is called
 * only from the Locations branch, because the List branch builds its feature items inline.
 */
class HomeQueryMapper(
    private val listMovieItemFragmentMapper: ListMovieItemFragmentMapper,
    private val moviePreviewFragmentMapper: MoviePreviewFragmentMapper,
    private val episodePreviewFragmentMapper: EpisodePreviewFragmentMapper,
    private val specialPreviewFragmentMapper: SpecialPreviewFragmentMapper,
    private val seriesPreviewFragmentMapper: SeriesPreviewFragmentMapper,
    private val listFeatureItemFragmentMapper: ListFeatureItemFragmentMapper,
    private val listVideoItemFragmentMapper: ListVideoItemFragmentMapper,
    private val listEpisodeItemFragmentMapper: ListEpisodeItemFragmentMapper,
    private val listSeriesItemFragmentMapper: ListSeriesItemFragmentMapper,
    private val listTopicItemFragmentMapper: ListTopicItemFragmentMapper,
    private val listSpecialItemFragmentMapper: ListSpecialItemFragmentMapper,
    private val featurePriorityFragmentMapper: FeaturePriorityFragmentMapper,
    private val featureHubPriorityTileFragmentMapper: FeatureHubPriorityTileFragmentMapper,
    private val streamingRibbonMapper: StreamingRibbonMapper,
): Mapper<GetHomeScreenAndProgressQuery.Data, List<ScreenItem>> {

    /**
     * Output keeps the input order of sections. Sections whose branch returns null are dropped.
     * For example, screenItems of [List with asList null, null entry, "Banner"] gives
     * [UnknownScreenItem, UnknownScreenItem]: the first is dropped, and the null entry and the
     * unmatched type both reach the else branch.
     */
    override fun invoke(model: GetHomeScreenAndProgressQuery.Data): List<ScreenItem> {
        // If either screens or screenItems is null, the elvis at the end turns the whole result
        // into an empty list instead of null.
        return model.screens?.screenItems?.mapNotNull { dto ->
            when(dto?.__typename) {
                "List" -> {
                    // A "List" typename whose asList is absent yields null, so mapNotNull drops
                    // the section. Inside the item, title falls back to an empty string when slug
                    // is null. An entry with an unmatched typename or a missing fragment is
                    // dropped from items. sponsorLogo is always constructed, even when the
                    // response has no logo, so its img and text may both be null.
                    if (dto.asList != null) {
                        (ListScreenItem(
                            listId = dto.asList?.listId,
                            displayTitle = dto.asList?.display_title,
                            title = dto.asList?.slug ?: "",
                            items = dto.asList?.items?.mapNotNull { listDto ->
                                when (listDto?.__typename) {
                                    "ListMovieItem" -> listDto.asListMovieItem1?.fragments?.listMovieItem?.let { listMovieItemFragmentMapper.invoke(it) }
                                    "ListVideoItem" -> listDto.asListVideoItem1?.fragments?.listVideoItem?.let { listVideoItemFragmentMapper.invoke(it) }
                                    "ListEpisodeItem" -> listDto.asListEpisodeItem1?.fragments?.listEpisodeItem?.let { listEpisodeItemFragmentMapper.invoke(it) }
                                    "ListSeriesItem" -> listDto.asListSeriesItem1?.fragments?.listSeriesItem?.let { listSeriesItemFragmentMapper.invoke(it) }
                                    "ListTopicItem" -> listDto.asListTopicItem1?.fragments?.listTopicItem?.let { listTopicItemFragmentMapper.invoke(it) }
                                    "ListSpecialItem" -> listDto.asListSpecialItem1?.fragments?.listSpecialItem?.let { listSpecialItemFragmentMapper.invoke(it) }
                                    "ListFeatureItem" -> {
                                        // The feature item is assembled here from the doc instead
                                        // of going through listFeatureItemFragmentMapper, with its
                                        // first two constructor arguments left null. A missing
                                        // asListFeatureItem1 drops the entry. A missing doc still
                                        // keeps a ListFeatureItem whose feature is null.
                                        listDto.asListFeatureItem1?.let { asListFeatureItem ->
                                            ListFeatureItem(
                                                null,
                                                null,
                                                feature = asListFeatureItem.doc?.let {
                                                    // feature_type stores the enum's raw string value. A
                                                    // null featureDetail typename also falls into the
                                                    // priority branch. When that branch finds no
                                                    // asFeaturePriority fragment, featureDetail is null
                                                    // but the Feature is still built.
                                                    Feature(
                                                        id = it.id,
                                                        title = it.title,
                                                        feature_type = it.feature_type?.rawValue,
                                                        featureDetail = when(it.featureDetail?.__typename) {
                                                            "FeatureHubPriorityTile" -> it.featureDetail?.asFeatureHubPriorityTile?.fragments?.featureHubPriorityTile?.let { tile -> featureHubPriorityTileFragmentMapper.invoke(tile) }
                                                            "FeatureStreamingRibbon" -> it.featureDetail?.asFeatureStreamingRibbon?.let { ribbon -> streamingRibbonMapper.invoke(ribbon) }
                                                            // Any other type is read as a priority feature
                                                            else -> it.featureDetail?.asFeaturePriority?.fragments?.featurePriority?.let { priority -> featurePriorityFragmentMapper.invoke(priority) }
                                                        },
                                                    )
                                                }
                                            )
                                        }
                                    }
                                    else -> null
                                }
                           },
                            subtitle = dto.asList?.subtitle,
                            sponsorLogo = SponsorLogo(
                                img = dto.asList?.sponsorLogo?.img,
                                text = dto.asList?.sponsorLogo?.text
                            )
                        ))
                    } else {
                        // Returning null here removes the List section from the result through the
                        // outer mapNotNull.
                        null
                    }
                }
                "DynamicSectionRecentlyAdded" -> {
                    // Each dynamic section reads its entries through its own generated accessors:
                    // the suffix 2 ones here, no suffix for premieres, and suffix 1 for leaving
                    // soon. The item element types differ per section, so a branch copied to
                    // another section needs its accessors renamed. Unmatched content types are
                    // dropped. A null items list leaves items null instead of empty.
                    if (dto.asDynamicSectionRecentlyAdded != null) {
                        (DynamicSectionRecentlyAdded(
                            items = dto.asDynamicSectionRecentlyAdded?.items?.mapNotNull { dto1 ->
                                when(dto1?.__typename) {
                                    "Movie" -> dto1.asMovie2?.fragments?.moviePreview?.let { moviePreviewFragmentMapper.invoke(it) }
                                    "Episode" -> dto1.asEpisode2?.fragments?.episodePreview?.let { episodePreviewFragmentMapper.invoke(it) }
                                    "Special" -> dto1.asSpecial2?.fragments?.specialPreview?.let { specialPreviewFragmentMapper.invoke(it) }
                                    "Series" -> dto1.asSeries2?.fragments?.seriesPreview?.let { seriesPreviewFragmentMapper.invoke(it) }
                                    else -> null
                                }
                            }
                        ))
                    } else {
                        // The section is dropped when its typed view is absent.
                        null
                    }
                }
                "DynamicSectionPremieresPrograms" -> {
                    // Premieres are emitted as PremieresProgramsScreenItem with the same four
                    // content types and preview mappers as recently added. Any entry with another
                    // typename, or without its preview fragment, is skipped.
                    if (dto.asDynamicSectionPremieresPrograms != null) {
                        (PremieresProgramsScreenItem(
                            items = dto.asDynamicSectionPremieresPrograms?.items?.mapNotNull { dto1 ->
                                when(dto1?.__typename) {
                                    "Movie" -> dto1.asMovie?.fragments?.moviePreview?.let { moviePreviewFragmentMapper.invoke(it) }
                                    "Episode" -> dto1.asEpisode?.fragments?.episodePreview?.let { episodePreviewFragmentMapper.invoke(it) }
                                    "Special" -> dto1.asSpecial?.fragments?.specialPreview?.let { specialPreviewFragmentMapper.invoke(it) }
                                    "Series" -> dto1.asSeries?.fragments?.seriesPreview?.let { seriesPreviewFragmentMapper.invoke(it) }
                                    else -> null
                                }
                            }
                        ))
                    } else {
                        // The section is dropped when its typed view is absent.
                        null
                    }
                }
                "DynamicSectionLeavingSoon" -> {
                    // Leaving soon keeps the same dispatch, but stores the result under
                    // contentItems rather than items.
                    if (dto.asDynamicSectionLeavingSoon != null) {
                        (DynamicSectionLeavingSoon(
                            contentItems = dto.asDynamicSectionLeavingSoon?.items?.mapNotNull { dto1 ->
                                when(dto1?.__typename) {
                                    "Movie" -> dto1.asMovie1?.fragments?.moviePreview?.let { moviePreviewFragmentMapper.invoke(it) }
                                    "Episode" -> dto1.asEpisode1?.fragments?.episodePreview?.let { episodePreviewFragmentMapper.invoke(it) }
                                    "Special" -> dto1.asSpecial1?.fragments?.specialPreview?.let { specialPreviewFragmentMapper.invoke(it) }
                                    "Series" -> dto1.asSeries1?.fragments?.seriesPreview?.let { seriesPreviewFragmentMapper.invoke(it) }
                                    else -> null
                                }
                            }
                        ))
                    } else {
                        // The section is dropped when its typed view is absent.
                        null
                    }
                }
                "DynamicSectionPersonalizedRecommendations" -> {
                    (DynamicSectionPersonalizedRecommendations(
                        items = null
                    ))
                }
                "DynamicSectionMyList" -> {
                    (MyListScreenItem(null))
                }
                "DynamicSectionContinueWatching" -> {
                    (ContinueWatchingScreenItem(null))
                }
                "Recommendations" -> {
                    (RecommendationScreenItem(null, null, null, null, null, null))
                }
                "Locations" -> {
                    // Only a missing asLocations drops the section. Missing nested data (location,
                    // lists or items) is kept as null fields on an otherwise present
                    // LocationsScreenItem.
                    if (dto.asLocations != null) {
                        (LocationsScreenItem(
                            locationId = dto.asLocations?.locationId,
                            title = dto.asLocations?.title,
                            slug = dto.asLocations?.slug,
                            location = if (dto.asLocations?.location != null) {
                                // Unlike the List branch, these items use map rather than
                                // mapNotNull. A null entry or an unmatched typename becomes a
                                // ListEmptyItem placeholder. A known typename whose fragment is
                                // missing leaves a null element in the list. For example,
                                // [ListMovieItem without fragment, "Banner"] maps to [null,
                                // ListEmptyItem]. Feature items here go through
                                // listFeatureItemFragmentMapper.
                                LocationListItem(
                                    id = dto.asLocations?.location?.id,
                                    lists = if (dto.asLocations?.location?.lists != null) {
                                        (LocationList(
                                            id = dto.asLocations?.location?.lists?.id,
                                            displayTitle = dto.asLocations?.location?.lists?.display_title,
                                            title = dto.asLocations?.location?.lists?.title,
                                            items = dto.asLocations?.location?.lists?.items?.map { listDto ->
                                                when (listDto?.__typename) {
                                                    "ListMovieItem" -> listDto.asListMovieItem?.fragments?.listMovieItem?.let { listMovieItemFragmentMapper.invoke(it) }
                                                    "ListVideoItem" -> listDto.asListVideoItem?.fragments?.listVideoItem?.let { listVideoItemFragmentMapper.invoke(it) }
                                                    "ListEpisodeItem" -> listDto.asListEpisodeItem?.fragments?.listEpisodeItem?.let { listEpisodeItemFragmentMapper.invoke(it) }
                                                    "ListSeriesItem" -> listDto.asListSeriesItem?.fragments?.listSeriesItem?.let { listSeriesItemFragmentMapper.invoke(it) }
                                                    "ListTopicItem" -> listDto.asListTopicItem?.fragments?.listTopicItem?.let { listTopicItemFragmentMapper.invoke(it) }
                                                    "ListSpecialItem" -> listDto.asListSpecialItem?.fragments?.listSpecialItem?.let { listSpecialItemFragmentMapper.invoke(it) }
                                                    "ListFeatureItem" -> listDto.asListFeatureItem?.fragments?.listFeatureItem?.let { listFeatureItemFragmentMapper.invoke(it) }
                                                    else -> ListEmptyItem()
                                                }
                                            },
                                        ))
                                    } else {
                                        // With no lists, the location item is still emitted with
                                        // lists set to null.
                                        null
                                    }
                                )
                            } else {
                                // With no location, the section is still emitted with location set
                                // to null.
                                null
                            },
                        ))
                    } else {
                        // The section is dropped when its typed view is absent.
                        null
                    }
                }
                else -> {
                    // This branch covers both null section entries and typenames not listed above.
                    // It returns the same UnknownScreenItem value each time, so such sections keep
                    // a slot in the result instead of being dropped.
                    UnknownScreenItem
                }
            }
        } ?: listOf()
    }
}
