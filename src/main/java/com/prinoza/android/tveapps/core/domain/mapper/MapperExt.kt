package com.prinoza.android.tveapps.core.domain.mapper

import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.provider.ResProvider
import graphql.core.model.Video
import graphql.core.model.VideoType

// The receiver forms of the helpers in MapperUtils.kt, which the mappers call both ways.

fun Video.getCurrentProgress(): Int = getCurrentProgress(this)

fun Video.getGenresString(): String = getGenresString(this)

fun Video.getInfoString(cc: String): String = getInfoString(this, cc)

fun Double?.toDurationString(short: Boolean = false): String = toDurationString(this, short)

fun VideoType?.toContentType(): ContentType? = toContentType(this)

/** The spoken label of a video tile: title, description, subtitle, then the progress. */
fun ResProvider.buildContentDescription(title: String, description: String, subtitle: String, progress: Int): String =
    describe(listOf(title, description, subtitle), progress)
