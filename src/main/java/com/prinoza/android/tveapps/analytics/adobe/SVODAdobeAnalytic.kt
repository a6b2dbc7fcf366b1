/*
 * Turns app analytics events into key-value maps and hands each map, with its event, to
 * AdobeApi.trackState. sendEvent picks a branch by event type, and most branches pass a lambda to
 * trackAction. trackAction builds a fresh map through withGlobalVariables: the app, device, brand
 * and user fields go in first, then the lambda adds the event's own keys. The user fields come
 * from what updateProperty has stored so far, so an event only carries user state set before it is
 * sent. Event types with no branch are logged and not sent.
 */
package com.prinoza.android.tveapps.analytics.adobe

import com.prinoza.android.tveapps.analytics.Analytic
import com.prinoza.android.tveapps.analytics.analyticsString
import com.prinoza.android.tveapps.analytics.data.AdobeParams
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.ContinuousPlaySource
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.analytics.orNone
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.util.Locale

/**
 * Keeps the latest user state between calls, so one instance should serve the whole session for
 * that state to show up on events.
 */
class SVODAdobeAnalytic constructor(
    private val params: AdobeParams,
    private val api: AdobeApi
) : Analytic<AdobeParams>(params),
    KoinComponent {

    companion object {

        /**
         * Map keys shared by several event branches; keys used by only one branch are written
         * inline.
         */
        private const val FILTER_SELECTION = "filterSelection"
        private const val SCREEN_LEVEL_ONE = "screenLevelOne"
        private const val SCREEN_LEVEL_TWO = "screenLevelTwo"
        private const val SCREEN_LEVEL_THREE = "screenLevelThree"
        private const val ACTION = "action"
        private const val HOME_NAVIGATION = "homeNavigation"
        private const val OPT_PRIVACY_STRING = "optPrivacyString"
        private const val OPT_TYPE = "optType"
        private const val PAGINATION_SEQUENCE = "paginationSequence"
    }

    /**
     * Set only by updateProperty and read by addGlobalVariables; null or blank values are left out
     * of the map, not sent empty.
     */
    private var gigyaId: String? = null
    /**
     * Always sent, as "1" or "0", and starts out logged out until an SsoStatus property arrives.
     */
    private var isLoggedIn = false
    private var subscriptionPlan: String? = null
    private var subscriptionState: String? = null

    /**
     * Each branch runs its lambda after the global keys are added, so a local key with the same
     * name as a global one would overwrite it. In the for-loop branches a repeated property type
     * overwrites the earlier value, so the last one wins. Branches using
     * filterIsInstance().firstOrNull() keep the first one instead.
     */
    override fun sendEvent(event: Event) {
        when (event) {
            is Event.RoadblockScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "RoadBlock"
            }
            is Event.HomeScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "Home"
            }
            is Event.HomeNavigationSelect -> trackAction(event) {
                it[ACTION] = "homeScreenNavAction"
                // Only the four carousel properties are mapped; an event without, say,
                // HorizontalPosition simply has no carouselTilePosition key.
                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.PlaylistTitle -> {
                            it["carouselName"] = property.value
                        }
                        is EventProperty.ScreenLocation -> {
                            it["carouselTileName"] = property.value
                        }
                        is EventProperty.VerticalPosition -> {
                            it["carouselRowPosition"] = property.value
                        }
                        is EventProperty.HorizontalPosition -> {
                            it["carouselTilePosition"] = property.value
                        }
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            is Event.DocumentariesScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "DocumentariesLanding"
            }
            is Event.DocumentariesNavigationSelect -> trackAction(event) {
                it[ACTION] = "documentariesNavigationAction"
                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.TopicName -> {
                            it[HOME_NAVIGATION] = property.value
                        }
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            is Event.DocumentariesDetailScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "DocumentariesDetail"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.TopicName -> {
                            it[SCREEN_LEVEL_TWO] = property.value
                        }
                        is EventProperty.Filters -> {
                            // An empty filter list is reported as the text "none" rather than an
                            // empty string. A list of "Crime" and "Drama" becomes "Crime, Drama".
                            it[FILTER_SELECTION] =
                                if (property.value.isEmpty()) {
                                    "none"
                                } else {
                                    property.value.joinToString(", ") { value ->
                                        value
                                    }
                                }
                        }
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            is Event.DocumentariesAssetDetailScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "DocumentariesAssetDetail"


                // A missing DocumentaryName or TopicName becomes "", so screenLevelTwo is always
                // set, possibly to an empty string.
                val documentariesNames =
                    event.eventProperties.filterIsInstance<EventProperty.DocumentaryName>()
                        .firstOrNull()?.value ?: ""

                val topicName = event.eventProperties
                    .filterIsInstance<EventProperty.TopicName>()
                    .firstOrNull()?.value ?: ""

                it[SCREEN_LEVEL_TWO] = documentariesNames

                // Topic "Crime" with name "Case" gives "Crime:Case". A blank topic gives just
                // "Case", and if both are missing the key is "".
                val paginationSequence = if (topicName.isNotBlank()) {
                    "$topicName:$documentariesNames"
                } else {
                    documentariesNames
                }

                it[PAGINATION_SEQUENCE] = paginationSequence
            }
            is Event.SeriesScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "SeriesLanding"
            }
            is Event.SeriesNavigationSelect -> trackAction(event) {
                it[ACTION] = "seriesNavigationAction"
                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.SeriesTileName -> {
                            it[HOME_NAVIGATION] = property.value
                        }
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            is Event.SeriesDetailScreenLoad -> trackAction(event) {
                // find returns the first IsDocuSeries property. Comparing with == true treats both
                // an absent property and a false value as a plain series.
                val isDocuProp = event.eventProperties
                    .find { it is EventProperty.IsDocuSeries } as? EventProperty.IsDocuSeries
                val screenLevel1 = if (isDocuProp?.value == true) {
                    "DocuSeriesDetail"
                } else {
                    "SeriesDetail"
                }
                it[SCREEN_LEVEL_ONE] = screenLevel1

                // screenLevelTwo is added only when a SeriesTileName property is present.
                for (property in event.eventProperties) {
                    if (property is EventProperty.SeriesTileName) {
                        it[SCREEN_LEVEL_TWO] = property.value
                    }
                }
            }
            is Event.EpisodeDetailScreenLoad -> trackAction(event) {
                // Uses the same IsDocuSeries test as the series detail branch. Here it picks
                // between the two episode-level screen names.
                val isDocuProp = event.eventProperties
                    .find { it is EventProperty.IsDocuSeries } as? EventProperty.IsDocuSeries
                val screenLevel1 = if (isDocuProp?.value == true) {
                    "DocuSeriesEpisodeDetail"
                } else {
                    "SeriesEpisodeDetail"
                }
                it[SCREEN_LEVEL_ONE] = screenLevel1

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.SeriesTileName -> {
                            it[SCREEN_LEVEL_TWO] = property.value
                        }
                        is EventProperty.EpisodeName -> {
                            it[SCREEN_LEVEL_THREE] = property.value
                        }
                        else -> {
                            // Ignored
                        }
                    }
                }
            }
            is Event.MovieDetailScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "EpisodeDetail"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.MovieName -> {
                            it[SCREEN_LEVEL_TWO] = property.value
                        }
                        else -> {
                            // No ops
                        }
                    }
                }
            }
            is Event.AddToMyList -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "EpisodeDetail"
                it[ACTION] = "addWatchList"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.Title -> {
                            it[SCREEN_LEVEL_TWO] = property.value
                        }
                        else -> {
                            // No ops
                        }
                    }
                }
            }
            is Event.RemoveFromMyList -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "EpisodeDetail"
                it[ACTION] = "addWatchRemove"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.Title -> {
                            it[SCREEN_LEVEL_TWO] = property.value
                        }
                        else -> {
                            // No ops
                        }
                    }
                }
            }
            is Event.MoviesScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "AllMovies"
            }
            is Event.MoviesGenreSelect -> trackAction(event) {
                it[ACTION] = "genreEvent"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.Genre -> it["genreSelection"] = property.value
                        else -> {
                            // No ops
                        }
                    }
                }
            }
            is Event.SearchItemSelect -> trackAction(event) {
                it[ACTION] = "internalSearch"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.Name -> {
                            it["searchTerm"] = property.value
                        }
                        else -> {
                            // No ops
                        }
                    }
                }
            }
            is Event.StartFreeTrialScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "Register"
                it[SCREEN_LEVEL_TWO] = "BeginTrial"
            }
            is Event.SignInScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "SignIn"
            }
            is Event.SettingsScreenLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "Settings"
            }
            is Event.SettingsSelectionLoad -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "Settings"

                for (property in event.eventProperties) {
                    when (property) {
                        is EventProperty.Name -> {
                            it[SCREEN_LEVEL_TWO] = property.value
                        }
                        else -> {
                            // No ops
                        }
                    }
                }
            }
            is Event.SsoSignIn -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "SignIn"
                it[SCREEN_LEVEL_TWO] = "Complete"
                it[ACTION] = "signInComplete"
            }
            is Event.DownloadVideo -> trackAction(event) {
                // The first VideoTitle is passed through wordCapitalize, so "the long night"
                // becomes "TheLongNight". With no title the value stays null and goes through
                // orNone before it is stored.
                val downloadMovieName =
                    event.eventProperties.filterIsInstance<EventProperty.VideoTitle>().firstOrNull()?.value
                        ?.let { title -> wordCapitalize(title) }
                it["downloadMovieName"] = downloadMovieName.orNone()
                it[ACTION] = "downloadMovie"
            }
            is Event.TrialSignUpComplete -> trackAction(event) {
                it[SCREEN_LEVEL_ONE] = "Register"
                it[SCREEN_LEVEL_TWO] = "TrialSignUpComplete"
            }
            is Event.ConversionToPaidSubscriber -> trackAction(event) {
                it[ACTION] = "paidSubscriber"
            }
            is Event.ConversionToSubscriptionCancel -> trackAction(event) {
                it[ACTION] = "subscriptionCancel"
            }
            is Event.OfflineVideoStarted, is Event.OfflineVideoResume -> trackAction(event) {
                it[ACTION] = when (event) {
                    is Event.OfflineVideoStarted -> "offlineVideoStart"
                    else -> "offlineVideoResume"
                }
                addVideoProperties(it, event.eventProperties)
            }
            is Event.SettingCcpaConsentChange -> trackAction(event) {
                // A missing CcpaConsent counts as false and so is reported as opt-out. A missing
                // GppString is stored as an empty string, so optPrivacyString is always present.
                val ccpaConsent =
                    event.eventProperties.filterIsInstance<EventProperty.CcpaConsent>().firstOrNull()?.value
                        ?: false
                val gppString =
                    event.eventProperties.filterIsInstance<EventProperty.GppString>().firstOrNull()?.value
                        ?: ""
                it[OPT_PRIVACY_STRING] = gppString
                if (ccpaConsent) {
                    it[ACTION] = "optInAction"
                    it[OPT_TYPE] = "Opt In"
                } else {
                    it[ACTION] = "optOutAction"
                    it[OPT_TYPE] = "Opt Out"
                }
            }
            else -> {
                // Events with no branch reach only the log; nothing goes to the api for them.
                Timber.i("${event.name} missing tracking.")
            }
        }
    }

    /**
     * Copies playback properties into the event map. Each type gets its own key, and a repeated
     * type overwrites the earlier value.
     */
    private fun addVideoProperties(
        map: MutableMap<String, Any>,
        properties: List<EventProperty<*>>
    ) {

        // IsLongForm is found before the main loop because the IsFastFollow case depends on it.
        // Without this pass, the result would depend on whether IsLongForm came before or after
        // IsFastFollow in the list.
        var isLongForm: EventProperty.IsLongForm? = null
        for (property in properties) {
            if (property is EventProperty.IsLongForm) {
                isLongForm = property
                break
            }
        }

        // With no IsLongForm property the longForm key is left out entirely.
        isLongForm?.let {
            map["longForm"] = if (it.value) "Longform" else "Shortform"
        }

        for (property in properties) {
            when (property) {
                is EventProperty.MediaTitle -> {
                    map["clipTitle"] = property.value
                }
                is EventProperty.SeasonNumber -> {
                    map["season"] = property.value
                }
                is EventProperty.VideoCategory -> {
                    map["seriesName"] = property.value
                }
                is EventProperty.IsFastFollow -> {
                    // Short-form content is reported as "Shortform" whatever its fast-follow flag
                    // is. Otherwise true gives "FastFollow" and false gives "Archive". With no
                    // IsLongForm at all, only the fast-follow flag decides.
                    map["fastFollowVsArchive"] = when {
                        isLongForm != null && !isLongForm.value -> "Shortform"
                        property.value -> "FastFollow"
                        else -> "Archive"
                    }
                }
                is EventProperty.VideoContentType -> {
                    // The property holds a value that has its own value field, and that inner
                    // value is what gets stored.
                    map["seriesType"] = property.value.value
                }
                is EventProperty.DaysSincePremiere -> {
                    // The test and the stored text both use toInt(), so the number is truncated
                    // before it is checked. Negative results are dropped, and a value like 12.9
                    // would be sent as "12".
                    property.value.takeIf { it.toInt() >= 0 }?.let { number ->
                        map["daysSincePremiere"] = number.toInt().toString()
                    }
                }
                is EventProperty.VideoPplId -> {
                    map["videoPPLID"] = property.value
                }
                is EventProperty.PlaylistTitle -> {
                    map["playlistName"] = property.value
                }
                is EventProperty.ContinuousPlay -> {
                    map["continuousPlay"] = getCPlayString(property.value)
                }
                is EventProperty.ViewedFrom -> {
                    map["viewedFrom"] = property.value
                }
                is EventProperty.IsPlaylistIsMyList -> {
                    // The boolean is sent as "1" or "0", the same encoding as loggedIn.
                    map["myList"] = if (property.value) "1" else "0"
                }
                else -> {
                    // No ops
                }
            }
        }
    }

    /**
     * Only stores state; nothing is sent here. The new values show up on the next event, because
     * the map is rebuilt from these fields on each call. Other UserProperty types are ignored.
     */
    override fun <T> updateProperty(property: UserProperty<T>) {
        when (property) {
            is UserProperty.SsoStatus -> isLoggedIn = property.value
            is UserProperty.SubscriptionPlan -> subscriptionPlan = property.value
            is UserProperty.SubscriptionState -> subscriptionState = property.value
            is UserProperty.GigyaId -> gigyaId = property.value
            else -> {
                // Ignore
            }
        }
    }

    /**
     * appID, platformBrand, deviceID, loggedIn and brandPrefix are always written. gigyaID,
     * subscriptionPlan and subscriptionState are written only when they are non-null and not
     * blank.
     */
    private fun addGlobalVariables(values: MutableMap<String, Any>) {
        values["appID"] = params.appVersion
        values["platformBrand"] = analyticsString(params.platform to params.brand)
        values["deviceID"] = params.deviceId
        gigyaId?.takeIf { it.isNotBlank() }?.let {
            values["gigyaID"] = it
        }
        values["loggedIn"] = if (isLoggedIn) "1" else "0"
        subscriptionPlan?.takeIf { it.isNotBlank() }?.let {
            values["subscriptionPlan"] = it
        }
        subscriptionState?.takeIf { it.isNotBlank() }?.let {
            values["subscriptionState"] = it
        }
        values["brandPrefix"] = getBrandPrefix(params.brand)
    }

    /**
     * Brands not listed here get an empty prefix, so the brandPrefix key is still present.
     */
    private fun getBrandPrefix(brand: BrandType) = when (brand) {
        BrandType.LMC -> "LMP"
        BrandType.CRIME_CENTRAL -> "AECC"
        BrandType.HISTORY_VAULT -> "HVLT"
        else -> ""
    }

    /**
     * A new map is made on every call, so keys from one event never carry over to the next. The
     * global keys are added before localVariables runs, so the lambda's keys win on any clash.
     */
    internal fun withGlobalVariables(localVariables: (MutableMap<String, Any>) -> Unit): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        addGlobalVariables(map)
        localVariables(map)
        return map
    }

    /**
     * event defaults to null, but every call in sendEvent passes the event being tracked.
     */
    private fun trackAction(event: Event? = null, localVariables: (MutableMap<String, Any>) -> Unit) {
        api.trackState(withGlobalVariables(localVariables), event)
    }

    /**
     * Splits on runs of whitespace and joins with nothing, so spaces are removed: "the dark night"
     * becomes "TheDarkNight". Only a lowercase first letter is changed, using the device's default
     * locale; the rest of each word is kept as it is. Leading whitespace produces an empty first
     * piece, which adds nothing to the result.
     */
    internal fun wordCapitalize(value: String): String =
        value.split("""\s+""".toRegex()).joinToString("") { word ->
            word.replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
        }

    /**
     * The when covers every ContinuousPlaySource constant with no else, so adding a constant makes
     * this fail to compile until a string is chosen for it.
     */
    private fun getCPlayString(cPlaySource: ContinuousPlaySource): String {
        return when (cPlaySource) {
            ContinuousPlaySource.AUTOPLAY -> "autoplay"
            ContinuousPlaySource.USERCLICK -> "userclick"
            ContinuousPlaySource.NONE -> "none"
        }
    }

}
