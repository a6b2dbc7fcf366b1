/*
 * Sends playback and ad events to a TVE heartbeat analytic over a HeartbeatClient, then reads the
 * calls the client's heartbeat records, in order. User properties and updateProgress feed later
 * calls: the MVPD status appears in the session data, and the last reported progress becomes the
 * playhead. Each test gets a fresh client and analytic.
 */
package com.prinoza.android.tveapps.analytics

import com.prinoza.android.tveapps.analytics.data.AnalyticStreamType
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.TveHeartbeatParams
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.analytics.heartbeat.HeartbeatClient
import com.prinoza.android.tveapps.analytics.heartbeat.TveHeartbeatAnalytic
import com.prinoza.android.tveapps.utils.model.Millisecond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TveHeartbeatAnalyticTest {

    private val client = HeartbeatClient()
    private val analytic = TveHeartbeatAnalytic(
        TveHeartbeatParams("2.1", BrandType.LIFETIME, PlatformType.ANDROID_TV, "ad-1"), client
    )
    /**
     * This is a getter, so each read sees the list as it stands after the calls made so far.
     */
    private val calls get() = client.heartbeat.calls

    @Test
    fun sessionStartPlayPauseAndComplete() {
        analytic.updateProperty(UserProperty.MvpdStatus(true))
        analytic.sendEvent(
            Event.VideoSessionStart(
                listOf(
                    EventProperty.VideoTitle("Ep 1"),
                    EventProperty.VideoId("123"),
                    EventProperty.VideoDuration(Millisecond(60_000)),
                    EventProperty.VideoType(AnalyticStreamType.LIVE),
                    EventProperty.SeasonNumber("2"),
                    EventProperty.IsLongForm(false)
                )
            )
        )
        // Progress is given in milliseconds: 30_000 appears as a 30.0 second playhead on the pause
        // call.
        analytic.updateProgress(30_000)
        analytic.sendEvent(Event.VideoPaused())
        analytic.sendEvent(Event.VideoResumed())
        analytic.sendEvent(Event.VideoCompleted())

        assertEquals(
            listOf("trackSessionStart", "trackPlay", "trackPause", "trackPlay", "trackComplete", "trackSessionEnd"),
            calls.map { it.name }
        )
        val start = calls.first()
        // The 60_000 ms duration becomes a length of 60.0 seconds, and LIVE becomes the string
        // live.
        assertEquals(
            mapOf("name" to "Ep 1", "id" to "123", "length" to 60.0, "streamType" to "live", "mediaType" to
                com.adobe.primetime.va.simple.MediaHeartbeat.MediaType.Video),
            start.info!!.values
        )
        val data = start.data!!
        // Short form fills both longForm and season with Shortform, even though SeasonNumber is 2.
        // The unset playlist reads none.
        assertEquals(
            listOf("Shortform", "Shortform", "none", "1", "AndroidTV:Lifetime", "MYL", "ad-1"),
            listOf("longForm", "season", "playlistName", "isTveAuthenticated", "platformBrand", "brandPrefix", "deviceID")
                .map { data[it] }
        )
        assertEquals(30.0, calls[2].playhead, 0.0)
    }

    @Test
    fun preRollAdPodStartsPlayBeforeItsBreak() {
        val ad = listOf(
            EventProperty.IsPreRoll(true),
            EventProperty.AdBreakName("pre"),
            EventProperty.AdPodPosition(1),
            EventProperty.AdLength(Millisecond(15_000)),
            EventProperty.AdName("Spot"),
            EventProperty.AdId("a9"),
            EventProperty.AdPosition(1)
        )
        // A pre-roll pod records trackPlay before AdBreakStart, so the session is already playing
        // when the break opens.
        analytic.sendEvent(Event.AdPodStarted(ad))
        analytic.sendEvent(Event.AdStarted(ad))

        assertEquals(listOf("trackPlay", "AdBreakStart", "AdStart"), calls.map { it.name })
        // The 15_000 ms ad length appears as startTime 15.0 on the break and as length 15.0 on the
        // ad. The ad's position is 0 even though AdPosition is 1.
        assertEquals(mapOf("name" to "pre", "position" to 1L, "startTime" to 15.0), calls[1].info!!.values)
        assertEquals(listOf("pre", "1", "a9"), listOf("podName", "adPosition", "videoAdId").map { calls[1].data!![it] })
        assertEquals(mapOf("name" to "Spot", "id" to "a9", "position" to 0L, "length" to 15.0), calls[2].info!!.values)
    }

    @Test
    fun bitrateWithoutAPositiveValueHasNoQosObjectAndErrorNeedsItsId() {
        // A bitrate of 0.0 still records BitrateChange, but with no info object. A VideoError
        // without an Error property records nothing, and with E42 the id becomes part of the call
        // name.
        analytic.sendEvent(Event.BitrateChange(listOf(EventProperty.Bitrate(0.0))))
        analytic.sendEvent(Event.VideoError())
        analytic.sendEvent(Event.VideoError(listOf(EventProperty.Error("E42"))))

        assertEquals(listOf("BitrateChange", "trackError:E42"), calls.map { it.name })
        assertNull(calls.first().info)
    }
}
