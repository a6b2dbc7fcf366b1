/*
 * Turns app analytics events into Adobe key-value payloads and passes each one to AdobeApi. Screen
 * loads and sign-in steps go out as tracked states, and clicks, navigation and consent changes go
 * out as tracked actions. User facts arrive separately through updateProperty and are kept in
 * mutable fields. withGlobalVariables copies them, along with app, platform and brand data from
 * AdobeParams, into most payloads, so an update only affects events sent after it. The video,
 * chapter and deep-link branches send only their own keys. Each branch finds its values in the
 * event's property list by type, renames them to payload keys, and cleans some text through the
 * small formatting helpers.
 */
package com.prinoza.android.tveapps.analytics.adobe

import com.prinoza.android.tveapps.analytics.Analytic
import com.prinoza.android.tveapps.analytics.data.AdobeParams
import com.prinoza.android.tveapps.analytics.data.AnalyticContentType
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.analytics.orNone
import org.koin.core.component.KoinComponent
import java.util.Locale

/**
 * Each instance keeps its own user-state snapshot and settings flag, so a payload reflects only
 * the property updates sent to that same instance; api receives exactly one trackState or
 * trackAction call per event that is not filtered out.
 */
class TVEAdobeAnalytic(
    private val params: AdobeParams, private val api: AdobeApi
) : Analytic<AdobeParams>(params), KoinComponent {

    /**
     * User state is written only by updateProperty and read by addGlobalVariables whenever a
     * payload is built; the defaults describe a signed-out user, so events sent before any update
     * report 0 for both sign-in flags and Not-Subscribed for email.
     */
    private var isLoggedIn: Boolean  = false
    private var subscriptionPlan: String? = null
    private var subscriptionState: String? = null
    private var gigyaId: String? = null
    /**
     * Starts as the string none rather than null, so tveProviderName reads none until a provider
     * name is received.
     */
    private var mvpdProviderName: String? = "none"
    private var isLoggedInProvider: Boolean = false
    private var isSubscribed: Boolean = false
    private var referralSource: String? = null

    /**
     * Once true, every later SettingsScreenLoad on this instance returns early, so the settings
     * screen is reported at most once per instance.
     */
    private var settingsLoadEventSent: Boolean = false

    /**
     * Dispatches on the event's concrete type; each branch builds a map of string keys to values
     * and calls api once, unless a platform check or the settings flag returns first.
     */
    override fun sendEvent(event: Event) {
        when(event) {
            is Event.VideoStarted -> {
                // firstOrNull takes the first StreamId in the list, so any later duplicate is
                // ignored; if the property is missing, null is still stored under adStreamID.
                val videoId = event.eventProperties.firstOrNull { it is EventProperty.StreamId }
                    ?.let { (it as? EventProperty.StreamId)?.value }

                val videoNetwork = event.eventProperties.firstOrNull { it is EventProperty.VideoPublisherBrand }
                    ?.let { (it as? EventProperty.VideoPublisherBrand)?.value }

                // Mutable because sponsor keys may be added below; unlike most branches, this map
                // carries no global variables, only the stream id and network name.
                val localVariables: MutableMap<String, Any?> = mutableMapOf(
                    "adStreamID" to videoId,
                    "Network Name" to videoNetwork,
                )

                val videoSponsored = event.eventProperties.firstOrNull { it is EventProperty.IsSponsored }
                    ?.let { (it as? EventProperty.IsSponsored)?.value }

                val videoSponsorName = event.eventProperties.firstOrNull { it is EventProperty.SponsorName }
                    ?.let { (it as? EventProperty.SponsorName)?.value }

                // Sponsor keys are added only when an IsSponsored property exists; for example
                // IsSponsored(true) with no SponsorName gives videoSponsored Yes and an empty
                // videoSponsorName, while no IsSponsored leaves both keys out.
                if (videoSponsored != null) {
                    localVariables.apply {
                        put("videoSponsored", if (videoSponsored == true) "Yes" else "No")
                        put("videoSponsorName", videoSponsorName ?: "")
                    }
                }

                api.trackAction(localVariables , event)
            }

            is Event.ChapterStarted -> {
                val chapterName = event.eventProperties.firstOrNull { it is EventProperty.ChapterName }
                    ?.let { (it as? EventProperty.ChapterName)?.value }

                // The chapter payload is only the chapter name, which is null when the event
                // carries no ChapterName, with no global variables.
                val localVariables = mapOf<String, Any?>(
                    "Chapter Name" to chapterName
                )

                api.trackAction(localVariables , event)
            }

            is Event.HomeScreenLoad -> {
                // Screen loads are reported with trackState, while clicks and selections use
                // trackAction; the fixed screen name fills both pageName and screenLevelOne.
                val localVariables = withGlobalVariables {
                    put(PAGE_NAME, "Home")
                    put(SCREEN_LEVEL_ONE, "Home")
                }
                api.trackState(localVariables , event)
            }

            is Event.ContinueWatchingClicked -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "continueWatchingClick")
                }
                api.trackAction(localVariables , event)
            }

            is Event.HomeNavigationSelect -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "homeScreenNavAction")
                    // Each recognised property becomes one key and other property types are
                    // skipped; if a type appears twice, the later put replaces the earlier value.
                    // MyListPresentValue and ContinueWatchingPresentValue use the property's own
                    // name as the key.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.PlaylistTitle -> put("carouselName", property.value)
                            is EventProperty.ScreenLocation -> put("carouselTileName", property.value)
                            is EventProperty.VerticalPosition -> put("carouselRowPosition", property.value)
                            is EventProperty.HorizontalPosition -> put("carouselTilePosition", property.value)
                            is EventProperty.AssetType -> put("carouselTileType", getCarouselTileType(property))
                            is EventProperty.TileValue -> put("carouselTileTypeValue", property.value)
                            is EventProperty.MyListPresentValue -> put(property.name, property.value)
                            is EventProperty.ContinueWatchingPresentValue -> put(property.name, property.value)
                            is EventProperty.IsSponsored -> put("isSponsored", if (property.value == true) "Yes" else "No")
                            is EventProperty.SponsorName -> put("sponsorName", property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.SeriesDetailNavigationSelect -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "seriesScreenNavAction")
                    // Same mapping idea as the home carousel but with series-screen key names;
                    // positions are stored as their raw values, not as strings.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.SeriesListName -> put("seriesRowName", property.value)
                            is EventProperty.ListTilePosition -> put("seriesTilePosition", property.value)
                            is EventProperty.ListRowPosition -> put("seriesRowPosition", property.value)
                            is EventProperty.SeriesTileName -> put("seriesTileName", property.value)
                            is EventProperty.AssetType -> put("seriesTileType", getCarouselTileType(property))
                            is EventProperty.TileValue -> put("seriesTileTypeValue", property.value)
                            is EventProperty.IsSponsored -> put("isSponsored", if (property.value == true) "Yes" else "No")
                            is EventProperty.SponsorName -> put("sponsorName", property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.HubNavigationSelect -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "hubScreenNavAction")
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.PlaylistTitle -> put("tileRowName", property.value)
                            is EventProperty.ScreenLocation -> put("tileName", property.value)
                            is EventProperty.VerticalPosition -> put("tileRowPosition", property.value)
                            is EventProperty.HorizontalPosition -> put("tilePosition", property.value)
                            is EventProperty.AssetType -> put("tileType", getCarouselTileType(property))
                            is EventProperty.TileValue -> {
                                // Maps the raw tile value to a display label, so PLAY becomes Play
                                // and INFO becomes More info; any other value, such as WATCH,
                                // passes through unchanged.
                                val hubTileTypeValue = when(property.value) {
                                    "PLAY" -> "Play"
                                    "INFO" -> "More info"
                                    else -> property.value
                                }
                                put("tileTypeValue", hubTileTypeValue)
                            }

                            is EventProperty.IsSponsored -> put("isSponsored", if (property.value == true) "Yes" else "No")
                            is EventProperty.SponsorName -> put("sponsorName", property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.SeriesScreenLoad -> {
                val localVariables = withGlobalVariables {
                    put(PAGE_NAME, "Shows")
                    put(SCREEN_LEVEL_ONE, "Shows")
                }
                api.trackState(localVariables , event)
            }

            is Event.SeriesDetailScreenLoad -> {
                val localVariables = withGlobalVariables {
                    put(SCREEN_LEVEL_ONE, "Shows")
                    // pageName and screenLevelTwo are set only when a SeriesTileName is present;
                    // for example the tile "the first 48" gives pageName "the first 48" and
                    // screenLevelTwo "TheFirst48", and without the property only screenLevelOne
                    // Shows is added.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.SeriesTileName -> {
                                put(PAGE_NAME, property.value)
                                put(SCREEN_LEVEL_TWO, fixScreenName(property.value))
                            }
                        }
                    }
                }
                api.trackState(localVariables , event)
            }

            is Event.AddToMyList -> {
                // Watchlist additions are reported only on Fire TV; on Android TV and Android the
                // branch returns before building a payload, so nothing is sent.
                if (params.platform != PlatformType.FIRE_TV) return
                val localVariables = withGlobalVariables {
                    put(ACTION, "addWatchList")
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.VideoSeries -> put(WATCHLIST_ASSET, property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.RemoveFromMyList -> {
                // Same Fire TV gate as AddToMyList; only the action string differs, and the series
                // name goes under the same watchlistAsset key.
                if (params.platform != PlatformType.FIRE_TV) return
                val localVariables = withGlobalVariables {
                    put(ACTION, "addWatchRemove")
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.VideoSeries -> put(WATCHLIST_ASSET, property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.SearchScreenLoad -> {
                val localVariables = withGlobalVariables {
                    put(PAGE_NAME, "Search")
                    put(SCREEN_LEVEL_ONE, "Search")
                }
                api.trackState(localVariables , event)
            }

            is Event.SearchItemSelect -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "search")
                    // The Name property becomes searchTerm; without it the payload holds only the
                    // action and the global variables.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.Name -> put("searchTerm", property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.MvpdSignInStart -> {
                val localVariables = withGlobalVariables {
                    put(SCREEN_ACTION, "mvpdAuthenticationStart")
                    // The page name is built from the brand prefix, so HISTORY gives
                    // HIS:Authentication; a brand outside the four mapped ones has an empty prefix
                    // and gives :Authentication.
                    put(PAGE_NAME, "${params.brand.prefix}:Authentication")
                }
                api.trackState(localVariables , event)
            }

            is Event.MvpdAuthentication -> {
                val localVariables = withGlobalVariables {
                    put(SCREEN_ACTION, "mvpdAuthenticated")
                    put(PAGE_NAME, "${params.brand.prefix}:Authentication")
                }
                api.trackState(localVariables , event)
            }

            is Event.SsoSignIn -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "SSOSignIn")
                }
                api.trackState(localVariables , event)
            }

            is Event.SsoSignOut -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "SSOSignOut")
                }
                api.trackState(localVariables , event)
            }

            is Event.SsoSignUpComplete -> {
                val localVariables = withGlobalVariables {
                    // The action carries the brand prefix, so LIFETIME gives
                    // MYL:SSO:SignUpOrSignInComplete; it is sent through trackState like the other
                    // sign-in events.
                    put(ACTION, "${params.brand.prefix}:SSO:SignUpOrSignInComplete")
                }
                api.trackState(localVariables , event)
            }

            is Event.MoviesScreenLoad -> {
                val localVariables = withGlobalVariables {
                    put(PAGE_NAME, "Movies")
                    put(SCREEN_LEVEL_ONE, "Movies")
                }
                api.trackState(localVariables , event)
            }

            is Event.HubScreenLoad -> {
                val localVariables = withGlobalVariables {
                    put(PAGE_NAME, "Hub")
                    put(SCREEN_LEVEL_ONE, "Hub")
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.HubTileName -> put(SCREEN_LEVEL_TWO, property.value.removeSpecialCharacters().trim())
                        }
                    }
                }
                api.trackState(localVariables , event)
            }

            is Event.MovieIndexNavigationSelect -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "moviesIndexNavAction")
                    // Same tile keys as the hub branch, but the tile value is passed through
                    // without label mapping, and the my-list and continue-watching flags are
                    // included.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.PlaylistTitle -> put("tileRowName", property.value)
                            is EventProperty.ScreenLocation -> put("tileName", property.value)
                            is EventProperty.VerticalPosition -> put("tileRowPosition", property.value)
                            is EventProperty.HorizontalPosition -> put("tilePosition", property.value)
                            is EventProperty.AssetType -> put("tileType", getCarouselTileType(property))
                            is EventProperty.TileValue -> put("tileTypeValue", property.value)
                            is EventProperty.MyListPresentValue -> put(property.name, property.value)
                            is EventProperty.ContinueWatchingPresentValue -> put(property.name, property.value)
                            is EventProperty.IsSponsored -> put("isSponsored", if (property.value == true) "Yes" else "No")
                            is EventProperty.SponsorName -> put("sponsorName", property.value)
                        }
                    }
                }
                api.trackAction(localVariables , event)
            }

            is Event.MovieDetailScreenLoad -> {
                val localVariables = withGlobalVariables {
                    put(SCREEN_LEVEL_ONE, "Movies")
                    // Mirrors the series detail branch: pageName and screenLevelTwo appear only
                    // when a MovieName is present, with the second in joined capitalised form.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.MovieName -> {
                                put(PAGE_NAME, property.value)
                                put(SCREEN_LEVEL_TWO, fixScreenName(property.value))
                            }
                        }
                    }
                }
                api.trackState(localVariables , event)
            }

            is Event.SettingsScreenLoad -> {
                // Checked before any work is done, so a repeated settings load costs nothing and
                // sends nothing.
                if (settingsLoadEventSent) return
                val localVariables = withGlobalVariables {
                    put(SCREEN_LEVEL_ONE, "Settings")
                }
                api.trackState(localVariables, event)
                // Set only after trackState returns, so if trackState throws, the flag stays false
                // and the next settings load tries again.
                settingsLoadEventSent = true
            }

            is Event.DeepLinkReferral -> {
                val campaign = event.eventProperties.firstOrNull { it is EventProperty.Campaign }
                    ?.let { (it as? EventProperty.Campaign)?.value }

                // Only the campaign value is sent, with no global variables, and it is null when
                // the event carries no Campaign property.
                val localVariables = mapOf<String, Any?>("campaign" to campaign)

                api.trackAction(localVariables , event)
            }

            is Event.EpisodeScreenNavAction -> {
                val localVariables = withGlobalVariables {
                    put(ACTION, "episodeScreenNavAction")
                    // Positions are converted with toString here, so row position 2 is sent as the
                    // string "2", while the other navigation branches store the raw value; the
                    // tile type comes from the value's own toStringValue.
                    event.eventProperties.forEach { property ->
                        when(property) {
                            is EventProperty.PlaylistTitle -> put("episodeRowName", property.value)
                            is EventProperty.HorizontalPosition -> put("episodeTilePosition", property.value.toString())
                            is EventProperty.VerticalPosition -> put("episodeRowPosition", property.value.toString())
                            is EventProperty.Title -> put("episodeTileName", property.value)
                            is EventProperty.EpisodeTitleTypeProperty -> put("episodeTileType", property.value.toStringValue())
                            is EventProperty.TileValue -> put("episodeTileTypeValue", property.value)
                        }
                    }
                }
                api.trackAction(localVariables, event)
            }

            is Event.SettingCcpaConsentChange -> {
                val localVariables = withGlobalVariables {

                    // A missing CcpaConsent property counts as false, so the event is then
                    // reported as an opt-out.
                    val ccpaConsent = event.eventProperties.firstOrNull { it is EventProperty.CcpaConsent }
                        ?.let { (it as? EventProperty.CcpaConsent)} ?.value ?: false

                    val gppString = event.eventProperties.firstOrNull { it is EventProperty.GppString }
                        ?.let { (it as? EventProperty.GppString)}?.value

                    // A missing GPP string is sent as an empty string, so optPrivacyString is
                    // always present in this payload.
                    put(OPT_PRIVACY_STRING, gppString ?: "")

                    // Action and opt type always change together, so a payload never pairs
                    // optInAction with Opt Out.
                    if (ccpaConsent) {
                        put(ACTION, "optInAction")
                        put(OPT_TYPE, "Opt In")
                    } else {
                        put(ACTION, "optOutAction")
                        put(OPT_TYPE, "Opt Out")
                    }
                }
                api.trackAction(localVariables, event)
            }
        }
    }

    /**
     * Turns the content type into its display label, for example SEE_ALL into "See All"; values
     * not listed fall back to the value's toString.
     */
    private fun getCarouselTileType(assetType: EventProperty.AssetType): String {
        return when(assetType.value) {
            AnalyticContentType.EPISODE -> "Episode"
            AnalyticContentType.SERIES -> "Series"
            AnalyticContentType.DOCUMENTARY -> "Documentary"
            AnalyticContentType.MOVIE -> "Movie"
            AnalyticContentType.CLIP -> "Clip"
            AnalyticContentType.NONE -> "None"
            AnalyticContentType.RIBBON -> "Ribbon"
            AnalyticContentType.HUB -> "Hub"
            AnalyticContentType.BUTTON -> "Button"
            AnalyticContentType.SEE_ALL -> "See All"
            else -> assetType.value.toString()
        }
    }

    /**
     * Splits on single spaces, uppercases each word's first letter using the default locale, and
     * joins the words with no separator, so "the first 48" becomes "TheFirst48"; double spaces
     * yield empty words that disappear in the join, and later letters are left as they are.
     */
    private fun fixScreenName(screenName: String): String {
        val words = screenName.split(" ")
        val capitalized = words.joinToString(separator = "") { word ->
            word.replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
        }

        return capitalized
    }

    /**
     * Keeps only ASCII letters, digits and spaces, so accented letters such as é are removed along
     * with punctuation.
     */
    private fun String.removeSpecialCharacters(): String {
        val regex = "[^A-Za-z0-9 ]".toRegex()
        return regex.replace(this, "")
    }

    /**
     * Only stores each user property in its field for later payloads and sends nothing itself;
     * ReferralSource keeps only its contentDiscoveryType.
     */
    override fun <T> updateProperty(property: UserProperty<T>) {
        when(property) {
            is UserProperty.SsoStatus -> {
                isLoggedIn = property.value
            }
            is UserProperty.SubscriptionPlan -> {
                subscriptionPlan = property.value
            }
            is UserProperty.SubscriptionState -> {
                subscriptionState = property.value
            }
            is UserProperty.GigyaId -> {
                gigyaId = property.value
            }
            is UserProperty.MvpdProviderName -> {
                mvpdProviderName = property.value
            }
            is UserProperty.MvpdStatus -> {
                isLoggedInProvider = property.value
            }
            is UserProperty.NewsletterStatus -> {
                isSubscribed = property.value
            }
            is UserProperty.ReferralSource -> {
                referralSource = property.value.contentDiscoveryType
            }
        }
    }

    /**
     * Writes the shared keys into the given map: the sign-in flags become "1" or "0", the
     * newsletter flag becomes Subscribed or Not-Subscribed, and a null or blank id becomes none.
     */
    private fun addGlobalVariables(localVariables: MutableMap<String, Any?>)  {
        localVariables["appID"] = params.appVersion
        // Joins the two display names with a colon, so FIRE_TV with AETV gives FireTV:A&E.
        localVariables["platformBrand"] = "${params.platform.value}:${params.brand.value}"
        localVariables["tveProviderName"] = mvpdProviderName
        localVariables["deviceID"] = params.advertisingId.orNone()
        localVariables["gigyaID"] = gigyaId?.ifBlank { "none" } ?: "none"
        localVariables["ssoSignInStatus"] = if (isLoggedIn) "1" else "0"
        localVariables["isTveAuthenticated"] = if (isLoggedInProvider) "1" else "0"
        // Subscription plan and state are left out entirely, not sent empty, when they are null or
        // blank, so downstream reports see the key only when it has a value.
        subscriptionPlan?.ifBlank {null }?.let { localVariables["subscriptionPlan"] = it }
        subscriptionState?.ifBlank {null }?.let { localVariables["subscriptionState"] = it }
        localVariables["brandPrefix"] = params.brand.prefix
        localVariables["emailStatus"] = if (isSubscribed) "Subscribed" else "Not-Subscribed"
        localVariables["referralSource"] = referralSource.orNone()
    }

    /**
     * Declared inside the class, so these extensions can only be used where a TVEAdobeAnalytic is
     * the receiver in scope.
     */
    internal val PlatformType.value: String
        get() = when(this)  {
            PlatformType.FIRE_TV -> "FireTV"
            PlatformType.ANDROID_TV -> "AndroidTV"
            PlatformType.ANDROID -> "Android"
        }

    /**
     * Brands other than the four listed map to an empty string, which leaves platformBrand as the
     * platform name followed by a bare colon.
     */
    internal val BrandType.value: String
        get() = when(this)  {
            BrandType.HISTORY -> "History"
            BrandType.LIFETIME -> "Lifetime"
            BrandType.AETV -> "A&E"
            BrandType.FYI -> "FYI"
            else -> ""
        }

    /**
     * Short brand codes used in page names and action strings; unmapped brands give an empty
     * prefix.
     */
    internal val BrandType.prefix: String
        get() = when(this)  {
            BrandType.HISTORY -> "HIS"
            BrandType.LIFETIME -> "MYL"
            BrandType.AETV -> "AETV"
            BrandType.FYI -> "FYI"
            else -> ""
        }

    // Global variables first, then the event's own variables on top
    internal fun withGlobalVariables(localVariables: MutableMap<String, Any?>.() -> Unit): Map<String, Any?> {
        // A new map is built on every call, so no two payloads share entries, and user state is
        // read at call time, so a later updateProperty does not change a payload that has already
        // been built.
        return buildMap {
            addGlobalVariables(this)
            localVariables()
        }
    }

    /**
     * Payload key names shared across branches; keys used by only one branch are written inline
     * instead.
     */
    companion object {
        private const val PAGE_NAME = "pageName"
        private const val SCREEN_LEVEL_ONE = "screenLevelOne"
        private const val SCREEN_LEVEL_TWO = "screenLevelTwo"
        private const val MY_LIST_PRESENT = "mylistPresent"
        private const val CONTINUE_WATCHING_PRESENT = "continueWatchingPresent"
        private const val SCREEN_ACTION = "screenAction"
        private const val ACTION = "action"
        private const val WATCHLIST_ASSET = "watchlistAsset"
        private const val OPT_PRIVACY_STRING = "optPrivacyString"
        private const val OPT_TYPE = "optType"
    }
}
