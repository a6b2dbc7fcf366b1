package com.prinoza.android.tveapps.core.utils

import android.text.Html
import com.prinoza.android.tveapps.utils.model.Millisecond
import graphql.core.model.ListScreenItem
import graphql.core.model.LocationList
import graphql.core.model.LocationListItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.Video
import org.koin.core.qualifier.named

/** The qualifier of the CoroutineScope that lives as long as the app. */
val appCoroutineScope = named("appCoroutineScope")

/** The text of an HTML fragment, entities decoded and tags dropped. */
fun String.fromHtml(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString().trim()

/** The video's length (the server gives seconds). */
fun Video.getDurationMillis(): Millisecond = Millisecond(((duration ?: 0.0) * 1000).toLong())

/** The list shown as the featured tiles of a location. */
fun ListScreenItem.toLocationScreenItem(): LocationsScreenItem =
    LocationsScreenItem(
        locationId = listId,
        title = displayTitle,
        slug = slug,
        location = LocationListItem(listId, LocationList(listId, displayTitle, title, items)),
    )

/** The location's list shown as a plain row. */
fun LocationsScreenItem.toListScreenItem(): ListScreenItem =
    ListScreenItem(
        listId = location?.lists?.id ?: locationId,
        displayTitle = location?.lists?.displayTitle ?: title,
        title = slug ?: location?.lists?.title ?: "",
        items = location?.lists?.items?.filterNotNull(),
    )
