package com.prinoza.android.tveapps.core.domain.model.common

/** What a tile or a row opens. */
enum class ContentType {
    MOVIE, SHOW, SERIES, SPECIAL, EPISODE, VIDEO, CLIP, TOPIC, HUB, PLAYLIST, DOCUMENTARY, RIBBON, SEE_ALL, BUTTON, NONE
}

/** Where a selected tile sat, as analytics names it. */
enum class AnalyticsSourceType(val value: String) {
    LIST("list"),
    GRID("grid"),
    HUB("hub"),
    EVENT_BANNER("event banner"),
    PLAYLIST("playlist"),
    RIBBON("ribbon"),
    SEARCH("search"),
}
