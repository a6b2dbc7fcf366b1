/*
 * Fetches newsletters through newsletters.list, passing first and skip straight through as list
 * arguments. Data keeps the newsletters object as JSON, with each listed item's __typename, id,
 * lid, title and description nested inside it.
 */
package com.brarelix.appsvcs.graphql.queries.avod

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class AllNewslettersQuery(
    val first: Input<Int>,
    val skip: Input<Int>,
) : GraphQLOperation<AllNewslettersQuery.Data, AllNewslettersQuery.Variables>(QUERY_DOCUMENT, "AllNewsletters", ::Data),
    Query<AllNewslettersQuery.Data, AllNewslettersQuery.Data, AllNewslettersQuery.Variables> {

    override fun variables(): Variables = Variables(first, skip)

    /**
     * Both values are Input, matching the nullable Int variables in QUERY_DOCUMENT.
     */
    class Variables(first: Input<Int>, skip: Input<Int>) :
        OperationVariables("first" to first, "skip" to skip)

    /**
     * readJson reads the unaliased newsletters field, and list stays nested inside that value.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("newsletters"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query AllNewsletters(${'$'}first: Int, ${'$'}skip: Int) { newsletters { __typename list(first: ${'$'}first, skip: ${'$'}skip) { __typename id lid title description } } }")
    }
}
