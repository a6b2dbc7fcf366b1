/*
 * Builds the GetSeasonAndProgress query for one season by a required id, selecting
 * Selections.SEASON_PROGRESS. The season field of the response is kept as JsonData, and
 * GraphQLOperation receives the document, the operation name and ::Data.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSeasonAndProgressQuery(
    val id: String,
) : GraphQLOperation<GetSeasonAndProgressQuery.Data, GetSeasonAndProgressQuery.Variables>(QUERY_DOCUMENT, "GetSeasonAndProgress", ::Data),
    Query<GetSeasonAndProgressQuery.Data, GetSeasonAndProgressQuery.Data, GetSeasonAndProgressQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    /**
     * The field name "season" must match the root field selected in QUERY_DOCUMENT, or Data will
     * not read the requested season.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("season"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetSeasonAndProgress(${'$'}id: ID!) { season(id: ${'$'}id) { ${Selections.SEASON_PROGRESS} } }")
    }
}
