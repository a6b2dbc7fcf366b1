/*
 * Resolves a movie slug to the movie's id by selecting only __typename and id from movie(slug:).
 * The slug travels as an Input, so Variables can omit it, and Data wraps the JSON under movie.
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

class GetMovieIdBySlugQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetMovieIdBySlugQuery.Data, GetMovieIdBySlugQuery.Variables>(QUERY_DOCUMENT, "GetMovieIdBySlug", ::Data),
    Query<GetMovieIdBySlugQuery.Data, GetMovieIdBySlugQuery.Data, GetMovieIdBySlugQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("movie"))

    companion object {
        // Only id and __typename are selected, which keeps the response to the identifier.
        val QUERY_DOCUMENT: String = Selections.document("query GetMovieIdBySlug(${'$'}slug: String) { movie(slug: ${'$'}slug) { __typename id } }")
    }
}
