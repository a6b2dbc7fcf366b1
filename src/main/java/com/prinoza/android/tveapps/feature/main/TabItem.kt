package com.prinoza.android.tveapps.feature.main

/** The bottom navigation tabs. */
enum class TabItem { HOME, SEARCH, DOCUMENTARIES, ALL_MOVIES, MOVIES, DOWNLOADS, SERIES, SHOW, LIVE_TV }
