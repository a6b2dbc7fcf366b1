/*
 * Queries cPlayNextVideo for a video id, optionally narrowed by a playlist slug and a playlist
 * flag, and selects the Selections.VIDEO_PROGRESS fields. The three constructor values pass
 * unchanged into Variables, whose names match the $-variables declared in the document.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetCPlayNextVideoQuery(
    val videoId: String,
    val playlistSlug: Input<String>,
    val playlist: Input<Boolean>,
) : GraphQLOperation<GetCPlayNextVideoQuery.Data, GetCPlayNextVideoQuery.Variables>(QUERY_DOCUMENT, "GetCPlayNextVideo", ::Data),
    Query<GetCPlayNextVideoQuery.Data, GetCPlayNextVideoQuery.Data, GetCPlayNextVideoQuery.Variables> {

    override fun variables(): Variables = Variables(videoId, playlistSlug, playlist)

    class Variables(videoId: String, playlistSlug: Input<String>, playlist: Input<Boolean>) :
        OperationVariables("videoId" to videoId, "playlistSlug" to playlistSlug, "playlist" to playlist)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("cPlayNextVideo"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetCPlayNextVideo(${'$'}videoId: ID!, ${'$'}playlistSlug: String, ${'$'}playlist: Boolean) { cPlayNextVideo(videoId: ${'$'}videoId, playlistSlug: ${'$'}playlistSlug, playlist: ${'$'}playlist) { ${Selections.VIDEO_PROGRESS} } }")
    }
}
