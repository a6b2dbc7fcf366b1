/*
 * Fetches the playback progress for a series by id. Selections.PROGRESS is requested on the
 * series' primaryVideo and on both the video and the primaryVideo of its latestEpisode, and Data
 * wraps the series object.
 */
package com.brarelix.appsvcs.graphql.queries.shared.series

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSeriesProgressesQuery(
    val id: String,
) : GraphQLOperation<GetSeriesProgressesQuery.Data, GetSeriesProgressesQuery.Variables>(QUERY_DOCUMENT, "GetSeriesProgresses", ::Data),
    Query<GetSeriesProgressesQuery.Data, GetSeriesProgressesQuery.Data, GetSeriesProgressesQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("series"))

    companion object {
        // Selections.PROGRESS is interpolated three times, so any edit to it changes all three
        // nested selections at once. Each nested object also asks for __typename and id.
        val QUERY_DOCUMENT: String = Selections.document("query GetSeriesProgresses(${'$'}id: ID!) { series(id: ${'$'}id) { __typename id primaryVideo { __typename id ${Selections.PROGRESS} } latestEpisode { __typename id video { __typename id ${Selections.PROGRESS} } primaryVideo { __typename id ${Selections.PROGRESS} } } } }")
    }
}
