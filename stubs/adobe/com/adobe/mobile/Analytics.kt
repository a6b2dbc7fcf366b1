// Stand-in for the Adobe Mobile SDK's Analytics entry point (not served by any registry): it
// sends nothing and only records each call, so the app's analytics run and can be checked.
package com.adobe.mobile

object Analytics {

    enum class Kind { STATE, ACTION }

    data class Call(val kind: Kind, val name: String, val contextData: Map<String, Any>)

    /** Every call, oldest first. */
    val calls: MutableList<Call> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun trackState(state: String, contextData: Map<String, Any>) {
        calls += Call(Kind.STATE, state, contextData.toMap())
    }

    @JvmStatic
    fun trackAction(action: String, contextData: Map<String, Any>) {
        calls += Call(Kind.ACTION, action, contextData.toMap())
    }
}
