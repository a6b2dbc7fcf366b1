/*
 * Queries a list by id or by slug with the Selections.PLAYLIST fields. Data wraps the JSON read
 * from list.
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

class PlaylistQuery(
    val id: Input<String> = Input.absent(),
    val slug: Input<String> = Input.absent(),
) : GraphQLOperation<PlaylistQuery.Data, PlaylistQuery.Variables>(QUERY_DOCUMENT, "Playlist", ::Data),
    Query<PlaylistQuery.Data, PlaylistQuery.Data, PlaylistQuery.Variables> {

    override fun variables(): Variables = Variables(id, slug)

    class Variables(id: Input<String>, slug: Input<String>) :
        OperationVariables("id" to id, "slug" to slug)

    /**
     * UpNextRecommendationsQuery also reads list, through an alias, with the same PLAYLIST
     * selection.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("list"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query Playlist(${'$'}id: ID, ${'$'}slug: String) { list(id: ${'$'}id, slug: ${'$'}slug) { ${Selections.PLAYLIST} } }")
    }
}
