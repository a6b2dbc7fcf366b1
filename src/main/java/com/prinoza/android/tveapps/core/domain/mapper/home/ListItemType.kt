package com.prinoza.android.tveapps.core.domain.mapper.home

/** How the home screen draws its rows: box art (poster) tiles or standard tiles. */
enum class ListItemType { BOX_ART, STANDARD }
