package com.prinoza.android.tveapps.analytics.adobe

import com.adobe.mobile.Analytics
import com.prinoza.android.tveapps.analytics.data.Event

/**
 * Reports to the Adobe Mobile SDK: the event's name is the state or action, the map its context
 * data. Null values are left out, since the SDK takes none.
 */
class AdobeApi {

    fun trackState(data: Map<String, Any?>, event: Event?) {
        Analytics.trackState(event?.name.orEmpty(), data.contextData())
    }

    fun trackAction(data: Map<String, Any?>, event: Event?) {
        Analytics.trackAction(event?.name.orEmpty(), data.contextData())
    }

    private fun Map<String, Any?>.contextData(): Map<String, Any> =
        mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
