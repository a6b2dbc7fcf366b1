/*
 * Maps one image object between Apollo's reader and writer. The feature base classes build it
 * inside readObject and call its marshaller when writing.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/** An image of a feature: `{ __typename url }`. */
data class FeatureImage(
  val __typename: String = "FeatureImageURL",
  val url: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], url)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("url", "url", null, true, null)
    )

    /**
     * __typename must be present or !! throws, while url may be null. The FeatureImageURL default
     * only applies when the object is built directly.
     */
    operator fun invoke(reader: ResponseReader): FeatureImage =
      FeatureImage(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]))
  }
}
