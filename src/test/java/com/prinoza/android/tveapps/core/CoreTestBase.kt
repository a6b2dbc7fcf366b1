package com.prinoza.android.tveapps.core

import org.junit.After
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Gives the Koin that the App started under Robolectric, and stops it after each test. */
abstract class CoreTestBase {
    protected val koin: Koin get() = GlobalContext.get()

    @After
    fun stopAppKoin() {
        stopKoin()
    }
}
