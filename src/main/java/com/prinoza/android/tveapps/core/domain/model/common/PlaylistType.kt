package com.prinoza.android.tveapps.core.domain.model.common

/** The kind of a row of tiles. */
sealed class PlaylistType {
    object List : PlaylistType()
    object MyList : PlaylistType()
    object Recommendation : PlaylistType()
    object PersonalRecommendation : PlaylistType()

    /** A row the server fills by a rule (recently added, leaving soon). */
    class Dynamic : PlaylistType() {
        override fun equals(other: Any?): Boolean = other is Dynamic
        override fun hashCode(): Int = Dynamic::class.hashCode()
    }
}
