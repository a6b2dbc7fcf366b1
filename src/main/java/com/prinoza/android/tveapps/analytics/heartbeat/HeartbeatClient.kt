/*
 * Wraps one MediaHeartbeat for a player. The player pushes positions in through updateProgress.
 * The heartbeat pulls its playhead from a lambda that reads that field. Each track method forwards
 * to the heartbeat unchanged.
 */
package com.prinoza.android.tveapps.analytics.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.adobe.primetime.va.simple.MediaObject

/**
 * Owns the Adobe Media heartbeat for one player. The playhead it reports is the last position
 * given to [updateProgress].
 */
class HeartbeatClient {

    /**
     * Volatile, so a write from updateProgress is visible to whichever thread calls the playhead
     * lambda.
     */
    @Volatile
    private var progressMs: Long = 0

    /**
     * Converts milliseconds to seconds: 90500 ms is reported as 90.5.
     */
    internal val heartbeat = MediaHeartbeat { progressMs / 1000.0 }

    fun updateProgress(progress: Long) {
        progressMs = progress
    }

    fun trackSessionStart(info: MediaObject, data: Map<String, String>) =
        heartbeat.trackSessionStart(info, data)

    fun trackPlay() = heartbeat.trackPlay()

    fun trackPause() = heartbeat.trackPause()

    fun trackComplete() = heartbeat.trackComplete()

    fun trackSessionEnd() = heartbeat.trackSessionEnd()

    fun trackEvent(event: MediaHeartbeat.Event, info: MediaObject? = null, data: Map<String, String>? = null) =
        heartbeat.trackEvent(event, info, data)

    fun trackError(errorId: String) = heartbeat.trackError(errorId)
}
