/*
 * Queries screens(slug:) with Selections.SCREENS under the name GetUsersScreenItems. Otherwise the
 * document text equals GetMyListQuery's and GetRecommendationsQuery's, so the slug alone picks the
 * screen.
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

class GetUsersScreenItemsQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetUsersScreenItemsQuery.Data, GetUsersScreenItemsQuery.Variables>(QUERY_DOCUMENT, "GetUsersScreenItems", ::Data),
    Query<GetUsersScreenItemsQuery.Data, GetUsersScreenItemsQuery.Data, GetUsersScreenItemsQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    /**
     * Reads the screens field.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetUsersScreenItems(${'$'}slug: String) { screens(slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
