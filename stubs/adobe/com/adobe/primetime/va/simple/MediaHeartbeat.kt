// Stand-in for the Adobe Media SDK's MediaHeartbeat (not served by any registry): it sends
// nothing and only records each tracking call with the playhead at that moment, so the app's
// heartbeat analytics run and can be checked.
package com.adobe.primetime.va.simple

/**
 * This stub takes only a playhead function, read once for each recorded call, whereas the Adobe
 * class is built from a delegate, a config and a context, and its delegate supplies the playhead.
 */
class MediaHeartbeat(private val playhead: () -> Double) {

    enum class Event {
        AdBreakStart, AdBreakComplete, AdStart, AdComplete,
        ChapterStart, ChapterComplete, BufferStart, BufferComplete, BitrateChange
    }

    enum class MediaType { Video }

    data class Call(
        val name: String,
        val info: MediaObject? = null,
        val data: Map<String, String>? = null,
        val playhead: Double = 0.0
    )

    /** Every call, oldest first. */
    val calls: MutableList<Call> = java.util.Collections.synchronizedList(mutableListOf())

    private fun record(name: String, info: MediaObject? = null, data: Map<String, String>? = null) {
        calls += Call(name, info, data?.toMap(), playhead())
    }

    fun trackSessionStart(info: MediaObject, data: Map<String, String>?) = record("trackSessionStart", info, data)
    fun trackPlay() = record("trackPlay")
    fun trackPause() = record("trackPause")
    fun trackComplete() = record("trackComplete")
    fun trackSessionEnd() = record("trackSessionEnd")
    fun trackError(errorId: String) = record("trackError:$errorId")
    fun trackEvent(event: Event, info: MediaObject?, data: Map<String, String>?) = record(event.name, info, data)

    companion object {
        @JvmStatic
        fun createMediaObject(name: String, mediaId: String, length: Double, streamType: String, mediaType: MediaType) =
            MediaObject(
                mapOf("name" to name, "id" to mediaId, "length" to length, "streamType" to streamType, "mediaType" to mediaType)
            )

        @JvmStatic
        fun createChapterObject(name: String, position: Long, length: Double, startTime: Double) =
            MediaObject(mapOf("name" to name, "position" to position, "length" to length, "startTime" to startTime))

        @JvmStatic
        fun createAdBreakObject(name: String, position: Long, startTime: Double) =
            MediaObject(mapOf("name" to name, "position" to position, "startTime" to startTime))

        @JvmStatic
        fun createAdObject(name: String, adId: String, position: Long, length: Double) =
            MediaObject(mapOf("name" to name, "id" to adId, "position" to position, "length" to length))

        @JvmStatic
        fun createQoSObject(bitrate: Long, startupTime: Double, fps: Double, droppedFrames: Long) =
            MediaObject(mapOf("bitrate" to bitrate, "startupTime" to startupTime, "fps" to fps, "droppedFrames" to droppedFrames))
    }
}
