/*
 * Sends a registration code to authenticateRegCode and receives the uid, device type, signature,
 * signature timestamp, user name and email returned for it. The code is the only variable, and
 * Data wraps that object's JSON.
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

class ValidateRegCodeQuery(
    val regCode: Input<String>,
) : GraphQLOperation<ValidateRegCodeQuery.Data, ValidateRegCodeQuery.Variables>(QUERY_DOCUMENT, "ValidateRegCode", ::Data),
    Query<ValidateRegCodeQuery.Data, ValidateRegCodeQuery.Data, ValidateRegCodeQuery.Variables> {

    override fun variables(): Variables = Variables(regCode)

    class Variables(regCode: Input<String>) :
        OperationVariables("regCode" to regCode)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("authenticateRegCode"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query ValidateRegCode(${'$'}regCode: String) { authenticateRegCode(regCode: ${'$'}regCode) { __typename uid deviceType signature signatureTimestamp userName email } }")
    }
}
