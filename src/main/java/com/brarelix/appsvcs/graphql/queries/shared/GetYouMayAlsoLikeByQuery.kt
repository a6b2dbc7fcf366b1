/*
 * Requests insightsYouMayAlsoLikeByTypeRecs for an optional content type and receives a titled
 * group whose items use the Selections.LIST_ITEM_PROGRESS fields. Data wraps the whole group,
 * title and items, as JSON.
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

class GetYouMayAlsoLikeByQuery(
    val contentType: Input<String>,
) : GraphQLOperation<GetYouMayAlsoLikeByQuery.Data, GetYouMayAlsoLikeByQuery.Variables>(QUERY_DOCUMENT, "GetYouMayAlsoLikeBy", ::Data),
    Query<GetYouMayAlsoLikeByQuery.Data, GetYouMayAlsoLikeByQuery.Data, GetYouMayAlsoLikeByQuery.Variables> {

    override fun variables(): Variables = Variables(contentType)

    class Variables(contentType: Input<String>) :
        OperationVariables("contentType" to contentType)

    /**
     * The key matches the long root field name exactly.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("insightsYouMayAlsoLikeByTypeRecs"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetYouMayAlsoLikeBy(${'$'}contentType: String) { insightsYouMayAlsoLikeByTypeRecs(contentType: ${'$'}contentType) { __typename title items { ${Selections.LIST_ITEM_PROGRESS} } } }")
    }
}
