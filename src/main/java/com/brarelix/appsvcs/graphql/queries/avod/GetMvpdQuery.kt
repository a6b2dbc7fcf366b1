/*
 * Queries the mvpd object with no arguments, selecting its __typename, id, title and logoUrl. The
 * class hands GraphQLOperation the document, the operation name and ::Data, a (ResponseReader) ->
 * Data function, and Data wraps what readJson returns for the mvpd field.
 */
package com.brarelix.appsvcs.graphql.queries.avod

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetMvpdQuery : GraphQLOperation<GetMvpdQuery.Data, Operation.Variables>(QUERY_DOCUMENT, "GetMvpd", ::Data),
    Query<GetMvpdQuery.Data, GetMvpdQuery.Data, Operation.Variables> {

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    class Data(reader: ResponseReader) : JsonData(reader.readJson("mvpd"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetMvpd { mvpd { __typename id title logoUrl } }")
    }
}
