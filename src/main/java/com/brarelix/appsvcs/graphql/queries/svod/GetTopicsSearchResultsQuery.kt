/*
 * Searches topics by keyword and wraps the response's searchTopics field in Data, each result
 * carrying the same Selections.TOPIC fields that GetTopicQuery returns for a single topic.
 */
package com.brarelix.appsvcs.graphql.queries.svod

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

/**
 * keyword is an Input because the query declares $keyword: String as nullable, so a caller may
 * leave it absent.
 */
class GetTopicsSearchResultsQuery(
    val keyword: Input<String>,
) : GraphQLOperation<GetTopicsSearchResultsQuery.Data, GetTopicsSearchResultsQuery.Variables>(QUERY_DOCUMENT, "GetTopicsSearchResults", ::Data),
    Query<GetTopicsSearchResultsQuery.Data, GetTopicsSearchResultsQuery.Data, GetTopicsSearchResultsQuery.Variables> {

    override fun variables(): Variables = Variables(keyword)

    class Variables(keyword: Input<String>) :
        OperationVariables("keyword" to keyword)

    /**
     * The response is read from searchTopics, the root field of the query, and not from topic.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("searchTopics"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetTopicsSearchResults(${'$'}keyword: String) { searchTopics(keyword: ${'$'}keyword) { ${Selections.TOPIC} } }")
    }
}
