/*
 * Fetches a series by id with the fields in Selections.SERIES_PROGRESS; the constructor's id
 * becomes the "id" variable, and Data wraps the series object of the response.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

/**
 * The name "GetSeriesAndProgress" passed to the base class matches the operation name written
 * inside QUERY_DOCUMENT.
 */
class GetSeriesAndProgressQuery(
    val id: String,
) : GraphQLOperation<GetSeriesAndProgressQuery.Data, GetSeriesAndProgressQuery.Variables>(QUERY_DOCUMENT, "GetSeriesAndProgress", ::Data),
    Query<GetSeriesAndProgressQuery.Data, GetSeriesAndProgressQuery.Data, GetSeriesAndProgressQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("series"))

    /**
     * A companion object is initialized when the class loads, so QUERY_DOCUMENT already exists
     * when the constructor passes it to GraphQLOperation.
     */
    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetSeriesAndProgress(${'$'}id: ID!) { series(id: ${'$'}id) { ${Selections.SERIES_PROGRESS} } }")
    }
}
