/*
 * Builds the GetDocumentaryScreen query, which fetches the screens field by an optional id or slug
 * and keeps it as JsonData. variables() feeds id and slug into Variables, and GraphQLOperation
 * receives the document, the operation name and a reference to the Data constructor.
 */
package com.brarelix.appsvcs.graphql.queries.shared.documentary

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetDocumentaryScreenQuery(
    val id: Input<String>,
    val slug: Input<String>,
) : GraphQLOperation<GetDocumentaryScreenQuery.Data, GetDocumentaryScreenQuery.Variables>(QUERY_DOCUMENT, "GetDocumentaryScreen", ::Data),
    Query<GetDocumentaryScreenQuery.Data, GetDocumentaryScreenQuery.Data, GetDocumentaryScreenQuery.Variables> {

    override fun variables(): Variables = Variables(id, slug)

    /**
     * The keys "id" and "slug" must match the $id and $slug names declared in QUERY_DOCUMENT.
     */
    class Variables(id: Input<String>, slug: Input<String>) :
        OperationVariables("id" to id, "slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("screens"))

    companion object {
        // ${'$'} emits a literal dollar sign, so Kotlin does not treat $id as string
        // interpolation.
        val QUERY_DOCUMENT: String = Selections.document("query GetDocumentaryScreen(${'$'}id: ID, ${'$'}slug: String) { screens(id: ${'$'}id, slug: ${'$'}slug) { ${Selections.SCREENS} } }")
    }
}
