/*
 * Fetches a special by id with the fields in Selections.SPECIAL_PROGRESS; the id is sent as the
 * required "id" variable, and Data wraps the special object.
 */
package com.brarelix.appsvcs.graphql.queries.shared.specials

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSpecialAndProgressesQuery(
    val id: String,
) : GraphQLOperation<GetSpecialAndProgressesQuery.Data, GetSpecialAndProgressesQuery.Variables>(QUERY_DOCUMENT, "GetSpecialAndProgresses", ::Data),
    Query<GetSpecialAndProgressesQuery.Data, GetSpecialAndProgressesQuery.Data, GetSpecialAndProgressesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    /**
     * "special" here and the special(id:) root field in QUERY_DOCUMENT must stay the same name.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("special"))

    companion object {
        // The operation name GetSpecialAndProgresses appears both here and in the constructor
        // call, so renaming one means renaming the other.
        val QUERY_DOCUMENT: String = Selections.document("query GetSpecialAndProgresses(${'$'}id: ID!) { special(id: ${'$'}id) { ${Selections.SPECIAL_PROGRESS} } }")
    }
}
