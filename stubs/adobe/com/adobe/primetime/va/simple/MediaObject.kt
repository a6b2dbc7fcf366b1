// Stand-in for the Adobe Media SDK's MediaObject (not served by any registry): the values one
// media, chapter, ad break, ad or QoS object was made with.
package com.adobe.primetime.va.simple

open class MediaObject(val values: Map<String, Any> = emptyMap()) {
    override fun toString(): String = "MediaObject$values"
}
