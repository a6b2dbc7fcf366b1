/*
 * Removes content from the queue with the RemoveFromQueue mutation. It mirrors AddToQueueMutation:
 * the same two variables, the same result alias and the same untyped JSON Data.
 */
package com.brarelix.appsvcs.graphql.mutations.shared

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class RemoveFromQueueMutation(
    val contentType: String,
    val contentId: Input<String>,
) : GraphQLOperation<RemoveFromQueueMutation.Data, RemoveFromQueueMutation.Variables>(QUERY_DOCUMENT, "RemoveFromQueue", ::Data),
    Mutation<RemoveFromQueueMutation.Data, RemoveFromQueueMutation.Data, RemoveFromQueueMutation.Variables> {

    override fun variables(): Variables = Variables(contentType, contentId)

    class Variables(contentType: String, contentId: Input<String>) :
        OperationVariables("contentType" to contentType, "contentId" to contentId)

    /**
     * Because the document renames removeFromQueue to result, Data must look up result; the
     * response has no removeFromQueue key.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("result"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("mutation RemoveFromQueue(${'$'}contentType: String!, ${'$'}contentId: ID) { result: removeFromQueue(contentType: ${'$'}contentType, contentId: ${'$'}contentId) }")
    }
}
