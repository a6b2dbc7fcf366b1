/*
 * Fetches one series by id with the Selections.SERIES fields; variables() builds a new Variables
 * from id on each call, and Data reads the series field.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSeriesQuery(
    val id: String,
) : GraphQLOperation<GetSeriesQuery.Data, GetSeriesQuery.Variables>(QUERY_DOCUMENT, "GetSeries", ::Data),
    Query<GetSeriesQuery.Data, GetSeriesQuery.Data, GetSeriesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    /**
     * The key "id" must equal the query's $id variable, which is declared ID! and therefore
     * required.
     */
    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("series"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetSeries(${'$'}id: ID!) { series(id: ${'$'}id) { ${Selections.SERIES} } }")
    }
}
