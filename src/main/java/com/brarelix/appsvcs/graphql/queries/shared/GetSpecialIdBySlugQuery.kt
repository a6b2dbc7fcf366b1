/*
 * Resolves a special's slug to its id by selecting only __typename and id from special(slug:). It
 * mirrors GetMovieIdBySlugQuery, with the special root field in place of movie.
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

class GetSpecialIdBySlugQuery(
    val slug: Input<String>,
) : GraphQLOperation<GetSpecialIdBySlugQuery.Data, GetSpecialIdBySlugQuery.Variables>(QUERY_DOCUMENT, "GetSpecialIdBySlug", ::Data),
    Query<GetSpecialIdBySlugQuery.Data, GetSpecialIdBySlugQuery.Data, GetSpecialIdBySlugQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    /**
     * The key special is the root field of QUERY_DOCUMENT. Any other name here would point at a
     * field the query does not select.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("special"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetSpecialIdBySlug(${'$'}slug: String) { special(slug: ${'$'}slug) { __typename id } }")
    }
}
