/*
 * Builds the GetEpisodeAndProgress query for one episode by a required id. It selects
 * Selections.EPISODE_PROGRESS and keeps the episode field as JsonData. The id goes through
 * Variables under the key "id", and GraphQLOperation gets the document, the operation name and the
 * Data constructor.
 */
package com.brarelix.appsvcs.graphql.queries.shared.episodes

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetEpisodeAndProgressQuery(
    val id: String,
) : GraphQLOperation<GetEpisodeAndProgressQuery.Data, GetEpisodeAndProgressQuery.Variables>(QUERY_DOCUMENT, "GetEpisodeAndProgress", ::Data),
    Query<GetEpisodeAndProgressQuery.Data, GetEpisodeAndProgressQuery.Data, GetEpisodeAndProgressQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("episode"))

    companion object {
        // $id is declared ID!, which is why the constructor takes a plain String rather than an
        // Input.
        val QUERY_DOCUMENT: String = Selections.document("query GetEpisodeAndProgress(${'$'}id: ID!) { episode(id: ${'$'}id) { ${Selections.EPISODE_PROGRESS} } }")
    }
}
