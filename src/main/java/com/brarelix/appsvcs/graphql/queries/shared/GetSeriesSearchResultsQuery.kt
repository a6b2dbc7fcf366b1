/*
 * Searches series by title through searchSeries and returns each hit with Selections.SERIES.
 * GetAllSeriesQuery uses the same text, so search results and the full list select the same
 * fields.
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

class GetSeriesSearchResultsQuery(
    val title: Input<String>,
) : GraphQLOperation<GetSeriesSearchResultsQuery.Data, GetSeriesSearchResultsQuery.Variables>(QUERY_DOCUMENT, "GetSeriesSearchResults", ::Data),
    Query<GetSeriesSearchResultsQuery.Data, GetSeriesSearchResultsQuery.Data, GetSeriesSearchResultsQuery.Variables> {

    override fun variables(): Variables = Variables(title)

    class Variables(title: Input<String>) :
        OperationVariables("title" to title)

    /**
     * Reads the searchSeries root field.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("searchSeries"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetSeriesSearchResults(${'$'}title: String) { searchSeries(title: ${'$'}title) { ${Selections.SERIES} } }")
    }
}
