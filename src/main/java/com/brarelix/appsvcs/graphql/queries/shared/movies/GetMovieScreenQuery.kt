/*
 * Builds the GetMovieScreen query, which fetches screens by an optional id, slug and network and
 * keeps the screens field as JsonData. variables() passes all three Input values on, and
 * GraphQLOperation receives the document, the operation name and a reference to the Data
 * constructor.
 */
package com.brarelix.appsvcs.graphql.queries.shared.movies

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetMovieScreenQuery(
    val id: Input<String>,
    val slug: Input<String>,
    val network: Input<String>,
) : GraphQLOperation<GetMovieScreenQuery.Data, GetMovieScreenQuery.Variables>(QUERY_DOCUMENT, "GetMovieScreen", ::Data),
    Query<GetMovieScreenQuery.Data, GetMovieScreenQuery.Data, GetMovieScreenQuery.Variables> {

    override fun variables(): Variables = Variables(id, slug, network)

    /**
     * The keys "id", "slug" and "network" must match the variable names declared in
     * QUERY_DOCUMENT, and the argument order must match variables().
     */
    class Variables(id: Input<String>, slug: Input<String>, network: Input<String>) :
        OperationVariables("id" to id, "slug" to slug, "network" to network)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        // ${'$'} produces a literal $, so $id, $slug and $network stay GraphQL variables and are
        // not Kotlin interpolation.
        val QUERY_DOCUMENT: String = Selections.document("query GetMovieScreen(${'$'}id: ID, ${'$'}slug: String, ${'$'}network: String) { screens(id: ${'$'}id, slug: ${'$'}slug, network: ${'$'}network) { ${Selections.SCREENS} } }")
    }
}
