/*
 * Queries screens by id, by slug or by both, each given as an optional Input, and selects
 * Selections.SCREENS. Data wraps the JSON under screens.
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

class GetScreensQuery(
    val id: Input<String>,
    val slug: Input<String>,
) : GraphQLOperation<GetScreensQuery.Data, GetScreensQuery.Variables>(QUERY_DOCUMENT, "GetScreens", ::Data),
    Query<GetScreensQuery.Data, GetScreensQuery.Data, GetScreensQuery.Variables> {

    override fun variables(): Variables = Variables(id, slug)

    /**
     * For example, id = Input.absent() with slug = Input.fromNullable("home") sends only slug, so
     * screens is called by slug alone.
     */
    class Variables(id: Input<String>, slug: Input<String>) :
        OperationVariables("id" to id, "slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetScreens(${'$'}id: ID, ${'$'}slug: String) { screens(id: ${'$'}id, slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
