/*
 * Queries cPlayContinueWatchVideo for one series id and selects the nested video with the
 * Selections.VIDEO_PROGRESS fields. Each call to variables() builds a new Variables from the
 * constructor value, and Data wraps the JSON of the cPlayContinueWatchVideo field.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetCPlayContinueWatchVideoQuery(
    val seriesId: String,
) : GraphQLOperation<GetCPlayContinueWatchVideoQuery.Data, GetCPlayContinueWatchVideoQuery.Variables>(QUERY_DOCUMENT, "GetCPlayContinueWatchVideo", ::Data),
    Query<GetCPlayContinueWatchVideoQuery.Data, GetCPlayContinueWatchVideoQuery.Data, GetCPlayContinueWatchVideoQuery.Variables> {

    override fun variables(): Variables = Variables(seriesId)

    class Variables(seriesId: String) :
        OperationVariables("seriesId" to seriesId)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("cPlayContinueWatchVideo"))

    companion object {
        // ${'$'} yields a literal dollar sign, so the sent text reads $seriesId instead of
        // starting a Kotlin template.
        val QUERY_DOCUMENT: String = Selections.document("query GetCPlayContinueWatchVideo(${'$'}seriesId: ID!) { cPlayContinueWatchVideo(seriesId: ${'$'}seriesId) { __typename video { ${Selections.VIDEO_PROGRESS} } } }")
    }
}
