/*
 * Every analytics event is a subclass of Event and is reported under its class's simple name, so
 * renaming a class changes what it is reported as. Screen-load, account and playback events mostly
 * take a property list built by the caller. Navigation events build their list from their
 * arguments and skip null optional values; the home, movie and hub ones take the shared part from
 * indexNavigation. Some events hold typed fields and pass no properties, so their eventProperties
 * is empty. AnalyticsManager.sendEvent hands one instance to each analytic in turn.
 */
package com.prinoza.android.tveapps.analytics.data

/**
 * Something that happened in the app, with the values the analytics report for it. Abstract
 * rather than sealed: the analytics match it in `when` statements that list only the events they
 * track. Events built from screen data turn their arguments into [eventProperties], leaving out
 * the null ones.
 */
abstract class Event(val eventProperties: List<EventProperty<*>> = emptyList()) {

    /** The event's name, also the state or action name the Adobe call reports. */
    val name: String get() = javaClass.simpleName

    // Screen loads and actions from the app's screens.
    class HomeScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * Like HomeScreenLoad, this and the events down to DeepLinkReferral pass their argument
     * straight to Event. With no argument they report the name alone, e.g.
     * "DocumentariesScreenLoad", with an empty property list.
     */
    class DocumentariesScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SeriesScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class MoviesScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class RoadblockScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class StartFreeTrialScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SignInScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SettingsScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SettingsSelectionLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SearchScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class HubScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * SeriesDetailScreenLoad, EpisodeDetailScreenLoad and MovieDetailScreenLoad are separate
     * classes, so each reports its own name even when their properties are the same.
     */
    class SeriesDetailScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class EpisodeDetailScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class MovieDetailScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class DocumentariesAssetDetailScreenLoad(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * AddToMyList and RemoveFromMyList differ only by class, not by any property, so an analytic
     * tells them apart by type.
     */
    class AddToMyList(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class RemoveFromMyList(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class MoviesGenreSelect(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SearchItemSelect(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class ContinueWatchingClicked(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class DownloadVideo(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class OfflineVideoStarted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class OfflineVideoResume(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class SettingCcpaConsentChange(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class DeepLinkReferral(properties: List<EventProperty<*>> = emptyList()) : Event(properties)

    /**
     * Always exactly two properties, TopicName then Filters. For example, ("Space",
     * listOf("History", "Science")) gives [TopicName("Space"), Filters(["History", "Science"])],
     * and an empty docCategory still yields a Filters property holding an empty list.
     */
    class DocumentariesDetailScreenLoad(topicName: String, docCategory: List<String>) :
        Event(listOf(EventProperty.TopicName(topicName), EventProperty.Filters(docCategory)))

    /**
     * The clicked target's name is stored as a TopicName, the same property class that
     * DocumentariesDetailScreenLoad uses for its topic, and it is the only property.
     */
    class DocumentariesNavigationSelect(clickTargetName: String) :
        Event(listOf(EventProperty.TopicName(clickTargetName)))

    /**
     * Always four properties, in this order. The row index goes to VerticalPosition and the tile
     * index to HorizontalPosition, so listIndex 1 and screenIndex 2 give VerticalPosition(1) and
     * HorizontalPosition(2); both indexes are passed through as given.
     */
    class SeriesNavigationSelect(clickTargetName: String, listTitle: String, listIndex: Int, screenIndex: Int) :
        Event(
            listOf(
                EventProperty.SeriesTileName(clickTargetName),
                EventProperty.PlaylistTitle(listTitle),
                EventProperty.VerticalPosition(listIndex),
                EventProperty.HorizontalPosition(screenIndex)
            )
        )

    /** A tile in a home row: [listIndex] is the row's position, [screenIndex] the tile's. */
    class HomeNavigationSelect(
        screenIndex: Int,
        listIndex: Int,
        listTitle: String?,
        clickTargetName: String,
        clickTargetContentType: AnalyticContentType?,
        ribbonVariationClicked: String?,
        hasMyList: Boolean?,
        hasContinueWatching: Boolean?,
        isSponsored: Boolean? = null,
        sponsorName: String? = null
    ) : Event(
        indexNavigation(
            screenIndex, listIndex, listTitle, clickTargetName, clickTargetContentType,
            ribbonVariationClicked, isSponsored, sponsorName
        ) + listOfNotNull(
            hasMyList?.let { EventProperty.MyListPresentValue(it) },
            hasContinueWatching?.let { EventProperty.ContinueWatchingPresentValue(it) }
        )
    )

    /**
     * Built exactly like HomeNavigationSelect, so the two differ only in their reported name:
     * indexNavigation's list, then MyListPresentValue and ContinueWatchingPresentValue for each
     * flag that is not null. A false flag is still reported; with hasMyList = false and
     * hasContinueWatching = null, only MyListPresentValue(false) is added.
     */
    class MovieIndexNavigationSelect(
        screenIndex: Int,
        listIndex: Int,
        listTitle: String?,
        clickTargetName: String,
        clickTargetContentType: AnalyticContentType?,
        ribbonVariationClicked: String?,
        hasMyList: Boolean?,
        hasContinueWatching: Boolean?,
        isSponsored: Boolean? = null,
        sponsorName: String? = null
    ) : Event(
        indexNavigation(
            screenIndex, listIndex, listTitle, clickTargetName, clickTargetContentType,
            ribbonVariationClicked, isSponsored, sponsorName
        ) + listOfNotNull(
            hasMyList?.let { EventProperty.MyListPresentValue(it) },
            hasContinueWatching?.let { EventProperty.ContinueWatchingPresentValue(it) }
        )
    )

    /**
     * Uses indexNavigation alone, so it never carries the My List or Continue Watching flags, and
     * the row name given as listName is reported as PlaylistTitle. With every optional argument
     * null it has three properties: ScreenLocation, VerticalPosition and HorizontalPosition.
     */
    class HubNavigationSelect(
        screenIndex: Int,
        listIndex: Int,
        listName: String?,
        clickTargetName: String,
        clickTargetContentType: AnalyticContentType?,
        ribbonVariationClicked: String?,
        isSponsored: Boolean? = null,
        sponsorName: String? = null
    ) : Event(
        indexNavigation(
            screenIndex, listIndex, listName, clickTargetName, clickTargetContentType,
            ribbonVariationClicked, isSponsored, sponsorName
        )
    )

    /** A tile on a series detail screen: [listIndex] is the row's position, [screenIndex] the tile's. */
    class SeriesDetailNavigationSelect(
        targetTitle: String,
        sourceTitle: String,
        screenIndex: Int,
        listIndex: Int,
        tileType: AnalyticContentType?,
        targetScreen: String,
        isSponsored: Boolean? = null,
        sponsorName: String? = null
    ) : Event(
        listOfNotNull(
            EventProperty.SeriesListName(sourceTitle),
            EventProperty.ListTilePosition(screenIndex),
            EventProperty.ListRowPosition(listIndex),
            EventProperty.SeriesTileName(targetTitle),
            tileType?.let { EventProperty.AssetType(it) },
            EventProperty.TileValue(targetScreen),
            isSponsored?.let { EventProperty.IsSponsored(it) },
            sponsorName?.let { EventProperty.SponsorName(it) }
        )
    )

    /**
     * Six properties, none optional, in a fixed order. SeriesDetailNavigationSelect uses
     * ListTilePosition and ListRowPosition, but here the content index goes to HorizontalPosition
     * and the list index to VerticalPosition. The target's kind is an EpisodeTileType, which has
     * fewer labels than AnalyticContentType.
     */
    class EpisodeScreenNavAction(
        sourceTitle: String,
        sourceContentIndex: Int,
        sourceListIndex: Int,
        targetTitle: String,
        targetContentType: EpisodeTileType,
        targetScreen: String
    ) : Event(
        listOf(
            EventProperty.PlaylistTitle(sourceTitle),
            EventProperty.HorizontalPosition(sourceContentIndex),
            EventProperty.VerticalPosition(sourceListIndex),
            EventProperty.Title(targetTitle),
            EventProperty.EpisodeTitleTypeProperty(targetContentType),
            EventProperty.TileValue(targetScreen)
        )
    )

    /** A tile click as the screen saw it; carried as fields, no analytic here reports it. */
    class TileSelect(
        val tileType: String?,
        val targetTitle: String?,
        val targetScreen: String?,
        val currentScreen: String? = null,
        val link: String? = null,
        val sourceTitle: String? = null,
        val isBehindWall: Boolean? = null,
        val sourceScreen: String? = null,
        val screenIndex: Int? = null,
        val listIndex: Int? = null,
        val clickActionType: ClickActionType? = null,
        val isDynamic: Boolean? = null,
        val sourceScreenType: String? = null,
        val sourceType: String? = null,
        val ribbonVariationClicked: String? = null,
        val isSponsored: Boolean? = null,
        val sponsorName: String? = null
    ) : Event()

    /**
     * Like TileSelect, it keeps its values in nullable fields and passes no properties, so
     * eventProperties is empty and any report of it has to read the fields.
     */
    class OpenAssetDetail(
        val targetTitle: String?,
        val currentScreen: String?,
        val sourceScreen: String?,
        val sourceLocation: String?
    ) : Event()

    // Sign-in, trial and purchase.
    object AddName : Event()
    /**
     * TrialSignUpComplete and SsoSignUpComplete are objects like AddName: a single shared instance
     * with no properties, reported by name only, and matched in a when by the object itself rather
     * than with is.
     */
    object TrialSignUpComplete : Event()
    object SsoSignUpComplete : Event()
    /**
     * SignIn and SsoSignIn keep their method or placement as a field while eventProperties stays
     * empty, so only code that reads the field sees the enum value.
     */
    class SignIn(val method: SignInMethodType) : Event()
    class SsoSignIn(val placement: SsoPlacementType) : Event()
    /**
     * SsoSignOut and the two MVPD events take caller-built properties like the screen loads; with
     * none, they report only their name.
     */
    class SsoSignOut(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class MvpdSignInStart(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class MvpdAuthentication(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * TrialCTA, ChoseSubscribePlan, TrialStart and PurchaseSubscription hold typed fields and no
     * properties. For example, TrialStart(7, "store", TrialStatusType.TRIAL, PlanType.MONTHLY) has
     * an empty eventProperties and exposes daysLeft = 7 only as a field.
     */
    class TrialCTA(val ctaText: String) : Event()
    class ChoseSubscribePlan(val subscriptionPlan: PlanType, val subscriptionProduct: String) : Event()
    class TrialStart(
        val daysLeft: Int,
        val paymentService: String,
        val trialStatus: TrialStatusType,
        val subscriptionPlan: PlanType
    ) : Event()
    class PurchaseSubscription(val isUpgrade: Boolean) : Event()
    /**
     * The two conversion events take a property list like the screen loads rather than typed
     * fields.
     */
    class ConversionToPaidSubscriber(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class ConversionToSubscriptionCancel(properties: List<EventProperty<*>> = emptyList()) : Event(properties)

    // Playback, reported by the player.
    class VideoSessionStart(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * Like VideoSessionStart, these playback events take the player's properties as given. Paired
     * events such as VideoStarted and VideoCompleted are separate classes, so each reports its own
     * name and nothing in the event links a start to its end.
     */
    class VideoStarted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class VideoPaused(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class VideoResumed(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class VideoCompleted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class VideoError(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class LiveStreamProgramChange(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class ChapterStarted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class ChapterCompleted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * BufferStart and BufferComplete, like the chapter and ad pairs, carry no shared value tying
     * one to the other, so any duration between them has to be tracked outside the events.
     */
    class BufferStart(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class BufferComplete(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class BitrateChange(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class AdPodStarted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class AdPodEnded(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    /**
     * AdStarted and AdComplete are distinct from AdPodStarted and AdPodEnded, so a single ad and
     * its pod are reported under different names.
     */
    class AdStarted(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
    class AdComplete(properties: List<EventProperty<*>> = emptyList()) : Event(properties)
}

/** The properties shared by the index screens' navigation events. */
private fun indexNavigation(
    screenIndex: Int,
    listIndex: Int,
    listTitle: String?,
    clickTargetName: String,
    clickTargetContentType: AnalyticContentType?,
    ribbonVariationClicked: String?,
    isSponsored: Boolean?,
    sponsorName: String?
): List<EventProperty<*>> = listOfNotNull(
    listTitle?.let { EventProperty.PlaylistTitle(it) },
    EventProperty.ScreenLocation(clickTargetName),
    EventProperty.VerticalPosition(listIndex),
    EventProperty.HorizontalPosition(screenIndex),
    clickTargetContentType?.let { EventProperty.AssetType(it) },
    ribbonVariationClicked?.let { EventProperty.TileValue(it) },
    isSponsored?.let { EventProperty.IsSponsored(it) },
    sponsorName?.let { EventProperty.SponsorName(it) }
)
