/*
 * Renders AdaptiveImage with a main address and a fallback address that both fail to load, and
 * records the data of each request that starts through the listener passed in configure. The test
 * polls until the fallback request appears, then checks the order of the requests.
 */
package com.prinoza.android.tveapps.feature.common

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.component.ComposeTestBase
import com.prinoza.android.tveapps.feature.common.ui.component.AdaptiveImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AdaptiveImageTest : ComposeTestBase() {

    @Test
    fun failedImageFallsBackToFallbackUrl() {
        val requested = Collections.synchronizedList(mutableListOf<Any?>())
        show {
            AdaptiveImage(
                url = "file:///missing/image.png",
                fallbackUrl = "file:///missing/fallback.png",
                modifier = Modifier.size(100.dp),
                configure = { listener(onStart = { requested += it.data }) },
            )
        }
        // Coil loads off the main thread and hands results to the main looper, which only idling runs.
        repeat(600) { if ("file:///missing/fallback.png" !in requested) { rule.waitForIdle(); Thread.sleep(100) } }
        // filterNotNull drops null data and distinct merges repeated starts, so the result must be
        // exactly the main address followed by the fallback.
        assertEquals(listOf("file:///missing/image.png", "file:///missing/fallback.png"), requested.filterNotNull().distinct())
    }
}
