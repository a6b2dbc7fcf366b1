/*
 * Builds the GetMovieAndProgress query for one movie by a required id, selecting
 * Selections.MOVIE_PROGRESS. The movie field of the response is kept as JsonData, and variables()
 * sends id under the key "id".
 */
package com.brarelix.appsvcs.graphql.queries.shared.movies

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetMovieAndProgressQuery(
    val id: String,
) : GraphQLOperation<GetMovieAndProgressQuery.Data, GetMovieAndProgressQuery.Variables>(QUERY_DOCUMENT, "GetMovieAndProgress", ::Data),
    Query<GetMovieAndProgressQuery.Data, GetMovieAndProgressQuery.Data, GetMovieAndProgressQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("movie"))

    companion object {
        // ID! makes $id required, which matches the non-null String constructor parameter.
        val QUERY_DOCUMENT: String = Selections.document("query GetMovieAndProgress(${'$'}id: ID!) { movie(id: ${'$'}id) { ${Selections.MOVIE_PROGRESS} } }")
    }
}
