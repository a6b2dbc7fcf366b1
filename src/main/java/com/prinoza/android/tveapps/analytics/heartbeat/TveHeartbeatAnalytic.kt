/*
 * Translates the app's analytic events and user properties into Adobe media heartbeat calls on a
 * HeartbeatClient. sendEvent sends each Event subtype to session, play and pause, chapter, buffer,
 * ad, bitrate or error tracking. Along the way it builds MediaObjects and string context maps from
 * the event's property list. updateProperty stores user state in private fields, and
 * addGlobalParams copies that state into every context map, so an update only affects maps built
 * after it. The isPlay flag records whether a play has been sent in the current session: a
 * pre-roll ad pod sends the first play only when it is unset, and closeSession clears it.
 */
package com.prinoza.android.tveapps.analytics.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.adobe.primetime.va.simple.MediaObject
import com.prinoza.android.tveapps.analytics.Analytic
import com.prinoza.android.tveapps.analytics.orNone
import com.prinoza.android.tveapps.analytics.data.AnalyticStreamType
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.ContinuousPlaySource
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.TveHeartbeatParams
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.utils.extentions.toSecond
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * params supplies the app version, brand, platform and advertising id read by addGlobalParams;
 * client receives every tracking call made here.
 */
internal class TveHeartbeatAnalytic(
    private val params: TveHeartbeatParams,
    private val client: HeartbeatClient
) : Analytic<TveHeartbeatParams>(params) {


    companion object {
        private const val TAG = "TveHeartbeat"
    }

    private var gigyaId: String? = null
    private var isSSOProfileLogin: Boolean = false
    private var isSubscribed: Boolean = false
    private var isTveAuthenticated: Boolean = false
    private var mvpdProviderName: String? = null
    /**
     * Set true on session start, resume, live program change and a qualifying pre-roll pod, and
     * false on pause and closeSession; it is read only when an ad pod starts.
     */
    private var isPlay = AtomicBoolean(false)


    /**
     * Progress is passed straight to the client with no state change here.
     */
    override fun updateProgress(progress: Long) = client.updateProgress(progress)

    override fun sendEvent(event: Event) {
        // Event types not matched below fall into the empty else branch and send nothing.
        when (event) {
            is Event.VideoSessionStart -> {
                // The session is opened before trackPlay, and isPlay is set between the two calls,
                // so a later pre-roll pod in this session does not send a second play.
                client.trackSessionStart(
                    mapStartSessionMediaObject(event.eventProperties),
                    mapValue(event.eventProperties)
                )
                isPlay.set(true)
                client.trackPlay()
            }
            is Event.VideoCompleted -> {
                closeSession()
            }
            is Event.ChapterStarted -> {
                client.trackEvent(
                    MediaHeartbeat.Event.ChapterStart,
                    createChapterMediaObject(event.eventProperties),
                    mapValue(event.eventProperties)
                )
            }
            is Event.ChapterCompleted -> {
                client.trackEvent(MediaHeartbeat.Event.ChapterComplete)
            }
            is Event.BufferStart -> {
                client.trackEvent(
                    MediaHeartbeat.Event.BufferStart,
                    MediaObject(),
                    mapValue(event.eventProperties)
                )
            }
            is Event.BufferComplete -> {
                client.trackEvent(
                    MediaHeartbeat.Event.BufferComplete,
                    MediaObject(),
                    mapValue(event.eventProperties)
                )
            }
            is Event.VideoPaused -> {
                isPlay.set(false)
                client.trackPause()
            }
            is Event.VideoResumed -> {
                isPlay.set(true)
                client.trackPlay()
            }
            is Event.BitrateChange -> {
                client.trackEvent(
                    MediaHeartbeat.Event.BitrateChange,
                    createQoSMediaObject(event.eventProperties),
                    mapValue(event.eventProperties)
                )
            }
            is Event.AdPodStarted -> {
                if (!isPlay.get()) {
                    // A pre-roll ad starts playback before any content has played
                    val preRoll = event.eventProperties.firstOrNull { it is EventProperty.IsPreRoll }
                    // Only the first IsPreRoll property is checked, and its value is cast to
                    // Boolean. If it is missing or false, no play is sent, but the ad break below
                    // is tracked either way.
                    if (preRoll != null && preRoll.value as Boolean) {
                        isPlay.set(true)
                        client.trackPlay()
                    }
                }
                // Ad breaks use mapAdValue, not mapValue, so their context carries pod and
                // creative keys plus the global params, but none of the content keys.
                client.trackEvent(
                    MediaHeartbeat.Event.AdBreakStart,
                    createAddBreakMediaObject(event.eventProperties),
                    mapAdValue(event.eventProperties)
                )

            }
            is Event.AdPodEnded -> {
                // Completion events carry no MediaObject or context map, unlike the start events.
                client.trackEvent(MediaHeartbeat.Event.AdBreakComplete)
            }
            is Event.AdStarted -> {
                client.trackEvent(
                    MediaHeartbeat.Event.AdStart,
                    createAddMediaObject(event.eventProperties),
                    mapAdValue(event.eventProperties)
                )
            }
            is Event.AdComplete -> {
                client.trackEvent(MediaHeartbeat.Event.AdComplete)
            }
            is Event.LiveStreamProgramChange -> {
                // A live program change ends the current session (complete, then end) and opens a
                // new one from the new event's properties, so each program is tracked as its own
                // session that is already playing.
                closeSession()
                client.trackSessionStart(
                    mapStartSessionMediaObject(event.eventProperties),
                    mapValue(event.eventProperties)
                )
                isPlay.set(true)
                client.trackPlay()
            }
            is Event.VideoError -> {
                // Only the first Error property is used, cast to String; with no Error property,
                // no error is tracked.
                event.eventProperties.firstOrNull { it is EventProperty.Error }?.let {
                    client.trackError(it.value as String)
                }
            }
            else -> {}
        }

    }

    /**
     * Returns null when there is no Bitrate property or the bitrate is not positive. The value is
     * truncated through toInt before widening, so 2500.9 gives 2500L and 0 gives null.
     */
    private fun createQoSMediaObject(eventProperties: List<EventProperty<*>>): MediaObject? {
        val bitrate = eventProperties.firstOrNull { it is EventProperty.Bitrate }
        return bitrate?.let {
            (it.value as Number).toInt().takeIf { value -> value > 0 }?.toLong()?.let { value ->
                MediaHeartbeat.createQoSObject(value, -1.0, -1.0, -1L)
            }
        }
    }

    private fun closeSession() {
        // No play has been sent in the next session, so its pre-roll ad pod sends trackPlay.
        isPlay.set(false)
        // Complete is sent before the session end, and the same order holds for both
        // VideoCompleted and a live program change.
        client.trackComplete()
        client.trackSessionEnd()
    }

    private fun isLiveStream(eventProperties: List<EventProperty<*>>): Boolean {
        return (eventProperties.firstOrNull { it is EventProperty.VideoType } as? EventProperty.VideoType)?.value?.let {
            it == AnalyticStreamType.LIVE
        } ?: false
    }

    /**
     * Stored values are only read when addGlobalParams next builds a map; unmatched property types
     * are ignored.
     */
    override fun <T> updateProperty(property: UserProperty<T>) {
        when (property) {
            is UserProperty.SsoStatus -> {
                isSSOProfileLogin = property.value
            }
            is UserProperty.MvpdProviderName -> {
                mvpdProviderName = property.value
            }
            is UserProperty.MvpdStatus -> {
                isTveAuthenticated = property.value
            }
            is UserProperty.GigyaId -> {
                gigyaId = property.value
            }
            is UserProperty.NewsletterStatus -> {
                isSubscribed = property.value
            }
            else -> {

            }
        }
    }

    /**
     * The last matching property wins for each field. Missing fields keep their defaults: an empty
     * name, position 0 and start time 0.0. The chapter length is always 0.0.
     */
    private fun createChapterMediaObject(eventProperties: List<EventProperty<*>>): MediaObject {
        var name = ""
        var position: Long = 0
        var startTime: Double = 0.0
        eventProperties.forEach {
            when (it) {
                is EventProperty.ChapterNumber -> {
                    position = it.value.toLong()
                }
                is EventProperty.ChapterName -> {
                    name = it.value
                }
                is EventProperty.ChapterStartTime -> {
                    startTime = it.value.value
                }
                else -> {

                }
            }
        }
        return MediaHeartbeat.createChapterObject(
            name,
            position,
            0.0,
            startTime
        )
    }

    /**
     * The last matching property wins for each field; missing fields keep an empty name, position
     * 0 and start time 0.0.
     */
    private fun createAddBreakMediaObject(eventProperties: List<EventProperty<*>>): MediaObject {
        var name = ""
        var startTime: Double = 0.0
        var position: Long = 0
        eventProperties.forEach {
            when (it) {
                is EventProperty.AdPodPosition -> {
                    position = it.value.toLong()
                }
                is EventProperty.AdBreakName -> {
                    name = it.value
                }
                is EventProperty.AdLength -> {
                    startTime = it.value.toSecond()
                }
                else -> {

                }
            }
        }
        // Logs the values actually passed to createAdBreakObject.
        Timber.tag(TAG)
            .d("createAdBreakObject [name=${name}, position=${position}, startTime=${startTime}]")
        return MediaHeartbeat.createAdBreakObject(
            name,
            position,
            startTime
        )
    }

    private fun createAddMediaObject(eventProperties: List<EventProperty<*>>): MediaObject {
        var name = ""
        var position: Long = 0
        var length: Double = 0.0
        var adId = ""
        eventProperties.forEach {
            when (it) {
                is EventProperty.AdName -> {
                    name = it.value
                }
                is EventProperty.AdPosition -> {
                    // Subtracts one, so AdPosition 1 gives position 0, and AdPosition 3 gives 2. A
                    // missing AdPosition also leaves 0, which matches AdPosition 1.
                    position = it.value.toLong() - 1
                }
                is EventProperty.AdId -> {
                    adId = it.value
                }
                is EventProperty.AdLength -> {
                    // The ad length is converted with toSecond before it is passed as the ad
                    // object's length.
                    length = it.value.toSecond()
                }
                else -> {

                }
            }
        }
        Timber.tag(TAG)
            .d("createAdObject [name=${name}, adId=$adId, position=${position}, length=$length]")
        return MediaHeartbeat.createAdObject(
            name,
            adId,
            position,
            length
        )
    }

    /**
     * The stream type defaults to "vod"; only AnalyticStreamType.LIVE gives "live".
     */
    private fun mapStartSessionMediaObject(eventProperties: List<EventProperty<*>>): MediaObject {
        var name = ""
        var length: Double = 0.0
        var type: String = "vod"
        var id = ""

        eventProperties.forEach {
            when (it) {
                is EventProperty.VideoTitle -> {
                    name = it.value
                }
                is EventProperty.VideoId -> {
                    id = it.value
                }
                is EventProperty.VideoDuration -> {
                    // The duration is converted with toSecond; a missing duration stays 0.0.
                    length = it.value.toSecond()
                }
                is EventProperty.VideoType -> {
                    type = when (it.value) {
                        AnalyticStreamType.LIVE -> "live"
                        else -> "vod"
                    }
                }
                else -> {

                }
            }
        }

        // The media type is always Video, whatever the stream type.
        return MediaHeartbeat.createMediaObject(
            name,
            id,
            length,
            type,
            MediaHeartbeat.MediaType.Video
        )
    }

    /**
     * Writes nine keys, overwriting any existing entries with the same names. A null or blank
     * provider name or gigya id becomes "none", and booleans become "1" or "0". For example,
     * platform ANDROID_TV with brand HISTORY gives platformBrand "AndroidTV:History" and
     * brandPrefix "HIS".
     */
    internal fun addGlobalParams(contextData: MutableMap<String, String>) {
        val operator = mvpdProviderName.takeUnless { it.isNullOrBlank() } ?: "none"
        contextData["tveProviderName"] = operator
        contextData["isTveAuthenticated"] = if (isTveAuthenticated) "1" else "0"
        contextData["appID"] = params.appVersionName
        contextData["brandPrefix"] = params.brand.prefix
        contextData["platformBrand"] = "${params.platform.value}:${params.brand.value}"
        contextData["gigyaID"] = gigyaId.takeUnless { it.isNullOrBlank() } ?: "none"
        contextData["ssoSignInStatus"] = if (isSSOProfileLogin) "1" else "0"
        contextData["deviceID"] = params.advertisingId.orNone()
        contextData["emailStatus"] = if (isSubscribed) "Subscribed" else "Not-Subscribed"
    }

    /**
     * The last matching property wins for each key, and the global params are added after the ad
     * keys. An AdPodPosition of 2 becomes adPosition "2".
     */
    private fun mapAdValue(eventProperties: List<EventProperty<*>>): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        eventProperties.forEach {
            when (it) {
                is EventProperty.AdCreativeId -> {
                    map["videoAdCreativeId"] = it.value
                }
                is EventProperty.AdId -> {
                    map["videoAdId"] = it.value
                }
                is EventProperty.AdPodPosition -> {
                    map["adPosition"] = it.value.toString()
                }
                is EventProperty.AdBreakId -> {
                    map["podId"] = it.value
                }
                is EventProperty.AdBreakName -> {
                    map["podName"] = it.value
                }
                else -> {

                }
            }
        }
        Timber.tag(TAG).d("add properties: ${map}")
        addGlobalParams(map)
        return map
    }

    private fun mapValue(eventProperties: List<EventProperty<*>>): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // Globals go in first; none of the keys written below share their names, so nothing here
        // overwrites them.
        addGlobalParams(map)

        // Only the first IsLongForm property counts. When it is absent, isLongForm is null and the
        // longForm key is left out.
        val isLongForm =
            (eventProperties.firstOrNull { it is EventProperty.IsLongForm } as? EventProperty.IsLongForm)?.value

        isLongForm?.let {
            map["longForm"] = if (it) "Longform" else "Shortform"
        }

        val playlistTitle =
            (eventProperties.firstOrNull { it is EventProperty.PlaylistTitle } as? EventProperty.PlaylistTitle)?.value
        // playlistName is always written, passing a missing title through orNone.
        map["playlistName"] = playlistTitle.orNone()

        // The first IsSponsored value is read up front because it gates SponsorName, which may
        // come earlier in the list than IsSponsored.
        val isSponsored =
            (eventProperties.firstOrNull { it is EventProperty.IsSponsored } as? EventProperty.IsSponsored)?.value


        eventProperties.forEach {

            when (it) {
                is EventProperty.MediaTitle -> {
                    map["clipTitle"] = it.value
                }
                is EventProperty.VideoCategory -> {
                    map["seriesName"] = it.value
                }
                is EventProperty.IsFastFollow -> {
                    // "Shortform" is written only when IsLongForm is explicitly false; a missing
                    // IsLongForm is treated like long form. For example, IsLongForm false with
                    // IsFastFollow true gives "Shortform", while no IsLongForm with IsFastFollow
                    // false gives "Archive".
                    map["fastFollowVsArchive"] = if (isLongForm != null && !isLongForm) {
                        "Shortform"
                    } else {
                        if (it.value) "FastFollow" else "Archive"
                    }
                }
                is EventProperty.SeasonNumber -> {
                    // Season and episode follow the same rule: an explicit short-form flag
                    // replaces the value with "Shortform".
                    map["season"] = if (isLongForm != null && !isLongForm) {
                        "Shortform"
                    } else {
                        it.value
                    }
                }
                is EventProperty.VideoContentType -> {
                    map["seriesType"] = it.value.value
                }
                is EventProperty.EpisodeNumber -> {
                    map["episodeNumber"] = if (isLongForm != null && !isLongForm) {
                        "Shortform"
                    } else {
                        it.value
                    }
                }
                is EventProperty.DaysSincePremiere -> {
                    // Values that are zero or negative after toInt become "0", so -2 gives "0" and
                    // 14 gives "14"; days since availability below is handled the same way.
                    map["daysSincePremiere"] =
                        it.value.toInt().takeIf { value -> value > 0 }?.toString()
                            ?: "0"
                }
                is EventProperty.DaysSinceAvailable -> {
                    map["daysSinceAvailability"] =
                        it.value.toInt().takeIf { value -> value > 0 }?.toString()
                            ?: "0"
                }
                is EventProperty.VideoPplId -> {
                    map["videoPPLID"] = it.value
                }
                is EventProperty.IsBehindWall -> {
                    map["isBehindWall"] = if (it.value) "1" else "0"
                }
                is EventProperty.ContinuousPlay -> {
                    map["continuousPlay"] = it.continuousPlayValue
                }
                is EventProperty.VideoResume -> {
                    map["videoResume"] = it.value.toString()
                }
                is EventProperty.StreamId -> {
                    map["adStreamID"] = it.value
                }
                is EventProperty.IsSponsored -> {
                    // This key follows each IsSponsored property, so the last one wins, while the
                    // sponsor-name gate below uses the first.
                    map["videoSponsored"] = if (it.value) "Yes" else "No"
                }
                is EventProperty.SponsorName -> {
                    // The sponsor name is written only when an IsSponsored property exists and is
                    // true. If it is missing or false, the name is dropped even when SponsorName
                    // is present.
                    isSponsored?.let { isSponsored ->
                        if (isSponsored) {
                            map["videoSponsorName"] = it.value
                        }
                    }
                }
                else -> {

                }
            }
        }
        return map
    }

    /**
     * The when has no else branch, so every ContinuousPlaySource must be listed for it to compile.
     */
    private val EventProperty.ContinuousPlay.continuousPlayValue: String
        get() = when (value) {
            ContinuousPlaySource.AUTOPLAY -> "autoplay"
            ContinuousPlaySource.USERCLICK -> "userclick"
            ContinuousPlaySource.NONE -> "none"
        }

    /**
     * Brands not listed give an empty string, which addGlobalParams writes as brandPrefix.
     */
    internal val BrandType.prefix: String
        get() {
            return when (this) {
                BrandType.AETV -> "AETV"
                BrandType.HISTORY -> "HIS"
                BrandType.LIFETIME -> "MYL"
                BrandType.FYI -> "FYI"
                else -> ""
            }
        }

    /**
     * Forms the brand half of platformBrand; unlisted brands give an empty string, for example
     * "Android:" with an empty brand.
     */
    internal val BrandType.value: String
        get() {
            return when (this) {
                BrandType.AETV -> "A&E"
                BrandType.HISTORY -> "History"
                BrandType.LIFETIME -> "Lifetime"
                BrandType.FYI -> "FYI"
                else -> ""
            }
        }

    /**
     * Forms the platform half of platformBrand; like continuousPlayValue, this when lists every
     * case without an else.
     */
    internal val PlatformType.value: String
        get() {
            return when (this) {
                PlatformType.FIRE_TV -> "FireTV"
                PlatformType.ANDROID_TV -> "AndroidTV"
                PlatformType.ANDROID -> "Android"
            }
        }


}
