/*
 * Builds the GetHomeScreen query, which fetches screens by an optional slug using the shared
 * Selections.SCREENS selection and keeps the result as JsonData. variables() turns slug into a
 * Variables entry, and GraphQLOperation receives the document, the operation name and the Data
 * constructor.
 */
package com.brarelix.appsvcs.graphql.queries.shared.home

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetHomeScreenQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetHomeScreenQuery.Data, GetHomeScreenQuery.Variables>(QUERY_DOCUMENT, "GetHomeScreen", ::Data),
    Query<GetHomeScreenQuery.Data, GetHomeScreenQuery.Data, GetHomeScreenQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        // Apart from the operation name, this text matches the document of
        // GetHomeScreenProgressesQuery.
        val QUERY_DOCUMENT: String = Selections.document("query GetHomeScreen(${'$'}slug: String) { screens(slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
