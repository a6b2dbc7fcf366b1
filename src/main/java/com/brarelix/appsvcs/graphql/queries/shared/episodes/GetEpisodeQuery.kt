/*
 * Builds the GetEpisode query, which fetches one episode by a required String id using the
 * Selections.EPISODE selection. The episode field of the result is wrapped in JsonData, and
 * GraphQLOperation receives the document, the operation name and ::Data.
 */
package com.brarelix.appsvcs.graphql.queries.shared.episodes

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetEpisodeQuery(
    val id: String,
) : GraphQLOperation<GetEpisodeQuery.Data, GetEpisodeQuery.Variables>(QUERY_DOCUMENT, "GetEpisode", ::Data),
    Query<GetEpisodeQuery.Data, GetEpisodeQuery.Data, GetEpisodeQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    /**
     * Data reads only the episode field, so the name passed to readJson must match the root field
     * in QUERY_DOCUMENT.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("episode"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetEpisode(${'$'}id: ID!) { episode(id: ${'$'}id) { ${Selections.EPISODE} } }")
    }
}
