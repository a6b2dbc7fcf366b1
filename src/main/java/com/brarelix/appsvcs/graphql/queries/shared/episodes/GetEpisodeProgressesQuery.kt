/*
 * Builds the GetEpisodeProgresses query: a required episode id goes in as $id, and the episode
 * field of the response is kept as JsonData. Unlike GetEpisodeAndProgressQuery, it writes its
 * selection out inline instead of using one shared Selections block.
 */
package com.brarelix.appsvcs.graphql.queries.shared.episodes

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetEpisodeProgressesQuery(
    val id: String,
) : GraphQLOperation<GetEpisodeProgressesQuery.Data, GetEpisodeProgressesQuery.Variables>(QUERY_DOCUMENT, "GetEpisodeProgresses", ::Data),
    Query<GetEpisodeProgressesQuery.Data, GetEpisodeProgressesQuery.Data, GetEpisodeProgressesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("episode"))

    companion object {
        // Selects Selections.PROGRESS under both video and primaryVideo, each next to its own
        // __typename and id, and selects only __typename and id for the episode itself.
        val QUERY_DOCUMENT: String = Selections.document("query GetEpisodeProgresses(${'$'}id: ID!) { episode(id: ${'$'}id) { __typename id video { __typename id ${Selections.PROGRESS} } primaryVideo { __typename id ${Selections.PROGRESS} } } }")
    }
}
