package com.prinoza.android.tveapps.core.data.common

import graphql.core.model.ScreenItem
import kotlinx.coroutines.sync.Mutex

/** Screens loaded this session, by slug; readers and writers hold [cacheMutex]. */
class IndexCache {
    val cacheMutex = Mutex()
    val cache: MutableMap<String, List<ScreenItem>> = mutableMapOf()
}
