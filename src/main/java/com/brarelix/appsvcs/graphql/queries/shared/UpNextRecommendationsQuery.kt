/*
 * Calls upNextRecommendations for a slug but aliases the result as list, so the response has the
 * same root key and PLAYLIST selection as PlaylistQuery's. For that reason Data reads list, not
 * the field's own name.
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

class UpNextRecommendationsQuery(
    val slug: Input<String>,
) : GraphQLOperation<UpNextRecommendationsQuery.Data, UpNextRecommendationsQuery.Variables>(QUERY_DOCUMENT, "UpNextRecommendations", ::Data),
    Query<UpNextRecommendationsQuery.Data, UpNextRecommendationsQuery.Data, UpNextRecommendationsQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    class Variables(slug: Input<String>) :
        OperationVariables("slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("list"))

    companion object {
        // Without the list: alias, the data would sit under upNextRecommendations, and the
        // readJson("list") key would no longer match it.
        val QUERY_DOCUMENT: String = Selections.document("query UpNextRecommendations(${'$'}slug: String) { list: upNextRecommendations(slug: ${'$'}slug) { ${Selections.PLAYLIST} } }")
    }
}
