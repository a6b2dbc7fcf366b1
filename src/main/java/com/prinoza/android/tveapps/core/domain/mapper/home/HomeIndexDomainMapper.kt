/*
 * Turns the home screen's GraphQL screen items into UI list sections. invoke first rewrites
 * positions so that only the first item can be a location-style featured block: a leading
 * ListScreenItem becomes a location item, and a later LocationsScreenItem becomes a plain list. It
 * then sends each item by its concrete type to a per-type method, which hands element mapping to
 * the injected mappers. Playlist-style sections are built through getListItem, which picks box-art
 * or standard layout from the injected listItemType and tags each item with a playlist name. Items
 * whose mapping returns null, including unsupported types, are left out of the result.
 */
package com.prinoza.android.tveapps.core.domain.mapper.home

import com.prinoza.android.tveapps.core.R
import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.addPlaylistInfo
import com.prinoza.android.tveapps.core.domain.mapper.withPlaylistName
import com.prinoza.android.tveapps.core.domain.mapper.common.ContinueWatchingScreenItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.FeaturedItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ListScreenItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.RecommendationDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.hub.RibbonDomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.ListItem
import com.prinoza.android.tveapps.core.domain.model.common.PlaylistType
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import com.prinoza.android.tveapps.core.utils.toListScreenItem
import com.prinoza.android.tveapps.core.utils.toLocationScreenItem
import com.prinoza.android.tveapps.provider.ResProvider

import graphql.core.model.ContinueWatchingScreenItem
import graphql.core.model.DynamicSectionLeavingSoon
import graphql.core.model.DynamicSectionPersonalizedRecommendations
import graphql.core.model.DynamicSectionRecentlyAdded
import graphql.core.model.InsightsScreenItem
import graphql.core.model.ListEmptyItem
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListScreenItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.MyListScreenItem
import graphql.core.model.PlaylistItem
import graphql.core.model.PremieresProgramsScreenItem
import graphql.core.model.Program
import graphql.core.model.RecommendationScreenItem
import graphql.core.model.ScreenItem
import graphql.core.model.StreamingRibbon

import java.util.Locale

/**
 * Holds no mutable state of its own; every result depends only on the input, the injected mappers,
 * the string resources and the fixed listItemType.
 */
class HomeIndexDomainMapper(
    private val featuredItemDomainMapper: FeaturedItemDomainMapper,
    private val listScreenItemDomainMapper: ListScreenItemDomainMapper,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
    private val recommendationDomainMapper: RecommendationDomainMapper,
    private val continueWatchingScreenItemDomainMapper: ContinueWatchingScreenItemDomainMapper,
    private val programDomainMapper: ProgramDomainMapper,
    private val resProvider: ResProvider,
    private val listItemType: ListItemType,
    private val ribbonDomainMapper: RibbonDomainMapper
) : DomainMapper<HomeIndexDomainMapper.HomeIndexScreenData, List<ListItem>> {

    /**
     * userName is read only when building the personalized recommendations title; the other
     * section kinds ignore it.
     */
    data class HomeIndexScreenData(
        val list: List<ScreenItem>,
        val userName: String? = null
    )

    override fun invoke(model: HomeIndexScreenData): List<ListItem> {
        /**
         * The rewrite pass runs over the whole list before any type mapping, so the dispatch below
         * already sees the swapped item kinds. Output order follows input order, with null
         * sections removed by mapNotNull.
         */
        return model.list.map { listScreenItem ->
            mapTheFirstToFeaturedTile(listScreenItem, model.list)
        }.mapNotNull { mapScreenItem(it, model.userName) }
    }

    // Only the first screen item is shown as a featured location item; later ones become plain lists.
    private fun mapTheFirstToFeaturedTile(
        screenItem: ScreenItem,
        screenItems: List<ScreenItem>
    ): ScreenItem {
        return when {
            // The check compares by equality with the first element, not by index, so a later item
            // equal to the first one is treated as the first.
            screenItem == screenItems.firstOrNull() && screenItem is ListScreenItem ->
                screenItem.toLocationScreenItem()
            screenItem != screenItems.firstOrNull() && screenItem is LocationsScreenItem ->
                screenItem.toListScreenItem()
            else -> screenItem
        }
    }

    /**
     * Any null along the location, lists and items chain gives null, which drops the section.
     * ListEmptyItem placeholders are removed and items the featured mapper rejects are skipped, so
     * an all-empty location still yields an empty FeaturedList.
     */
    private fun mapLocationsScreenItem(screenItem: LocationsScreenItem): ListItem? =
        screenItem.location?.lists?.items?.filterNotNull()?.filterNot { listItem -> listItem is ListEmptyItem }
            ?.mapNotNull { listItem ->
                featuredItemDomainMapper.invoke(listItem)
            }?.let { ListItem.FeaturedList(it) }

    /**
     * Returns null for screen item kinds not listed here, which invoke then drops.
     */
    private fun mapScreenItem(screenItem: ScreenItem, userName: String?): ListItem? {
        return when (screenItem) {
            is ContinueWatchingScreenItem -> mapContinueWatchingScreenItem(screenItem)
            is MyListScreenItem -> mapMyListScreenItem(screenItem)
            is PremieresProgramsScreenItem -> mapInPremiereProgramsScreenItem(screenItem)
            is InsightsScreenItem -> mapInsightsScreenItem(screenItem)
            is ListScreenItem -> mapListScreenItem(screenItem)
            is LocationsScreenItem -> mapLocationsScreenItem(screenItem)
            is RecommendationScreenItem -> mapRecommendationScreenItem(screenItem)
            is DynamicSectionRecentlyAdded -> mapRecentlyAdded(screenItem)
            is DynamicSectionLeavingSoon -> mapLeavingSoon(screenItem)
            is DynamicSectionPersonalizedRecommendations -> mapPersonalRecommendation(
                screenItem,
                userName
            )
            else -> null
        }
    }

    private fun mapPersonalRecommendation(
        screenItem: DynamicSectionPersonalizedRecommendations,
        userName: String?
    ): ListItem? {
        return screenItem.items?.filterNotNull()?.let { items ->
            val title = if ((userName?.length ?: 0) in 1..14) {
                val name = userName?.run {
                    if (isNotEmpty()) {
                        val firstChar = if (this[0].isLowerCase()) {
                            // Only the first character is title-cased, using the default locale,
                            // and the rest is kept as is; for example "abc" becomes "Abc" and
                            // "Abc" is unchanged.
                            this[0].titlecase(Locale.getDefault())
                        } else {
                            this[0].toString()
                        }

                        firstChar + substring(1)
                    } else {
                        this
                    }
                }.orEmpty()
                resProvider.getString(R.string.personal_recommendation_for, name)
            } else {
                resProvider.getString(R.string.personal_recommendation_for_you)
            }
            // Only movies, shows and specials survive the filter. The analytics playlist name is a
            // fixed resource string, so items are tagged with it rather than with the personalized
            // title.
            getListItem(
                title,
                PlaylistType.PersonalRecommendation,
                items.mapNotNull { item -> playlistItemDomainMapper.invoke(item) }.filter { watchItem ->
                    watchItem.metaInfo.contentType == ContentType.MOVIE ||
                            watchItem.metaInfo.contentType == ContentType.SHOW ||
                            watchItem.metaInfo.contentType == ContentType.SPECIAL
                },
                analyticPlaylistName = resProvider.getString(R.string.analytic_tile_select_playlist_name)
            )
        }
    }


    private fun mapContinueWatchingScreenItem(screenItem: ContinueWatchingScreenItem): ListItem? {
        // A null result from the continue-watching mapper drops the section. Otherwise the
        // localized heading is used both as the section title and as each item's playlist name.
        return continueWatchingScreenItemDomainMapper.invoke(screenItem)?.let {
            resProvider.getString(R.string.continue_watching).run {
                ListItem.ContinueWatchingSection(this, it.withPlaylistName(this))
            }
        }
    }

    private fun mapMyListScreenItem(screenItem: MyListScreenItem): ListItem? {
        // Entries whose contentType is "video" are excluded, as are entries without an item. A
        // null items list gives an empty section rather than null, so My List is never dropped.
        return getListItem(
            resProvider.getString(R.string.my_list),
            PlaylistType.MyList,
            screenItem.items?.filterNotNull()
                ?.filterNot { myListItem ->
                    myListItem.contentType == "video"
                }?.mapNotNull { myListItem ->
                    myListItem.item?.let { playlistItem -> playlistItemDomainMapper.invoke(playlistItem) }
                } ?: emptyList()
        )
    }

    private fun mapInPremiereProgramsScreenItem(screenItem: PremieresProgramsScreenItem): ListItem? {
        // Each Program goes through the program mapper, and ones it cannot map are skipped; a null
        // items list drops the section.
        return screenItem.items?.filterNotNull()?.let { items ->
            getListItem(
                resProvider.getString(R.string.show_premiere),
                PlaylistType.List,
                items.mapNotNull { program -> programDomainMapper.invoke(program) }
            )
        }
    }

    private fun mapInsightsScreenItem(screenItem: InsightsScreenItem): ListItem? {
        // The section title comes from the server's HTML title, or an empty string when that is
        // missing.
        return screenItem.items?.filterNotNull()?.let { items ->
            getListItem(
                screenItem.title?.fromHtml() ?: "",
                PlaylistType.Recommendation,
                items.mapNotNull { playlistItemDomainMapper.invoke(it) }
            )
        }
    }

    /**
     * Only the first entry decides the layout. If it is a ListFeatureItem, the whole section
     * becomes either a ribbon or a one-element FeaturedList, and any further entries are not
     * mapped.
     */
    private fun mapListScreenItem(screenItem: ListScreenItem): ListItem? =
        when (val item = screenItem.items?.firstOrNull()) {
            is ListFeatureItem -> {
                // A StreamingRibbon feature detail is handed whole to the ribbon mapper, which
                // returns the finished ListItem itself.
                if (item.doc?.featureDetail is StreamingRibbon) {
                    ribbonDomainMapper.invoke(item)
                } else {
                    featuredItemDomainMapper.invoke(item)?.let { listOf(it) }
                        ?.let { ListItem.FeaturedList(it) }
                }
            }
            else -> listScreenItemDomainMapper.invoke(screenItem)?.run {
                // The list mapper returns a pair, first being the title and second the watch
                // items. A SponsorLogo object is always built, even when the screen item has no
                // sponsor logo, in which case its image and text are null.
                getListItem(
                    first,
                    PlaylistType.List,
                    second,
                    screenItem.subtitle?.fromHtml(),
                    screenItem.slug,
                    SponsorLogo(
                        screenItem.sponsorLogo?.img,
                        screenItem.sponsorLogo?.text?.fromHtml(),
                        true
                    )
                )
            }
        }

    private fun mapRecommendationScreenItem(screenItem: RecommendationScreenItem): ListItem? =
        recommendationDomainMapper.invoke(screenItem)?.let {
            // The recommendation mapper returns a title and items pair, or null, which drops the
            // section.
            getListItem(it.first, PlaylistType.Recommendation, it.second)
        }

    /**
     * A fresh PlaylistType.Dynamic instance is created for each section; Program items are mapped
     * as in the premieres section.
     */
    private fun mapRecentlyAdded(screenItem: DynamicSectionRecentlyAdded): ListItem? =
        screenItem.items?.filterNotNull()?.let { items ->
            getListItem(
                resProvider.getString(R.string.recently_added),
                PlaylistType.Dynamic(),
                items.mapNotNull { program -> programDomainMapper.invoke(program) }
            )
        }

    /**
     * Built the same way as recently added, with only the title resource differing.
     */
    private fun mapLeavingSoon(screenItem: DynamicSectionLeavingSoon): ListItem? =
        screenItem.items?.filterNotNull()?.let { items ->
            getListItem(
                resProvider.getString(R.string.leaving_soon),
                PlaylistType.Dynamic(),
                items.mapNotNull { program -> programDomainMapper.invoke(program) }
            )
        }

    /**
     * Playlist name for item tagging is analyticPlaylistName when given, otherwise the section
     * title.
     */
    private fun getListItem(
        title: String,
        type: PlaylistType,
        items: List<WatchItem>,
        subtitle: String? = null,
        slug: String? = null,
        sponsorLogo: SponsorLogo? = null,
        analyticPlaylistName: String? = null
    ): ListItem = when (listItemType) {
        // Box-art sections drop subtitle, slug and sponsor logo and only attach the playlist name.
        // Standard sections also pass the slug to each item through addPlaylistInfo and keep
        // subtitle, logo and slug on the section.
        ListItemType.BOX_ART -> ListItem.BoxArtSection(
            title,
            type,
            items.withPlaylistName( analyticPlaylistName ?: title)
        )
        else -> ListItem.StandardSection(
            title,
            type,
            items.addPlaylistInfo(analyticPlaylistName ?: title, slug),
            subtitle,
            sponsorLogo,
            slug
        )
    }
}
