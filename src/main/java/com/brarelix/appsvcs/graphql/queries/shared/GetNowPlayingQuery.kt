/*
 * Queries nowPlaying with no variables and the shared Selections.VIDEO fields. Data wraps the JSON
 * read from nowPlaying.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetNowPlayingQuery : GraphQLOperation<GetNowPlayingQuery.Data, Operation.Variables>(QUERY_DOCUMENT, "GetNowPlaying", ::Data),
    Query<GetNowPlayingQuery.Data, GetNowPlayingQuery.Data, Operation.Variables> {

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    class Data(reader: ResponseReader) : JsonData(reader.readJson("nowPlaying"))

    companion object {
        /**
         * Uses VIDEO rather than the VIDEO_PROGRESS selected by GetVideoQuery and the CPlay
         * queries, so this response carries only the fields VIDEO names.
         */
        val QUERY_DOCUMENT: String = Selections.document("query GetNowPlaying { nowPlaying { ${Selections.VIDEO} } }")
    }
}
