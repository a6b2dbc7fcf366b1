/*
 * Looks up a program by URI through programByUri and selects the Selections.PROGRAM_PROGRESS text.
 * The uri Input is the only variable, and Data wraps the JSON of programByUri.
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

class GetProgramByUriQuery(
    val uri: Input<String>,
) : GraphQLOperation<GetProgramByUriQuery.Data, GetProgramByUriQuery.Variables>(QUERY_DOCUMENT, "GetProgramByUri", ::Data),
    Query<GetProgramByUriQuery.Data, GetProgramByUriQuery.Data, GetProgramByUriQuery.Variables> {

    override fun variables(): Variables = Variables(uri)

    class Variables(uri: Input<String>) :
        OperationVariables("uri" to uri)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("programByUri"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetProgramByUri(${'$'}uri: String) { programByUri(uri: ${'$'}uri) { ${Selections.PROGRAM_PROGRESS} } }")
    }
}
