/*
 * Builds the GetMovieVideoAndCuratedListProgresses query for one movie by a required id and keeps
 * the movie field of the response as JsonData. Its selection is written inline instead of being
 * taken from a single Selections block.
 */
package com.brarelix.appsvcs.graphql.queries.shared.movies

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetMovieVideoAndCuratedListProgressesQuery(
    val id: String,
) : GraphQLOperation<GetMovieVideoAndCuratedListProgressesQuery.Data, GetMovieVideoAndCuratedListProgressesQuery.Variables>(QUERY_DOCUMENT, "GetMovieVideoAndCuratedListProgresses", ::Data),
    Query<GetMovieVideoAndCuratedListProgressesQuery.Data, GetMovieVideoAndCuratedListProgressesQuery.Data, GetMovieVideoAndCuratedListProgressesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("movie"))

    companion object {
        // Selects only __typename and id for the movie, plus Selections.PROGRESS under both video
        // and primaryVideo. The shape matches GetEpisodeProgressesQuery, with movie in place of
        // episode.
        val QUERY_DOCUMENT: String = Selections.document("query GetMovieVideoAndCuratedListProgresses(${'$'}id: ID!) { movie(id: ${'$'}id) { __typename id video { __typename id ${Selections.PROGRESS} } primaryVideo { __typename id ${Selections.PROGRESS} } } }")
    }
}
