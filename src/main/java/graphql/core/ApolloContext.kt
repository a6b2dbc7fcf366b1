/*
 * Builds one ApolloClient at construction and turns its enqueue callbacks into suspend calls, so
 * queries and mutations can be awaited from coroutines. Each call invokes signatureHeaders again,
 * so header values that change are picked up per request.
 */
package graphql.core

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ResponseFetcher
import com.apollographql.apollo.request.RequestHeaders
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs operations through Apollo's client over OkHttp against the GraphQL server at [serverUrl].
 * Signed requests carry [signatureHeaders]; mutations are always signed. A transport failure
 * throws the ApolloException.
 */
class ApolloContext(
    serverUrl: String,
    okHttpClient: OkHttpClient = OkHttpClient(),
    private val signatureHeaders: () -> Map<String, String>,
) {
    /**
     * Built once, so serverUrl and okHttpClient cannot change afterwards.
     */
    private val client: ApolloClient = ApolloClient.builder()
        .serverUrl(serverUrl)
        .okHttpClient(okHttpClient)
        .build()

    suspend fun <D : Operation.Data, T, V : Operation.Variables> query(
        query: Query<D, T, V>,
        responseFetcher: ResponseFetcher,
        addSignatureHeaders: Boolean,
    ): Response<T> = client.query(query).toBuilder()
        .responseFetcher(responseFetcher)
        .requestHeaders(headers(addSignatureHeaders))
        .build()
        .await()

    suspend fun <D : Operation.Data, T, V : Operation.Variables> mutate(mutation: Mutation<D, T, V>): Response<T> =
        client.mutate(mutation).toBuilder()
            .requestHeaders(headers(true))
            .build()
            .await()

    /**
     * When signed is false the header set is empty; header names from the map are unique, because
     * map keys are.
     */
    private fun headers(signed: Boolean): RequestHeaders = RequestHeaders.builder().apply {
        if (signed) signatureHeaders().forEach { (name, value) -> addHeader(name, value) }
    }.build()

    /**
     * Cancelling the coroutine also cancels the Apollo call; the isActive checks keep a late
     * callback from resuming the continuation after it has been cancelled.
     */
    private suspend fun <T> ApolloCall<T>.await(): Response<T> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                // The response is returned as it is, including one that carries GraphQL errors;
                // only an ApolloException from onFailure is thrown.
                if (continuation.isActive) continuation.resume(response)
            }

            override fun onFailure(e: ApolloException) {
                if (continuation.isActive) continuation.resumeWithException(e)
            }
        })
    }
}
