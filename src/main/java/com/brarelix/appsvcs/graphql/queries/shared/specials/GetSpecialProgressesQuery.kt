/*
 * Fetches only the progress of a special by id: Selections.PROGRESS is requested on both its video
 * and its primaryVideo, and Data wraps the special object.
 */
package com.brarelix.appsvcs.graphql.queries.shared.specials

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSpecialProgressesQuery(
    val id: String,
) : GraphQLOperation<GetSpecialProgressesQuery.Data, GetSpecialProgressesQuery.Variables>(QUERY_DOCUMENT, "GetSpecialProgresses", ::Data),
    Query<GetSpecialProgressesQuery.Data, GetSpecialProgressesQuery.Data, GetSpecialProgressesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("special"))

    companion object {
        // Each nested object also selects __typename and id, so its progress can be tied to a
        // video id; an edit to Selections.PROGRESS changes both nested selections.
        val QUERY_DOCUMENT: String = Selections.document("query GetSpecialProgresses(${'$'}id: ID!) { special(id: ${'$'}id) { __typename id video { __typename id ${Selections.PROGRESS} } primaryVideo { __typename id ${Selections.PROGRESS} } } }")
    }
}
