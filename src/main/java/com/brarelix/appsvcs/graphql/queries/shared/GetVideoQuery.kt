/*
 * Loads one video by id with the Selections.VIDEO_PROGRESS fields, and Data wraps the JSON under
 * video.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetVideoQuery(
    val id: String,
) : GraphQLOperation<GetVideoQuery.Data, GetVideoQuery.Variables>(QUERY_DOCUMENT, "GetVideo", ::Data),
    Query<GetVideoQuery.Data, GetVideoQuery.Data, GetVideoQuery.Variables> {

    override fun variables(): Variables = Variables(id)

    class Variables(id: String) :
        OperationVariables("id" to id)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("video"))

    companion object {
        // ${'$'} puts a literal dollar into the text, giving $id in the sent document.
        val QUERY_DOCUMENT: String = Selections.document("query GetVideo(${'$'}id: ID!) { video(id: ${'$'}id) { ${Selections.VIDEO_PROGRESS} } }")
    }
}
