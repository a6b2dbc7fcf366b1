/*
 * Builds the GetHomeScreenProgresses query over screens, filtered by an optional slug and
 * selecting Selections.SCREENS. The response's screens value is kept as JsonData, unlike
 * GetHomeScreenAndProgressQuery, which parses the home tree into typed classes.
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

class GetHomeScreenProgressesQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetHomeScreenProgressesQuery.Data, GetHomeScreenProgressesQuery.Variables>(QUERY_DOCUMENT, "GetHomeScreenProgresses", ::Data),
    Query<GetHomeScreenProgressesQuery.Data, GetHomeScreenProgressesQuery.Data, GetHomeScreenProgressesQuery.Variables> {

    /**
     * Unlike GetHomeScreenAndProgressQuery, slug has no default here, so callers must pass an
     * Input, whether absent or present.
     */
    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetHomeScreenProgresses(${'$'}slug: String) { screens(slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
