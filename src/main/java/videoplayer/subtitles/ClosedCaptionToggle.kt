/*
 * Shows or hides captions by rebuilding the track selector's parameters. Both show and hide go
 * through switchCC, which turns renderer 2 on or off and pins its selection to group 0, track 0.
 * If no track info is mapped yet, or renderer 2 has no track groups, the renderer is disabled
 * instead.
 */
package videoplayer.subtitles

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class ClosedCaptionToggle(private val trackSelector: DefaultTrackSelector) {
  // Renderer index assumed to handle text tracks
  private val textRendererIndex = 2
  private var defaultGroupIndex = 0
  private var defaultTracks = 0

  fun show() {
    switchCC(true)
  }

  fun hide() {
    switchCC(false)
  }

  private fun switchCC(isEnabled: Boolean) {
    val mappedTrackInfo = trackSelector.currentMappedTrackInfo
    // Before tracks are mapped there is nothing to override, so even show() ends up disabling
    // captions.
    if (mappedTrackInfo == null) {
      disableCC()
      return
    }
    val trackGroups = mappedTrackInfo.getTrackGroups(textRendererIndex)
    if (trackGroups.isEmpty) {
      disableCC()
      return
    }
    val override =
        DefaultTrackSelector.SelectionOverride(defaultGroupIndex, defaultTracks)
    val parameters = trackSelector.parameters.buildUpon().apply {
      setRendererDisabled(textRendererIndex, !isEnabled)
      setSelectionOverride(textRendererIndex, trackGroups, override)
    }.build()
    trackSelector.setParameters(parameters)
  }

  private fun disableCC() {
    val parameters = trackSelector.parameters.buildUpon().apply {
      setRendererDisabled(textRendererIndex, true)
    }.build()
    trackSelector.setParameters(parameters)
  }
}
