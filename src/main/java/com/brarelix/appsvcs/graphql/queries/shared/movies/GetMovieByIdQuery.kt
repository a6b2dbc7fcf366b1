/*
 * Builds the GetMovieById query: a required String id becomes $id, the Selections.MOVIE block is
 * selected under movie, and that movie field is held as JsonData. GraphQLOperation receives the
 * document, the operation name and ::Data.
 */
package com.brarelix.appsvcs.graphql.queries.shared.movies

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetMovieByIdQuery(
    val id: String,
) : GraphQLOperation<GetMovieByIdQuery.Data, GetMovieByIdQuery.Variables>(QUERY_DOCUMENT, "GetMovieById", ::Data),
    Query<GetMovieByIdQuery.Data, GetMovieByIdQuery.Data, GetMovieByIdQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    /**
     * The name "movie" passed to readJson must be the same root field that QUERY_DOCUMENT selects.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("movie"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetMovieById(${'$'}id: ID!) { movie(id: ${'$'}id) { ${Selections.MOVIE} } }")
    }
}
