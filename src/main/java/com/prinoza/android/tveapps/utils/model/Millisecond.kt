package com.prinoza.android.tveapps.utils.model

/** A duration in milliseconds. */
@JvmInline
value class Millisecond(val value: Long) {
    companion object {
        val zero = Millisecond(0)
    }
}
