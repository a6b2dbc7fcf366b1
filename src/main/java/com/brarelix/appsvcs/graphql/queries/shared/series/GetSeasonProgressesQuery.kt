/*
 * Builds the GetSeasonProgresses query: a required season id becomes $id, and the season field of
 * the response is kept as JsonData. Its selection is written inline, with progress selected for
 * the episodes of the season.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSeasonProgressesQuery(
    val id: String,
) : GraphQLOperation<GetSeasonProgressesQuery.Data, GetSeasonProgressesQuery.Variables>(QUERY_DOCUMENT, "GetSeasonProgresses", ::Data),
    Query<GetSeasonProgressesQuery.Data, GetSeasonProgressesQuery.Data, GetSeasonProgressesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("season"))

    companion object {
        // Goes one level deeper than the episode variant. For each entry of season.episodes, it
        // selects id and Selections.PROGRESS under both video and primaryVideo.
        val QUERY_DOCUMENT: String = Selections.document("query GetSeasonProgresses(${'$'}id: ID!) { season(id: ${'$'}id) { __typename id episodes { __typename id video { __typename id ${Selections.PROGRESS} } primaryVideo { __typename id ${Selections.PROGRESS} } } } }")
    }
}
