/*
 * Queries screens(slug:) with Selections.SCREENS under the operation name GetRecommendations.
 * Apart from that name, the document matches GetMyListQuery and GetUsersScreenItemsQuery, so only
 * the slug decides which content is returned.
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

class GetRecommendationsQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetRecommendationsQuery.Data, GetRecommendationsQuery.Variables>(QUERY_DOCUMENT, "GetRecommendations", ::Data),
    Query<GetRecommendationsQuery.Data, GetRecommendationsQuery.Data, GetRecommendationsQuery.Variables> {

    /**
     * Builds a new Variables from slug on each call and passes the Input through unchanged.
     */
    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetRecommendations(${'$'}slug: String) { screens(slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
