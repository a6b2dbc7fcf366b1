/*
 * Fetches one special by id with the Selections.SPECIAL fields and hands the response's special
 * object to JsonData through Data.
 */
package com.brarelix.appsvcs.graphql.queries.shared.specials

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSpecialByIdQuery(
    val id: String,
) : GraphQLOperation<GetSpecialByIdQuery.Data, GetSpecialByIdQuery.Variables>(QUERY_DOCUMENT, "GetSpecialById", ::Data),
    Query<GetSpecialByIdQuery.Data, GetSpecialByIdQuery.Data, GetSpecialByIdQuery.Variables> {

    /**
     * variables() builds a new Variables each time it is called, so it always reflects the id
     * given to the constructor.
     */
    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("special"))

    companion object {
        // ${'$'}id becomes $id in the final text, the GraphQL variable declared as ID!.
        val QUERY_DOCUMENT: String = Selections.document("query GetSpecialById(${'$'}id: ID!) { special(id: ${'$'}id) { ${Selections.SPECIAL} } }")
    }
}
