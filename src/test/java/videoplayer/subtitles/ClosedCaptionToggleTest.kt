/*
 * Checks that ClosedCaptionToggle turns the text renderer of a real DefaultTrackSelector on and
 * off. mapTracks builds three fake renderers (video, audio, text), runs a selection over one
 * English WebVTT group and activates it, so the selector holds mapped track info. The text
 * renderer sits at index 2, the index every assertion reads. The second test skips the mapping to
 * check what show does with no track info.
 */
package videoplayer.subtitles

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClosedCaptionToggleTest {

    private val appContext: android.content.Context = RuntimeEnvironment.getApplication()
    private val selector = DefaultTrackSelector(appContext).apply {
        // init gives the selector an empty invalidation listener and the shared bandwidth meter
        // before it selects tracks.
        init({}, DefaultBandwidthMeter.getSingletonInstance(appContext))
    }
    private val textGroups = TrackGroupArray(
        TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("en").build())
    )

    @After
    fun tearDown() = stopKoin()

    private fun renderer(type: Int, mime: String) = object : RendererCapabilities {
        override fun getName() = mime
        override fun getTrackType() = type
        // Each fake renderer reports a format as handled only when its MIME type equals the
        // renderer's own, so only the text renderer can take the WebVTT group.
        override fun supportsFormat(format: Format) = RendererCapabilities.create(
            if (format.sampleMimeType == mime) C.FORMAT_HANDLED else C.FORMAT_UNSUPPORTED_TYPE
        )
        override fun supportsMixedMimeTypeAdaptation() = RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
    }

    private fun mapTracks() {
        val renderers = arrayOf(
            renderer(C.TRACK_TYPE_VIDEO, MimeTypes.VIDEO_H264),
            renderer(C.TRACK_TYPE_AUDIO, MimeTypes.AUDIO_AAC),
            renderer(C.TRACK_TYPE_TEXT, MimeTypes.TEXT_VTT),
        )
        // Only text groups are offered, with a period id wrapping an arbitrary new object and an
        // empty timeline; onSelectionActivated then stores the resulting mapped info in the
        // selector.
        val result = selector.selectTracks(renderers, textGroups, MediaSource.MediaPeriodId(Any()), Timeline.EMPTY)
        selector.onSelectionActivated(result.info)
    }

    @Test
    fun showEnablesAndHideDisablesTheTextRenderer() {
        mapTracks()
        val toggle = ClosedCaptionToggle(selector)

        toggle.show()
        assertFalse(selector.parameters.getRendererDisabled(2))
        assertTrue(selector.parameters.hasSelectionOverride(2, textGroups))

        toggle.hide()
        assertTrue(selector.parameters.getRendererDisabled(2))
    }

    @Test
    fun showBeforeAnyTrackMappingKeepsCaptionsOff() {
        ClosedCaptionToggle(selector).show()
        // With no mapped track info, show must leave renderer 2 disabled.
        assertTrue(selector.parameters.getRendererDisabled(2))
    }
}
