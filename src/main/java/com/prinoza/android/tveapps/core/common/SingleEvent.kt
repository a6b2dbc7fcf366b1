package com.prinoza.android.tveapps.core.common

/** A value that is handed out once: later reads of [getContentIfNotHandled] give null. */
class SingleEvent<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? =
        if (handled) null else {
            handled = true
            content
        }

    /** The content, whether or not it was already handled. */
    fun getContentWithoutFlagging(): T = content
}
