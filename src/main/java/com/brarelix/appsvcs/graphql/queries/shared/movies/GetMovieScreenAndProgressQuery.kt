/*
 * Builds the GetMovieScreenAndProgress query, which looks up screens by any mix of an optional id,
 * slug and network and keeps the result as JsonData. variables() forwards each of the three Input
 * values under a key that matches its $ variable.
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

class GetMovieScreenAndProgressQuery(
    val id: Input<String>,
    val slug: Input<String>,
    val network: Input<String>,
) : GraphQLOperation<GetMovieScreenAndProgressQuery.Data, GetMovieScreenAndProgressQuery.Variables>(QUERY_DOCUMENT, "GetMovieScreenAndProgress", ::Data),
    Query<GetMovieScreenAndProgressQuery.Data, GetMovieScreenAndProgressQuery.Data, GetMovieScreenAndProgressQuery.Variables> {

    override fun variables(): Variables = Variables(id, slug, network)

    /**
     * Because all three parameters are Input<String>, swapping two of them still compiles but
     * sends the wrong value under each key.
     */
    class Variables(id: Input<String>, slug: Input<String>, network: Input<String>) :
        OperationVariables("id" to id, "slug" to slug, "network" to network)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        // All three variables are declared nullable, which allows the absent case of Input for
        // each of them.
        val QUERY_DOCUMENT: String = Selections.document("query GetMovieScreenAndProgress(${'$'}id: ID, ${'$'}slug: String, ${'$'}network: String) { screens(id: ${'$'}id, slug: ${'$'}slug, network: ${'$'}network) { ${Selections.SCREENS} } }")
    }
}
