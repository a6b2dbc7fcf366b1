/*
 * Exchanges a token for a metadata record through retrieveMetadataByToken: the opt-in flag, user
 * id, device type and device id. The token is the only variable, and Data keeps the result as
 * JSON.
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

class RetrieveMetadataByTokenQuery(
    val token: Input<String>,
) : GraphQLOperation<RetrieveMetadataByTokenQuery.Data, RetrieveMetadataByTokenQuery.Variables>(QUERY_DOCUMENT, "RetrieveMetadataByToken", ::Data),
    Query<RetrieveMetadataByTokenQuery.Data, RetrieveMetadataByTokenQuery.Data, RetrieveMetadataByTokenQuery.Variables> {

    override fun variables(): Variables = Variables(token)

    class Variables(token: Input<String>) :
        OperationVariables("token" to token)

    /**
     * The key matches the root field selected below.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("retrieveMetadataByToken"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query RetrieveMetadataByToken(${'$'}token: String) { retrieveMetadataByToken(token: ${'$'}token) { __typename isOptIn userId deviceType deviceId } }")
    }
}
