/*
 * Fetches one season by id: variables() sends the constructor's id under "id", and Data hands the
 * response's season object to JsonData.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSeasonQuery(
    val id: String,
) : GraphQLOperation<GetSeasonQuery.Data, GetSeasonQuery.Variables>(QUERY_DOCUMENT, "GetSeason", ::Data),
    Query<GetSeasonQuery.Data, GetSeasonQuery.Data, GetSeasonQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    /**
     * The key given to readJson must stay equal to the root field season in QUERY_DOCUMENT.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("season"))

    companion object {
        // ${'$'} puts a literal dollar sign in the string, so $id reaches the server as a GraphQL
        // variable rather than being read as a Kotlin template.
        val QUERY_DOCUMENT: String = Selections.document("query GetSeason(${'$'}id: ID!) { season(id: ${'$'}id) { ${Selections.SEASON} } }")
    }
}
