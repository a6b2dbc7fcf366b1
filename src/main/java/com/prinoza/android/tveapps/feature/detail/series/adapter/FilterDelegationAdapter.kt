package com.prinoza.android.tveapps.feature.detail.series.adapter

/** The series episode list's filter row (see EpisodeFilter). */
class FilterDelegationAdapter {

    /** Episode counts for All and Unlocked, and which of the two is selected. */
    data class Filter(val all: Int, val unlocked: Int, val isAllSelected: Boolean)
}
