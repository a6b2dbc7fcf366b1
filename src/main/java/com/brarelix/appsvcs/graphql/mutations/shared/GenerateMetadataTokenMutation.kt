/*
 * Runs the GenerateMetadataToken mutation with an optional SSAMetadataInput and reads back one
 * nullable string token. Data reads and writes that string through the single entry of
 * RESPONSE_FIELDS, so the field name there must match the one selected in QUERY_DOCUMENT.
 */
package com.brarelix.appsvcs.graphql.mutations.shared

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.type.SSAMetadataInput

/**
 * metadata defaults to Input.absent(), so the mutation can be built with no argument.
 */
class GenerateMetadataTokenMutation(
    val metadata: Input<SSAMetadataInput> = Input.absent(),
) : GraphQLOperation<GenerateMetadataTokenMutation.Data, GenerateMetadataTokenMutation.Variables>(QUERY_DOCUMENT, "GenerateMetadataToken", ::Data),
    Mutation<GenerateMetadataTokenMutation.Data, GenerateMetadataTokenMutation.Data, GenerateMetadataTokenMutation.Variables> {

    override fun variables(): Variables = Variables(metadata)

    class Variables(metadata: Input<SSAMetadataInput>) : OperationVariables("metadata" to metadata)

    class Data(reader: ResponseReader) : Operation.Data {
        val generateMetadataToken: String? = reader.readString(RESPONSE_FIELDS[0])
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { it.writeString(RESPONSE_FIELDS[0], generateMetadataToken) }
    }

    companion object {
        val QUERY_DOCUMENT: String =
            "mutation GenerateMetadataToken(\$metadata: SSAMetadataInput) { generateMetadataToken(metadata: \$metadata) }"
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("generateMetadataToken", "generateMetadataToken", null, true, null))
    }
}
