package com.prinoza.android.tveapps.analytics

import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.UserProperty

/** Hands every event and user property to each analytic of the build, in order. */
class AnalyticsManager(private val analytics: List<Analytic<*>>) {

    fun sendEvent(event: Event) {
        analytics.forEach { it.sendEvent(event) }
    }

    fun <T> updateUserProperty(property: UserProperty<T>) {
        analytics.forEach { it.updateProperty(property) }
    }
}
