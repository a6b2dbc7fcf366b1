/*
 * Looks up a series by its slug and selects only __typename and id, so Data holds just the series'
 * type name and id rather than a full Selections fragment.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSeriesIDBySlugQuery(
    val slug: String,
) : GraphQLOperation<GetSeriesIDBySlugQuery.Data, GetSeriesIDBySlugQuery.Variables>(QUERY_DOCUMENT, "GetSeriesIDBySlug", ::Data),
    Query<GetSeriesIDBySlugQuery.Data, GetSeriesIDBySlugQuery.Data, GetSeriesIDBySlugQuery.Variables> {

    override fun variables(): Variables = Variables(slug)

    /**
     * The query declares slug as String!, which matches the non-null Kotlin String passed here
     * under the key "slug".
     */
    class Variables(slug: String) :
        OperationVariables("slug" to slug)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("series"))

    companion object {
        // No Selections constant is interpolated here, so changes to the shared series fragments
        // leave this query's fields unchanged.
        val QUERY_DOCUMENT: String = Selections.document("query GetSeriesIDBySlug(${'$'}slug: String!) { series(slug: ${'$'}slug) { __typename id } }")
    }
}
