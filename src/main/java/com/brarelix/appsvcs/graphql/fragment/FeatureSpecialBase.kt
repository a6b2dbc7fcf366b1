/*
 * Carries the plain fields of a special feature, its two images and style included, and maps them
 * between Apollo's reader and writer; FeatureSpecial reads it from the same object. invoke and
 * marshaller both address fields by their RESPONSE_FIELDS index, so a change to the array must be
 * matched in both, or values land under the wrong names.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureSpecialBase(
    val __typename: String = "FeatureSpecial",
    val style: String?,
    val image_url: FeatureImage?,
    val mobileImage: FeatureImage?,
    val call_to_action: String?,
    val call_to_action_override_long: String?,
    val description: String?,
    val subheading: String?
) : GraphqlFragment {
  /**
   * Nulls are handed to the writer as they are, and an absent image gives writeObject a null
   * marshaller.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], style)
      writer.writeObject(RESPONSE_FIELDS[2], image_url?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], mobileImage?.marshaller())
      writer.writeString(RESPONSE_FIELDS[4], call_to_action)
      writer.writeString(RESPONSE_FIELDS[5], call_to_action_override_long)
      writer.writeString(RESPONSE_FIELDS[6], description)
      writer.writeString(RESPONSE_FIELDS[7], subheading)
  }

  companion object {
    /**
     * style sits at index 1 here, ahead of the images, whereas FeatureEpisodeBase puts it last.
     * Each class's indexes follow its own array. Only __typename is required.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("style", "style", null, true, null),
      ResponseField.forObject("image_url", "image_url", null, true, null),
      ResponseField.forObject("mobileImage", "mobileImage", null, true, null),
      ResponseField.forString("call_to_action", "call_to_action", null, true, null),
      ResponseField.forString("call_to_action_override_long", "call_to_action_override_long", null, true, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forString("subheading", "subheading", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = "fragment FeatureSpecialBase on FeatureSpecial {\n  __typename\n  style\n  image_url {\n    __typename\n    url\n  }\n  mobileImage {\n    __typename\n    url\n  }\n  call_to_action\n  call_to_action_override_long\n  description\n  subheading\n}"

    /**
     * Images are read through FeatureImage. A null __typename throws NullPointerException, while
     * other nulls are kept.
     */
    operator fun invoke(reader: ResponseReader): FeatureSpecialBase = FeatureSpecialBase(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        style = reader.readString(RESPONSE_FIELDS[1]),
        image_url = reader.readObject<FeatureImage>(RESPONSE_FIELDS[2]) { FeatureImage(it) },
        mobileImage = reader.readObject<FeatureImage>(RESPONSE_FIELDS[3]) { FeatureImage(it) },
        call_to_action = reader.readString(RESPONSE_FIELDS[4]),
        call_to_action_override_long = reader.readString(RESPONSE_FIELDS[5]),
        description = reader.readString(RESPONSE_FIELDS[6]),
        subheading = reader.readString(RESPONSE_FIELDS[7])
    )

    /**
     * Mapper wraps invoke for Apollo calls that take a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<FeatureSpecialBase> = ResponseFieldMapper { invoke(it) }
  }
}
