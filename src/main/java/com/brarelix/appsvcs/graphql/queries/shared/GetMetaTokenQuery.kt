/*
 * Requests videoMetaToken for an optional video id and reads it as a single nullable string,
 * without JsonData. Data reads the value through the first entry of RESPONSE_FIELDS, and its
 * marshaller writes the same value back through that entry, so reading and writing share one field
 * definition.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.OperationVariables

/** The player's meta token for a video. */
class GetMetaTokenQuery(
    val videoId: String?,
) : GraphQLOperation<GetMetaTokenQuery.Data, GetMetaTokenQuery.Variables>(QUERY_DOCUMENT, "GetMetaToken", ::Data),
    Query<GetMetaTokenQuery.Data, GetMetaTokenQuery.Data, GetMetaTokenQuery.Variables> {

    override fun variables(): Variables = Variables(videoId)

    class Variables(videoId: String?) : OperationVariables("videoId" to videoId)

    class Data(reader: ResponseReader) : Operation.Data {
        // Yields null when the response value is null, which the optional field declaration
        // allows.
        val videoMetaToken: String? = reader.readString(RESPONSE_FIELDS[0])
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { it.writeString(RESPONSE_FIELDS[0], videoMetaToken) }
    }

    companion object {
        /**
         * Unlike the other documents here, this text is used as written and is not passed through
         * Selections.document.
         */
        val QUERY_DOCUMENT: String = "query GetMetaToken(\$videoId: ID) { videoMetaToken(videoId: \$videoId) }"
        /**
         * The forString arguments are the response name, the field name, no arguments, optional =
         * true and no conditions.
         */
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("videoMetaToken", "videoMetaToken", null, true, null))
    }
}
