/*
 * Queries the allSpecials list without arguments. Each item's fields come from Selections.SPECIAL,
 * and Data wraps the JSON read under allSpecials.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

/**
 * Takes no constructor arguments, so every instance sends the same request.
 */
class GetAllSpecialsQuery : GraphQLOperation<GetAllSpecialsQuery.Data, Operation.Variables>(QUERY_DOCUMENT, "GetAllSpecials", ::Data),
    Query<GetAllSpecialsQuery.Data, GetAllSpecialsQuery.Data, Operation.Variables> {

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * The readJson key equals the root field in QUERY_DOCUMENT below, and the two names are kept
     * in step.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("allSpecials"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetAllSpecials { allSpecials { ${Selections.SPECIAL} } }")
    }
}
