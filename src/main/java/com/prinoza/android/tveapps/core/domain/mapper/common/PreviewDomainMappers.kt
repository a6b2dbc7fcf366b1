/*
 * Builds tiles for movies and specials that offer only a preview video. The two public mappers
 * differ only in the content type they pass, and both delegate to previewItem. The tile's tag is
 * the title and its top label is the preview's duration. It has no name and zero progress. Its
 * metadata points at the preview's asset id, while mainId keeps the program's own id.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.buildContentDescription
import com.prinoza.android.tveapps.core.domain.mapper.getPreviews
import com.prinoza.android.tveapps.core.domain.mapper.toDurationString
import com.prinoza.android.tveapps.core.domain.model.PercentProgress
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import com.prinoza.android.tveapps.core.utils.getDurationMillis
import com.prinoza.android.tveapps.provider.ResProvider
import com.prinoza.android.tveapps.utils.model.Millisecond
import graphql.core.model.Movie
import graphql.core.model.Program
import graphql.core.model.Special
import graphql.core.model.Video

/** The tile of a movie that has only its preview (trailer) to play. */
class MoviePreviewDomainMapper(private val resProvider: ResProvider) {
    operator fun invoke(model: Movie): WatchItem =
        previewItem(resProvider, model, model.id, model.title, model.previewVideo, ContentType.MOVIE)
}

/** The tile of a special that has only its preview to play. */
class SpecialPreviewDomainMapper(private val resProvider: ResProvider) {
    operator fun invoke(model: Special): WatchItem =
        previewItem(resProvider, model, model.id, model.title, model.previewVideo, ContentType.SPECIAL)
}

/**
 * The program supplies the images, and id and rawTitle give the tile its identity. A null preview
 * still yields a tile, with no asset id, no wall and zero duration.
 */
private fun previewItem(
    resProvider: ResProvider,
    program: Program,
    id: String,
    rawTitle: String?,
    preview: Video?,
    type: ContentType,
): WatchItem {
    val title = rawTitle?.fromHtml() ?: ""
    // toDurationString is an extension called on a nullable duration, so it receives null when
    // there is no preview.
    val duration = preview?.duration.toDurationString(true)
    // isLongForm is set to false here, overriding the MetaInfo default of true. The spoken label
    // gets an empty name and 0 as its last argument.
    return WatchItem(
        tag = title,
        topLabel = duration,
        name = "",
        percentProgress = PercentProgress(),
        imagePreview = program.getPreviews(),
        metaInfo = MetaInfo(
            mediaAssetId = preview?.id,
            title = title,
            contentType = type,
            mainId = id,
            isBehindWall = preview?.isBehindWall ?: false,
            videoDuration = preview?.getDurationMillis() ?: Millisecond.zero,
            isLongForm = false,
        ),
        contentDescription = buildContentDescription(resProvider, title, duration, "", 0),
    )
}
