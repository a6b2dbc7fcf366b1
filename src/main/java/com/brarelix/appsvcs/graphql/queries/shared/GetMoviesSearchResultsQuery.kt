/*
 * Searches movies by title and returns them with the shared Selections.MOVIE fields.
 * GetAllMoviesQuery uses the same fragment text, so both select the same fields for each movie.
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

class GetMoviesSearchResultsQuery(
    val title: Input<String>,
) : GraphQLOperation<GetMoviesSearchResultsQuery.Data, GetMoviesSearchResultsQuery.Variables>(QUERY_DOCUMENT, "GetMoviesSearchResults", ::Data),
    Query<GetMoviesSearchResultsQuery.Data, GetMoviesSearchResultsQuery.Data, GetMoviesSearchResultsQuery.Variables> {

    override fun variables(): Variables = Variables(title)

    class Variables(title: Input<String>) :
        OperationVariables("title" to title)

    /**
     * Reads searchMovies, the root field of the document below.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("searchMovies"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetMoviesSearchResults(${'$'}title: String) { searchMovies(title: ${'$'}title) { ${Selections.MOVIE} } }")
    }
}
