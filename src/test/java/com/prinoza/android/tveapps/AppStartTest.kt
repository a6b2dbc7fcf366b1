/*
 * Runs the app's launch path under Robolectric. The test checks that the application object is App
 * and that Koin is already started, then drives MainActivity to RESUMED and renders its decor view
 * into a PNG. The teardown stops Koin so that the next test's App can start it again.
 */
package com.prinoza.android.tveapps

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.Lifecycle
import com.prinoza.android.tveapps.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as Android does (App, then the launcher activity) and keeps a picture of its first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startsMainActivityWithKoin() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(GlobalContext.getOrNull())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

        val view = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so it relies on setup() having measured
        // the window. Native graphics mode makes the draw produce real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The PNG goes under the buildDir system property, or under a relative target folder when
        // that property is unset.
        File(System.getProperty("buildDir") ?: "target", "first-screen.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
