/*
 * Builds analytics events from fragment, content and list-position data and sends them through an
 * AnalyticsManager. Screen names, screen types and source types are picked by checking the
 * fragment's runtime type in ordered `when` chains, where the first match wins. The send functions
 * combine that mapping with MetaInfo and AnalyticInfo and turn 0-based positions into 1-based
 * indices. Each send function takes an optional analyticsManager argument that defaults to
 * defaultAnalyticsManager. Two file-level values are shared across calls: the saved source screen,
 * written by saveSourceScreen and read when tiles are selected, and a lock flag set by
 * checkScreenLocked and read once by getScreenLockState.
 */
package com.prinoza.android.tveapps.utils.extensions

import android.content.Context
import android.content.res.Resources
import android.os.PowerManager
import androidx.fragment.app.Fragment
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.analytics.data.AnalyticContentType
import com.prinoza.android.tveapps.analytics.data.AnalyticSettingItem
import com.prinoza.android.tveapps.analytics.data.ClickActionType
import com.prinoza.android.tveapps.analytics.data.EpisodeTileType
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.base.utils.extentions.getTargetScreen
import com.prinoza.android.tveapps.base.utils.extentions.toSvodAnalyticType
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticInfo
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticsSourceType
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.PlaylistType
import com.prinoza.android.tveapps.feature.detail.program.episode.EpisodeDetailFragment
import com.prinoza.android.tveapps.feature.detail.program.movie.MovieDetailFragment
import com.prinoza.android.tveapps.feature.detail.program.special.SpecialDetailFragment
import com.prinoza.android.tveapps.feature.detail.series.SeriesDetailFragment
import com.prinoza.android.tveapps.feature.detail.series.tabs.SeriesExtrasTabFragment
import com.prinoza.android.tveapps.feature.detail.tabs.AboutTabFragment
import com.prinoza.android.tveapps.feature.detail.tabs.EpisodeTabFragment
import com.prinoza.android.tveapps.feature.detail.tabs.ExtrasTabFragment
import com.prinoza.android.tveapps.feature.documentariesindex.DocumentaryIndexFragment
import com.prinoza.android.tveapps.feature.documentariesindex.DocumentaryIndexViewModel
import com.prinoza.android.tveapps.feature.documentariesindex.topic.TopicDetailsFragment
import com.prinoza.android.tveapps.feature.documentariesindex.topic.TopicDetailsViewModel
import com.prinoza.android.tveapps.feature.downloads.DownloadsFragment
import com.prinoza.android.tveapps.feature.homeindex.HomeIndexFragment
import com.prinoza.android.tveapps.feature.homeindex.HomeIndexViewModel
import com.prinoza.android.tveapps.feature.index.IndexViewModel
import com.prinoza.android.tveapps.feature.main.TabItem
import com.prinoza.android.tveapps.feature.movieindex.MovieIndexFragment
import com.prinoza.android.tveapps.feature.movieindex.MovieIndexViewModel
import com.prinoza.android.tveapps.feature.player.PlayerFragment
import com.prinoza.android.tveapps.feature.playlist.PlayListFragment
import com.prinoza.android.tveapps.feature.search.SearchFragment
import com.prinoza.android.tveapps.feature.seriesindex.SeriesIndexViewModel
import com.prinoza.android.tveapps.feature.seriesindex.SeriesShowIndexFragment
import com.prinoza.android.tveapps.feature.settings.SettingsFragment
import com.prinoza.android.tveapps.feature.settings.model.SettingItem
import com.prinoza.android.tveapps.feature.streaminghub.StreamingHubFragment
import org.koin.core.context.GlobalContext

private lateinit var _analyticsManager: AnalyticsManager

// Falls back to the Koin root scope when no manager has been set
private val defaultAnalyticsManager: AnalyticsManager
    get() = if (::_analyticsManager.isInitialized) _analyticsManager else GlobalContext.get().get()

/**
 * Set by checkScreenLocked from the device's interactive state. getScreenLockState clears it when
 * it reads true, so each detected lock is reported only once.
 */
private var isLocked: Boolean = false

/**
 * Holds the last title passed to saveSourceScreen and is shared by every caller in the process.
 * sendRibbonTileSelectEvent reads it directly, so it can be null there. sendTileSelectEvent reads
 * it through getSourceScreen, which turns null into an empty string.
 */
private var sourceScreen: String? = null

/**
 * Maps the fragment's runtime type to a localized screen name, and the first matching branch wins.
 * Fragments not listed here yield null, and sendOpenAssetDetailEvent passes that null on as
 * currentScreen.
 */
fun Fragment.getAnalyticScreenName(): String? = when {
    this is HomeIndexFragment -> getString(R.string.analytic_home_screen)
    this is MovieIndexFragment -> getString(R.string.analytic_movies_screen)
    this is SeriesShowIndexFragment -> getString(R.string.analytic_shows_screen)
    this is SearchFragment -> getString(R.string.analytic_search_screen)
    this is DocumentaryIndexFragment -> getString(R.string.analytic_documentary_screen)
    this is TopicDetailsFragment -> getString(R.string.analytic_topic_detail)
    this is MovieDetailFragment -> getString(R.string.analytic_movie_detail)
    this is EpisodeDetailFragment -> getString(R.string.analytic_episode_detail)
    this is SpecialDetailFragment -> getString(R.string.analytic_special_detail)
    this is SeriesDetailFragment -> getString(R.string.analytic_series_detail)
    this is SettingsFragment -> getString(R.string.analytic_settings_screen)
    // A PlayerFragment that is not showing live TV does not match this branch, so it falls through
    // to null.
    this is PlayerFragment && isLiveTv -> getString(R.string.analytic_live_tv_screen)
    else -> null
}

/**
 * Branch order matters here. Index and program-detail fragments are matched first. Then every
 * fragment that is not SeriesDetailFragment, EpisodeTabFragment or ExtrasTabFragment goes into the
 * inner `when`. Those three fragments skip it and get the series-detail type, so an
 * EpisodeTabFragment reports analytic_series_detail_type.
 */
fun Fragment.getAnalyticScreenType(): String? = when {
    this is HomeIndexFragment -> getString(R.string.analytic_home_screen_type)
    this is MovieIndexFragment -> getString(R.string.analytic_movies_screen_type)
    // A single fragment class serves both screens, and isShowScreen decides whether it reports the
    // shows type or the series type.
    this is SeriesShowIndexFragment -> if (isShowScreen) getString(R.string.analytic_shows_screen_type) else getString(R.string.analytic_series_screen_type)
    this is SearchFragment -> getString(R.string.analytic_search_screen_type)
    this is DocumentaryIndexFragment -> getString(R.string.analytic_documentary_screen_type)
    this is TopicDetailsFragment -> getString(R.string.analytic_topic_detail_type)
    this is MovieDetailFragment -> getString(R.string.analytic_movie_detail_type)
    this is EpisodeDetailFragment -> getString(R.string.analytic_episode_detail_type)
    this is SpecialDetailFragment -> getString(R.string.analytic_special_detail_type)
    this !is SeriesDetailFragment && this !is EpisodeTabFragment && this !is ExtrasTabFragment -> when {
        this is SettingsFragment -> getString(R.string.analytic_settings_screen_type)
        this is DownloadsFragment -> getString(R.string.analytic_downloads_screen_type)
        this is PlayListFragment -> getString(R.string.analytic_playlist_detail_screen_type)
        this is PlayerFragment -> {
            if (this.isLiveTv) {
                getString(R.string.analytic_live_tv_screen_type)
            } else
                getString(R.string.analytic_video_screen_type)
        }
        // Unlike the other branches, the hub uses the enum's raw value rather than a string
        // resource.
        this is StreamingHubFragment -> AnalyticsSourceType.HUB.value
        else -> null
    }

    else -> getString(R.string.analytic_series_detail_type)
}

/**
 * Sends a TileSelect for a "see all" tile with fixed values: tile type PLAYLIST, source type
 * PLAYLIST, isDynamic false and the localized see-all label as its target title. The screenIndex
 * and listIndex arguments are passed through unchanged, so callers must supply them already
 * 1-based. The sourceScreen parameter shadows the file-level saved value, which is not used here.
 */
fun Fragment.sendSeeAllTileSelectEvent(
    listTitle: String,
    sourceScreen: String,
    screenIndex: Int,
    listIndex: Int,
    sourceScreenType: String,
    targetScreen: String,
    analyticsManager: AnalyticsManager = defaultAnalyticsManager,
    isSponsored: Boolean? = null,
    sponsorName: String? = null
) = analyticsManager.sendEvent(
    Event.TileSelect(
        tileType = ContentType.PLAYLIST.toString(),
        targetTitle = getString(R.string.see_all),
        targetScreen = targetScreen,
        sourceTitle = listTitle,
        sourceScreen = sourceScreen,
        screenIndex = screenIndex,
        listIndex = listIndex,
        isDynamic = false,
        sourceScreenType = sourceScreenType,
        sourceType = AnalyticsSourceType.PLAYLIST.value,
        isSponsored = isSponsored,
        sponsorName = sponsorName
    )
)

fun sendSeriesDetailNavigationSelect(
    metaInfo: MetaInfo,
    analyticInfo: AnalyticInfo,
    isFeature: Boolean,
    isSeeAll: Boolean,
    analyticsManager: AnalyticsManager = defaultAnalyticsManager
) {
    // Episode titles are prefixed with their show name, so show "Harbor" and episode "Pilot"
    // become "Harbor: Pilot". Other content types send the bare title.
    val targetTitle =
        (if (metaInfo.contentType == ContentType.EPISODE) {
            "${metaInfo.showName}: ${metaInfo.title}"
        } else {
            metaInfo.title
        })
    // A feature-spot click always reports the fixed source title. Any other click reports the
    // playlist name, or an empty string when there is none.
    val playListName = if (isFeature) "Series Feature Spot Play" else metaInfo.playListName ?: ""
    // Converts a 0-based position to 1-based, so itemIndex 2 becomes 3. A null index becomes -1,
    // and a feature-spot click is always 1.
    val screenIndex = if (isFeature) 1 else (analyticInfo.itemIndex?.plus(1) ?: -1)
    val listIndex = if (isFeature) 1 else (analyticInfo.parentIndex?.plus(1) ?: -1)
    // A see-all tile overrides the content-derived type. Any other tile maps its content type
    // through toSvodAnalyticType.
    val tileType = if (isSeeAll) {
        AnalyticContentType.SEE_ALL
    } else
        toSvodAnalyticType(metaInfo.contentType)
    // Sends "See All" for see-all tiles. Otherwise it sends the tile value, or an empty string
    // when that is null.
    val clickTargetName = if (isSeeAll) "See All" else (analyticInfo.tileValue ?: "")
    analyticsManager.sendEvent(
        Event.SeriesDetailNavigationSelect(
            targetTitle = targetTitle,
            sourceTitle = playListName,
            screenIndex = screenIndex,
            listIndex = listIndex,
            tileType = tileType,
            targetScreen = clickTargetName,
            isSponsored = analyticInfo.isSponsored,
            sponsorName = analyticInfo.sponsorName
        )
    )
}

/**
 * Derives its titles the same way as sendSeriesDetailNavigationSelect, but handles missing
 * positions differently and sends no sponsor fields.
 */
fun sendEpisodeScreenNavAction(
    metaInfo: MetaInfo,
    analyticInfo: AnalyticInfo,
    isFeature: Boolean,
    isSeeAll: Boolean,
    analyticsManager: AnalyticsManager = defaultAnalyticsManager
) {
    val targetTitle =
        (if (metaInfo.contentType == ContentType.EPISODE) {
            "${metaInfo.showName}: ${metaInfo.title}"
        } else {
            metaInfo.title
        })
    val sourceTitle = if (isFeature) "Series Feature Spot Play" else metaInfo.playListName ?: ""
    // A null index counts as 0 before the +1, so a missing position reports 1 rather than the -1
    // used by sendSeriesDetailNavigationSelect. For example, itemIndex null gives 1 and itemIndex
    // 4 gives 5.
    val sourceContentIndex = if (isFeature) 1 else (analyticInfo.itemIndex ?: 0) + 1
    val sourceListIndex = if (isFeature) 1 else (analyticInfo.parentIndex ?: 0) + 1
    // SERIES and SHOW both report as SERIES, and content types not listed report as UNKNOWN.
    val targetContent = if (isSeeAll) {
        EpisodeTileType.SEE_ALL
    } else
        when (metaInfo.contentType) {
            ContentType.EPISODE -> EpisodeTileType.EPISODE
            ContentType.SERIES, ContentType.SHOW -> EpisodeTileType.SERIES
            ContentType.MOVIE -> EpisodeTileType.MOVIE
            else -> EpisodeTileType.UNKNOWN
        }
    val targetScreen = if (isSeeAll) "See All" else (analyticInfo.tileValue ?: "")
    analyticsManager.sendEvent(
        Event.EpisodeScreenNavAction(
            sourceTitle = sourceTitle,
            sourceContentIndex = sourceContentIndex,
            sourceListIndex = sourceListIndex,
            targetTitle = targetTitle,
            targetContentType = targetContent,
            targetScreen = targetScreen
        )
    )
}

/**
 * Always sends a ribbon TileSelect first. It then sends at most one screen-specific navigation
 * event, chosen by fragment type, and fragments not matched below send only the TileSelect.
 */
fun Fragment.sendRibbonTileSelectEvent(
    metaInfo: MetaInfo,
    analyticInfo: AnalyticInfo,
    analyticsManager: AnalyticsManager = defaultAnalyticsManager
) {
    // The ribbon's 1-based position comes from parentIndex, and a missing one gives -1. The source
    // screen is the raw saved value, so it is null if saveSourceScreen was never called.
    // isSponsored is fixed to false here, even though the home event below passes
    // analyticInfo.isSponsored.
    analyticsManager.sendEvent(
        Event.TileSelect(
            tileType = analyticInfo.tileType,
            targetTitle = metaInfo.title,
            targetScreen = analyticInfo.tileValue,
            sourceScreen = sourceScreen,
            screenIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
            sourceScreenType = analyticInfo.sourceScreenType ?: getAnalyticScreenType(),
            sourceType = AnalyticsSourceType.RIBBON.value,
            isSponsored = false
        )
    )
    // A non-empty tile value is appended after a space, so tile value "Wide" gives the ribbon
    // value followed by " Wide". A null or empty tile value appends nothing.
    val renditionSuffix = if (analyticInfo.tileValue.isNullOrEmpty()) "" else " " + analyticInfo.tileValue
    when {
        this is HomeIndexFragment -> {
            analyticsManager.sendEvent(
                Event.HomeNavigationSelect(
                    screenIndex = 1,
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    listTitle = AnalyticsSourceType.RIBBON.value + renditionSuffix,
                    clickTargetName = metaInfo.title,
                    clickTargetContentType = AnalyticContentType.RIBBON,
                    ribbonVariationClicked = AnalyticsSourceType.RIBBON.value,
                    hasMyList = analyticInfo.myListPresent,
                    hasContinueWatching = analyticInfo.continueWatchingPresent,
                    isSponsored = analyticInfo.isSponsored,
                    sponsorName = analyticInfo.sponsorName
                )
            )
        }

        // The hub event sends the ribbon value without the suffix, and it carries no sponsor
        // fields.
        this is StreamingHubFragment -> {
            analyticsManager.sendEvent(
                Event.HubNavigationSelect(
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    screenIndex = 1,
                    listName = AnalyticsSourceType.RIBBON.value,
                    clickTargetName = metaInfo.title,
                    clickTargetContentType = AnalyticContentType.RIBBON,
                    ribbonVariationClicked = AnalyticsSourceType.RIBBON.value
                )
            )
        }

        // All four of these fragment types, including MovieIndexFragment, report the ribbon click
        // as a SeriesDetailNavigationSelect.
        this is AboutTabFragment || this is MovieIndexFragment || this is EpisodeTabFragment || this is SeriesExtrasTabFragment -> {
            analyticsManager.sendEvent(
                Event.SeriesDetailNavigationSelect(
                    targetTitle = metaInfo.title,
                    sourceTitle = AnalyticsSourceType.RIBBON.value + renditionSuffix,
                    screenIndex = 1,
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    tileType = AnalyticContentType.RIBBON,
                    targetScreen = AnalyticsSourceType.RIBBON.value
                )
            )
        }
    }
}

fun Fragment.sendTileSelectEvent(
    metaInfo: MetaInfo,
    analyticInfo: AnalyticInfo,
    clickActionType: ClickActionType? = null,
    subNav: String = "",
    analyticsManager: AnalyticsManager = defaultAnalyticsManager
) {
    // This is a var because the playlist checks below can replace the fragment-derived source
    // type.
    var analyticsSourceType: AnalyticsSourceType? =
        getAnalyticsSourceType(this, metaInfo.playListName, analyticInfo)
    // EpisodeTabFragment sends null for both positions.
    val isEpisodeTabFragment = this is EpisodeTabFragment
    // For other fragments, a missing parentIndex defaults to position 1, while a missing itemIndex
    // stays null. The list position is passed as screenIndex and the item position as listIndex.
    val sourceListIndex = if (isEpisodeTabFragment) null else (analyticInfo.parentIndex?.plus(1) ?: 1)
    val sourceContentIndex = if (isEpisodeTabFragment) null else (analyticInfo.itemIndex?.plus(1))
    // A tile counts as dynamic if it came from the My List location, sits in the "you may also
    // like" playlist, or is a personal recommendation. The first two checks compare against
    // localized strings, so they match only when the caller uses the same resource text.
    val isDynamic =
        analyticInfo.sourceScreenLocation == getString(R.string.my_list) || metaInfo.playListName == getString(
            R.string.you_may_also_like
        )
                || analyticInfo.playlistType == PlaylistType.PersonalRecommendation
    // A personal recommendation always reports LIST. Otherwise a LIST with a non-empty playlist
    // name is upgraded to PLAYLIST. For example, a HomeIndexFragment tile in playlist "Trending"
    // resolves to LIST first and is then sent as PLAYLIST.
    if (analyticInfo.playlistType == PlaylistType.PersonalRecommendation) {
        analyticsSourceType = AnalyticsSourceType.LIST
    } else if (analyticsSourceType == AnalyticsSourceType.LIST && !metaInfo.playListName.isNullOrEmpty()) {
        analyticsSourceType = AnalyticsSourceType.PLAYLIST
    }

    // The target screen and source title fall back to the content title when AnalyticInfo leaves
    // them null.
    analyticsManager.sendEvent(
        metaInfo.toTileSelectedEvent(
            sourceScreen = getSourceScreen(),
            screenIndex = sourceListIndex,
            listIndex = sourceContentIndex,
            clickActionType = clickActionType,
            isDynamic = isDynamic,
            sourceScreenType = analyticInfo.sourceScreenType ?: getAnalyticScreenType(),
            sourceType = analyticsSourceType,
            subNav = subNav,
            targetScreen = analyticInfo.targetTitle ?: metaInfo.title,
            sourceTitle = analyticInfo.sourceTitle ?: metaInfo.title,
            isSponsored = analyticInfo.isSponsored,
            sponsorName = analyticInfo.sponsorName
        )
    )
}

/**
 * Send open asset detail event
 * Send tile select event
 * Send OnScreenNavAction event
 */
fun Fragment.sendOnOpenContentEvents(
    metaInfo: MetaInfo,
    topicName: String?,
    analyticInfo: AnalyticInfo,
    clickActionType: ClickActionType?,
    subNav: String,
    analyticsManager: AnalyticsManager = defaultAnalyticsManager,
) {
    // Send open asset detail event
    if (metaInfo.isNeedOpenAssetDetailEvent()) {
        // Only episodes, movies and specials trigger this event, and it is sent before the tile
        // and navigation events.
        sendOpenAssetDetailEvent(topicName, metaInfo, analyticInfo, analyticsManager)
    }
    // Send Tile select event
    if (this !is EpisodeTabFragment) {
        // EpisodeTabFragment skips the TileSelect but still reaches the navigation `when` below,
        // where no branch matches it.
        sendTileSelectEvent(
            metaInfo = metaInfo,
            analyticInfo = analyticInfo,
            clickActionType = clickActionType,
            subNav = subNav,
            analyticsManager = analyticsManager
        )
    }
    // Send OnScreenNavAction event
    when {
        // Home, movie-index and hub clicks convert 0-based item and list positions to 1-based, and
        // a null position becomes -1.
        this is HomeIndexFragment -> {
            analyticsManager.sendEvent(
                Event.HomeNavigationSelect(
                    screenIndex = analyticInfo.itemIndex?.plus(1) ?: -1,
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    listTitle = metaInfo.playListName,
                    clickTargetName = metaInfo.title,
                    clickTargetContentType = toSvodAnalyticType(metaInfo.contentType),
                    ribbonVariationClicked = analyticInfo.tileValue,
                    hasMyList = analyticInfo.myListPresent,
                    hasContinueWatching = analyticInfo.continueWatchingPresent,
                    isSponsored = analyticInfo.isSponsored,
                    sponsorName = analyticInfo.sponsorName
                )
            )
        }

        this is MovieIndexFragment -> {
            analyticsManager.sendEvent(
                Event.MovieIndexNavigationSelect(
                    screenIndex = analyticInfo.itemIndex?.plus(1) ?: -1,
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    listTitle = metaInfo.playListName,
                    clickTargetName = metaInfo.title,
                    clickTargetContentType = toSvodAnalyticType(metaInfo.contentType),
                    ribbonVariationClicked = analyticInfo.tileValue,
                    hasMyList = analyticInfo.myListPresent,
                    hasContinueWatching = analyticInfo.continueWatchingPresent,
                    isSponsored = analyticInfo.isSponsored,
                    sponsorName = analyticInfo.sponsorName
                )
            )
        }

        // The hub event replaces a null sponsor flag with false and a null sponsor name with an
        // empty string. The home and movie-index events pass those values through as they are.
        this is StreamingHubFragment -> {
            analyticsManager.sendEvent(
                Event.HubNavigationSelect(
                    screenIndex = analyticInfo.itemIndex?.plus(1) ?: -1,
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    listName = metaInfo.playListName,
                    clickTargetName = metaInfo.title,
                    clickTargetContentType = toSvodAnalyticType(metaInfo.contentType),
                    ribbonVariationClicked = analyticInfo.tileValue,
                    isSponsored = analyticInfo.isSponsored ?: false,
                    sponsorName = analyticInfo.sponsorName ?: ""
                )
            )
        }

        // The documentaries event carries only the clicked title, with no positions or list name.
        this is DocumentaryIndexFragment -> {
            analyticsManager.sendEvent(
                Event.DocumentariesNavigationSelect(
                    clickTargetName = metaInfo.title
                )
            )
        }

        // A null playlist name falls back to the all-shows title.
        this is SeriesShowIndexFragment -> {
            analyticsManager.sendEvent(
                Event.SeriesNavigationSelect(
                    clickTargetName = metaInfo.title,
                    listTitle = metaInfo.playListName ?: getString(R.string.all_shows_title),
                    listIndex = analyticInfo.parentIndex?.plus(1) ?: -1,
                    screenIndex = analyticInfo.itemIndex?.plus(1) ?: -1
                )
            )
        }
    }
}

/**
 * An explicit sourceType on AnalyticInfo always wins. Otherwise the fragment type decides, and a
 * fragment type not listed returns null.
 */
fun getAnalyticsSourceType(
    fragment: Fragment,
    playlistTitle: String? = null,
    analyticInfo: AnalyticInfo
): AnalyticsSourceType? =
    when {
        // The `!= null` check lets the compiler smart-cast this value, so it is returned non-null.
        analyticInfo.sourceType != null -> analyticInfo.sourceType
        fragment is HomeIndexFragment ||
                fragment is SeriesDetailFragment ||
                fragment is EpisodeTabFragment ||
                fragment is ExtrasTabFragment ||
                fragment is SpecialDetailFragment ||
                fragment is EpisodeDetailFragment ||
                fragment is MovieDetailFragment ||
                fragment is PlayListFragment -> AnalyticsSourceType.LIST

        fragment is SearchFragment -> AnalyticsSourceType.SEARCH

        // A hub tile with a non-empty playlist title is a LIST. A null or empty title makes it a
        // GRID.
        fragment is StreamingHubFragment -> if (!playlistTitle.isNullOrEmpty()) {
            AnalyticsSourceType.LIST
        } else AnalyticsSourceType.GRID

        fragment is MovieIndexFragment ||
                fragment is SeriesShowIndexFragment ||
                fragment is DocumentaryIndexFragment ||
                fragment is TopicDetailsFragment -> AnalyticsSourceType.GRID

        else -> null
    }

/** Private extension **/

private fun MetaInfo.isNeedOpenAssetDetailEvent(): Boolean =
    contentType == ContentType.EPISODE || contentType == ContentType.MOVIE || contentType == ContentType.SPECIAL



/**
 * For targetTitle, an explicit topicName is used first, then the content's own topic, then
 * getTargetScreen. currentScreen is null for fragments that getAnalyticScreenName does not
 * recognise.
 */
private fun Fragment.sendOpenAssetDetailEvent(
    topicName: String?,
    metaInfo: MetaInfo,
    analyticInfo: AnalyticInfo,
    analyticsManager: AnalyticsManager
) {
    analyticsManager.sendEvent(
        Event.OpenAssetDetail(
            targetTitle = (topicName ?: metaInfo.topic ?: getTargetScreen(this, meta = metaInfo)),
            currentScreen = getAnalyticScreenName(),
            sourceScreen = metaInfo.title,
            sourceLocation = analyticInfo.sourceScreenLocation
        )
    )
}

/**
 * Analytics
 */
private fun MetaInfo.toTileSelectedEvent(
    sourceScreen: String?,
    screenIndex: Int?,
    listIndex: Int?,
    tileType: String = contentType.toString(),
    link: String? = null,
    clickActionType: ClickActionType? = null,
    isDynamic: Boolean = false,
    sourceScreenType: String?,
    sourceType: AnalyticsSourceType?,
    subNav: String? = null,
    targetScreen: String? = null,
    sourceTitle: String? = null,
    isSponsored: Boolean? = null,
    sponsorName: String? = null
) =
    Event.TileSelect(
        tileType = getTileType(contentType = contentType, tileType = tileType),
        targetTitle = sourceTitle,
        targetScreen = targetScreen,
        currentScreen = if (contentType == ContentType.EPISODE) seasonNumber else "",
        link = link,
        sourceTitle = if (sourceType != AnalyticsSourceType.GRID) {
            // Grid sources and hub content send no source title, and other content sends its
            // playlist name.
            if (contentType == ContentType.HUB) null else {
                // Specials without a playlist name fall back to the source screen, except for event banners
                if (contentType == ContentType.SPECIAL && playListName.isNullOrEmpty() &&
                    sourceType != AnalyticsSourceType.EVENT_BANNER
                ) sourceScreen else playListName
            }
        } else null,
        isBehindWall = if (contentType == ContentType.HUB || contentType == ContentType.PLAYLIST) null else isBehindWall,
        sourceScreen = sourceScreen,
        screenIndex = screenIndex,
        listIndex = listIndex,
        clickActionType = clickActionType,
        isDynamic = if (contentType == ContentType.HUB || sourceType == AnalyticsSourceType.EVENT_BANNER) null else isDynamic,
        sourceScreenType = sourceScreenType,
        sourceType = sourceType?.value,
        ribbonVariationClicked = subNav,
        isSponsored = isSponsored,
        sponsorName = sponsorName
    )

/**
 * SHOW content is always reported as "SERIES". Any other content passes tileType through, which by
 * default is the content type's toString.
 */
private fun getTileType(contentType: ContentType?, tileType: String?): String? =
    if (contentType == ContentType.SHOW) "SERIES" else tileType

/**
 * Only the topic-details model uses title and filters. The other recognised view models get load
 * events without parameters. Any other IndexViewModel returns null, so the caller has no event to
 * send.
 */
fun IndexViewModel.onScreenReadyEvent(title: String, filters: List<String>): Event? = when (this) {
    is TopicDetailsViewModel -> Event.DocumentariesDetailScreenLoad(
        topicName = title,
        docCategory = filters
    )

    is HomeIndexViewModel -> Event.HomeScreenLoad()
    is DocumentaryIndexViewModel -> Event.DocumentariesScreenLoad()
    is SeriesIndexViewModel -> Event.SeriesScreenLoad()
    is MovieIndexViewModel -> Event.MoviesScreenLoad()
    else -> null
}

/**
 * This `when` expression has no else branch, so it must stay exhaustive. Adding a SettingItem case
 * stops compilation until it is mapped here. Data-carrying items are matched with `is`, and
 * singleton items are matched by equality.
 */
fun SettingItem.toAnalyticSettingItem(): AnalyticSettingItem = when (this) {
    is SettingItem.Accessibility -> AnalyticSettingItem.ACCESSIBILITY
    is SettingItem.PrivacyNotice -> AnalyticSettingItem.PRIVACY_NOTICE
    SettingItem.Profile -> AnalyticSettingItem.PROFILE
    is SettingItem.Support -> AnalyticSettingItem.SUPPORT
    // The login and profile items for the TV provider both report the same TV_PROVIDER value.
    SettingItem.TVProviderLogin,
    SettingItem.TVProviderProfile -> AnalyticSettingItem.TV_PROVIDER

    is SettingItem.AlwaysUseDownloadVersion -> AnalyticSettingItem.ALWAYS_USE_DOWNLOAD_VERSION
    is SettingItem.ContactUs -> AnalyticSettingItem.CONTACT_US
    SettingItem.DownloadOptions -> AnalyticSettingItem.DOWNLOAD_OPTIONS
    is SettingItem.DownloadVideoOverWifi -> AnalyticSettingItem.DOWNLOAD_VIDEO_OVER_WIFI
    is SettingItem.StreamVideoOverWifi -> AnalyticSettingItem.STREAM_VIDEO_OVER_WIFI
    is SettingItem.PrivacyManager -> AnalyticSettingItem.PRIVACY_MANAGER
    SettingItem.DevOptions -> AnalyticSettingItem.DEV_OPTIONS
    is SettingItem.AdChoices -> AnalyticSettingItem.AD_CHOICES
    SettingItem.Captions -> AnalyticSettingItem.CAPTIONS
    is SettingItem.Nielsen -> AnalyticSettingItem.NIELSEN
    SettingItem.Troubleshooting -> AnalyticSettingItem.TROUBLESHOOTING
    is SettingItem.TermsOfUse -> AnalyticSettingItem.TERMS_OF_USE
    SettingItem.Acknowledgments -> AnalyticSettingItem.ACKNOWLEDGEMENTS
}

/**
 * The receiver is nullable, and a null fragment falls to the else branch and returns null. Unlike
 * getAnalyticScreenName, this function reports the series screen name when isShowScreen is false.
 */
fun Fragment?.getIndexScreenTitle(): String? = when (this) {
    is HomeIndexFragment -> getString(R.string.analytic_home_screen)
    is DocumentaryIndexFragment -> getString(R.string.analytic_documentary_screen)
    is SeriesShowIndexFragment -> if (this.isShowScreen) {
        getString(R.string.analytic_shows_screen)
    } else getString(R.string.analytic_series_screen)

    is DownloadsFragment -> getString(R.string.analytic_downloads_screen)
    is SearchFragment -> getString(R.string.analytic_search_screen)
    is MovieIndexFragment -> getString(R.string.analytic_movies_screen)
    else -> null
}

/**
 * A context receiver: this can only be called where a Resources instance is in scope, and
 * getString resolves against that instance.
 */
context(Resources)
fun TabItem.toTargetScreen(): String = when (this) {
    TabItem.HOME -> getString(R.string.analytic_home_screen)
    TabItem.SEARCH -> getString(R.string.analytic_search_screen)
    TabItem.DOCUMENTARIES -> getString(R.string.analytic_documentary_screen)
    // Both movie tabs map to the same movies screen name, and both the SERIES and SHOW tabs below
    // map to the shows name.
    TabItem.ALL_MOVIES -> getString(R.string.analytic_movies_screen)
    TabItem.MOVIES -> getString(R.string.analytic_movies_screen)
    TabItem.DOWNLOADS -> getString(R.string.analytic_downloads_screen)
    TabItem.SERIES -> getString(R.string.analytic_shows_screen)
    TabItem.SHOW -> getString(R.string.analytic_shows_screen)
    TabItem.LIVE_TV -> getString(R.string.analytic_live_tv_screen)
}

/**
 * Overwrites the shared value, and the latest call wins for every later tile event.
 */
fun saveSourceScreen(sourceScreenTitle: String) {
    sourceScreen = sourceScreenTitle
}

/**
 * Returns an empty string when nothing has been saved.
 */
fun getSourceScreen() = sourceScreen.orEmpty()

/**
 * Does nothing when the fragment has no context or the service is not a PowerManager. Otherwise it
 * sets the flag when the device is not interactive and clears it when the device is interactive.
 */
fun Fragment.checkScreenLocked() {
    (context?.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.let {
        isLocked = !it.isInteractive
    }
}

/**
 * Reading a true flag resets it, so a second call returns false until checkScreenLocked sees the
 * device non-interactive again.
 */
fun getScreenLockState(): Boolean {
    return if (isLocked) {
        isLocked = false
        true
    } else false
}
