/*
 * Asks whether content is in the queue through the ExistsInQueue query, using the same variables
 * and result alias as the queue mutations. The server's existsInQueue value comes back whole under
 * result, and Data keeps it as JSON.
 */
package com.brarelix.appsvcs.graphql.mutations.shared

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class ExistsInQueueQuery(
    val contentType: String,
    val contentId: Input<String>,
) : GraphQLOperation<ExistsInQueueQuery.Data, ExistsInQueueQuery.Variables>(QUERY_DOCUMENT, "ExistsInQueue", ::Data),
    Query<ExistsInQueueQuery.Data, ExistsInQueueQuery.Data, ExistsInQueueQuery.Variables> {

    override fun variables(): Variables = Variables(contentType, contentId)

    /**
     * The names given to OperationVariables must match the $contentType and $contentId declared in
     * QUERY_DOCUMENT.
     */
    class Variables(contentType: String, contentId: Input<String>) :
        OperationVariables("contentType" to contentType, "contentId" to contentId)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("result"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query ExistsInQueue(${'$'}contentType: String!, ${'$'}contentId: ID) { result: existsInQueue(contentType: ${'$'}contentType, contentId: ${'$'}contentId) }")
    }
}
