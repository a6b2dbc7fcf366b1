/*
 * Fetches one topic by id with the fields in Selections.TOPIC, sending the id as the required "id"
 * variable and reading the response's topic field into Data.
 */
package com.brarelix.appsvcs.graphql.queries.svod

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetTopicQuery(
    val id: String,
) : GraphQLOperation<GetTopicQuery.Data, GetTopicQuery.Variables>(QUERY_DOCUMENT, "GetTopic", ::Data),
    Query<GetTopicQuery.Data, GetTopicQuery.Data, GetTopicQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    /**
     * The key "topic" has to match the root field of QUERY_DOCUMENT.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("topic"))

    companion object {
        // Selections.TOPIC is also the selection of GetTopicsSearchResultsQuery, so both return
        // topics with the same fields.
        val QUERY_DOCUMENT: String = Selections.document("query GetTopic(${'$'}id: ID!) { topic(id: ${'$'}id) { ${Selections.TOPIC} } }")
    }
}
