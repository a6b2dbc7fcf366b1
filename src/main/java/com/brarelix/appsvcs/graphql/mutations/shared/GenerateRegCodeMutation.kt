/*
 * Runs the argument-free GenerateRegCode mutation and reads back an optional object holding a
 * required __typename and an optional regcode. Data parses that object into GenerateRegCode
 * through CODE_FIELDS. Its marshaller rebuilds the same object field by field, so CODE_FIELDS must
 * stay in step with the selection in QUERY_DOCUMENT.
 */
package com.brarelix.appsvcs.graphql.mutations.shared

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation

class GenerateRegCodeMutation :
    GraphQLOperation<GenerateRegCodeMutation.Data, Operation.Variables>(QUERY_DOCUMENT, "GenerateRegCode", ::Data),
    Mutation<GenerateRegCodeMutation.Data, GenerateRegCodeMutation.Data, Operation.Variables> {

    /**
     * The document declares no variables, so the shared empty set is returned.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    class Data(reader: ResponseReader) : Operation.Data {
        val generateRegCode: GenerateRegCode? = reader.readObject(RESPONSE_FIELDS[0]) { GenerateRegCode(it) }
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], generateRegCode?.let { code ->
                ResponseFieldMarshaller.invoke {
                    it.writeString(CODE_FIELDS[0], code.__typename)
                    it.writeString(CODE_FIELDS[1], code.regcode)
                }
            })
        }
    }

    class GenerateRegCode(reader: ResponseReader) {
        /**
         * !! throws if the server omits __typename, which fails the whole Data read.
         */
        val __typename: String = reader.readString(CODE_FIELDS[0])!!
        val regcode: String? = reader.readString(CODE_FIELDS[1])
    }

    companion object {
        val QUERY_DOCUMENT: String = "mutation GenerateRegCode { generateRegCode { __typename regcode } }"
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("generateRegCode", "generateRegCode", null, true, null))
        private val CODE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("regcode", "regcode", null, true, null),
        )
    }
}
