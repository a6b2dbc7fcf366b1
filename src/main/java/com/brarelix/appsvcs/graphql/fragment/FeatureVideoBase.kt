/*
 * Reads and writes the FeatureVideo fields selected by the FeatureVideoBase fragment: a required
 * __typename, two optional image objects and two optional call-to-action strings. invoke pulls
 * each value by its index in RESPONSE_FIELDS and wraps the image objects in FeatureImage.
 * marshaller writes them back under the same indices, so the array, both methods and
 * FRAGMENT_DEFINITION must list the fields in step. FeatureVideo embeds this fragment, and its
 * marshaller adds these fields to the FeatureVideo object.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureVideoBase(
    val __typename: String = "FeatureVideo",
    val mobileImage: FeatureImage?,
    val image_url: FeatureImage?,
    val call_to_action: String?,
    val call_to_action_override_long: String?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A missing image hands writeObject a null marshaller rather than leaving the field out.
      writer.writeObject(RESPONSE_FIELDS[1], mobileImage?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], image_url?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], call_to_action)
      writer.writeString(RESPONSE_FIELDS[4], call_to_action_override_long)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("mobileImage", "mobileImage", null, true, null),
      ResponseField.forObject("image_url", "image_url", null, true, null),
      ResponseField.forString("call_to_action", "call_to_action", null, true, null),
      ResponseField.forString("call_to_action_override_long", "call_to_action_override_long", null, true, null)
    )

    /**
     * Both image fields select only __typename and url, so those are the only sub-fields the
     * server returns for them.
     */
    val FRAGMENT_DEFINITION: String = "fragment FeatureVideoBase on FeatureVideo {\n  __typename\n  mobileImage {\n    __typename\n    url\n  }\n  image_url {\n    __typename\n    url\n  }\n  call_to_action\n  call_to_action_override_long\n}"

    operator fun invoke(reader: ResponseReader): FeatureVideoBase = FeatureVideoBase(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        mobileImage = reader.readObject<FeatureImage>(RESPONSE_FIELDS[1]) { FeatureImage(it) },
        image_url = reader.readObject<FeatureImage>(RESPONSE_FIELDS[2]) { FeatureImage(it) },
        call_to_action = reader.readString(RESPONSE_FIELDS[3]),
        call_to_action_override_long = reader.readString(RESPONSE_FIELDS[4])
    )

    fun Mapper(): ResponseFieldMapper<FeatureVideoBase> = ResponseFieldMapper { invoke(it) }
  }
}
