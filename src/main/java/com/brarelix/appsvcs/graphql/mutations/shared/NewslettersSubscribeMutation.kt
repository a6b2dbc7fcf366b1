/*
 * Subscribes through the nested newsletters.subscribe field, passing params as the only variable.
 * Data keeps the whole newsletters object as JSON, so subscribe's __typename, success and message
 * stay nested inside it rather than becoming properties.
 */
package com.brarelix.appsvcs.graphql.mutations.shared

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson
import com.brarelix.appsvcs.graphql.type.NewsletterMutationSubscribe_Params

class NewslettersSubscribeMutation(
    val params: Input<NewsletterMutationSubscribe_Params>,
) : GraphQLOperation<NewslettersSubscribeMutation.Data, NewslettersSubscribeMutation.Variables>(QUERY_DOCUMENT, "NewslettersSubscribe", ::Data),
    Mutation<NewslettersSubscribeMutation.Data, NewslettersSubscribeMutation.Data, NewslettersSubscribeMutation.Variables> {

    override fun variables(): Variables = Variables(params)

    class Variables(params: Input<NewsletterMutationSubscribe_Params>) :
        OperationVariables("params" to params)

    /**
     * newsletters is the top-level field in QUERY_DOCUMENT and has no alias, so readJson uses the
     * field name itself as its key.
     */
    class Data(reader: ResponseReader) : JsonData(reader.readJson("newsletters"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("mutation NewslettersSubscribe(${'$'}params: NewsletterMutationSubscribe_Params) { newsletters { __typename subscribe(params: ${'$'}params) { __typename success message } } }")
    }
}
