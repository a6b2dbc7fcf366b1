/*
 * Builds GraphQL input objects: each data class maps its properties to field names through
 * inputMarshaller. Optional fields default to Input.absent(), so a caller sets only what it has.
 * FeatureType turns a raw server string into an enum value.
 */
package com.brarelix.appsvcs.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.brarelix.appsvcs.graphql.inputMarshaller

/**
 * Every field defaults to absent, so SSAMetadataInput() with no arguments holds no values at all.
 */
data class SSAMetadataInput(
    val isOptIn: Input<Boolean> = Input.absent(),
    val userId: Input<String> = Input.absent(),
    val deviceType: Input<String> = Input.absent(),
    val signature: Input<String> = Input.absent(),
    val signatureTimestamp: Input<String> = Input.absent(),
    val deviceId: Input<String> = Input.absent(),
) : InputType {
    /**
     * The field names are the string keys listed here, not the Kotlin property names, so renaming
     * a property leaves the name sent to the server unchanged.
     */
    override fun marshaller(): InputFieldMarshaller = inputMarshaller(
        "isOptIn" to isOptIn, "userId" to userId, "deviceType" to deviceType,
        "signature" to signature, "signatureTimestamp" to signatureTimestamp, "deviceId" to deviceId,
    )
}

/**
 * email and lids are plain values rather than Input, so they are always passed; the elements of
 * lids may be null.
 */
data class NewsletterMutationSubscribe_Params(
    val email: String,
    val lids: List<String?>,
    val data: Input<NewsletterMutation_Data> = Input.absent(),
    val event: Input<NewsletterMutation_Event> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller =
        inputMarshaller("email" to email, "lids" to lids, "data" to data, "event" to event)
}

/**
 * Used through the data field of NewsletterMutationSubscribe_Params; each of its three fields is
 * optional.
 */
data class NewsletterMutation_Data(
    val location: Input<String> = Input.absent(),
    val platform: Input<String> = Input.absent(),
    val tactic: Input<String> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller =
        inputMarshaller("location" to location, "platform" to platform, "tactic" to tactic)
}

/**
 * Used through the event field of NewsletterMutationSubscribe_Params and holds only source.
 */
data class NewsletterMutation_Event(
    val source: Input<String> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller = inputMarshaller("source" to source)
}

/** The kinds of home-screen features. */
enum class FeatureType(val rawValue: String) {
    /**
     * Each rawValue is the exact string the server sends; safeValueOf compares against it.
     */
    STREAMING_RIBBON("streaming_ribbon"),
    LINK("link"),
    PRIORITY("priority"),
    HUB_PRIORITY_TILE("hub_priority_tile"),
    MVPD_MESSAGING("mvpd_messaging"),
    PROGRAM("program"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Goes through entries in order and returns the first whose rawValue is equal, so an
         * unknown string gives UNKNOWN__ instead of throwing the way valueOf does. The match is
         * case-sensitive: "program" gives PROGRAM, but "Program" gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): FeatureType = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
