/*
 * Helpers for null checks and for finding the nearest cue point.
 */
package videoplayer.utils

import com.google.ads.interactivemedia.v3.api.CuePoint
import kotlin.math.abs

fun <T : Any> T?.requireInstance(): T {
  return checkNotNull(this, { "Required object is null" })
}

fun List<CuePoint>.findNearest(position: Long): CuePoint? {
  var nearest = this.firstOrNull()
  var minDiff = Long.MAX_VALUE
  for (cuePoint in this) {
    val diff = abs(position - cuePoint.startTimeMs)
    // With <= a later tie wins: for position 5 and cues at 0 and 10, the cue at 10 is returned; an
    // empty list gives null.
    if (diff <= minDiff) {
      nearest = cuePoint
      minDiff = diff
    }
  }
  return nearest
}
