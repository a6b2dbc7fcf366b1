/*
 * Queries screens for a hub id using the shared Selections.SCREENS selection. Data wraps the JSON
 * read under screens.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetHubScreenQuery(
    val hubId: String?,
) : GraphQLOperation<GetHubScreenQuery.Data, GetHubScreenQuery.Variables>(QUERY_DOCUMENT, "GetHubScreen", ::Data),
    Query<GetHubScreenQuery.Data, GetHubScreenQuery.Data, GetHubScreenQuery.Variables> {

    override fun variables(): Variables = Variables(hubId)

    class Variables(hubId: String?) :
        OperationVariables("hubId" to hubId)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetHubScreen(${'$'}hubId: ID) { screens(id: ${'$'}hubId) { ${Selections.SCREENS} } }")
    }
}
