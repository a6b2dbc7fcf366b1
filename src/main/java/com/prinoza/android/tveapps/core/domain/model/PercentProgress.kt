package com.prinoza.android.tveapps.core.domain.model

/** Watch progress of one asset, in percent (0..100). */
data class PercentProgress(val value: Int = 0) {

    /** True once anything has been watched; the cards draw a bar only then. */
    val hasProgress: Boolean get() = value > 0

    fun isComplete(): Boolean = value >= COMPLETE

    companion object {
        const val COMPLETE = 100
    }
}

/** The progress as a fraction (0f..1f), as progress bars take it. */
fun PercentProgress.getFloat(): Float = value.coerceIn(0, PercentProgress.COMPLETE) / 100f
