// Stand-in for the Google IMA SDK's CuePoint (the SDK is not served here): an ad break's place in the stream.
package com.google.ads.interactivemedia.v3.api

interface CuePoint {
    val startTimeMs: Long
}
