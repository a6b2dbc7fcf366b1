/*
 * Queries screens(slug:) with the shared Selections.SCREENS selection. Apart from the operation
 * name, the document is the same as GetRecommendationsQuery's and GetUsersScreenItemsQuery's, so
 * the slug passed in decides which screen comes back.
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

class GetMyListQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetMyListQuery.Data, GetMyListQuery.Variables>(QUERY_DOCUMENT, "GetMyList", ::Data),
    Query<GetMyListQuery.Data, GetMyListQuery.Data, GetMyListQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    /**
     * Reads the screens root field, matching the selection in QUERY_DOCUMENT.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetMyList(${'$'}slug: String) { screens(slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
