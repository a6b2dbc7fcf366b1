/*
 * Carries the plain fields of an episode feature, its two images included, and maps them between
 * Apollo's reader and writer; FeatureEpisode reads it from the same object. RESPONSE_FIELDS fixes
 * the layout: invoke reads and marshaller writes by the same indexes. A new field therefore has to
 * go in at matching positions in the array, the reader and the writer, or values land under the
 * wrong names.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureEpisodeBase(
    val __typename: String = "FeatureEpisode",
    val image_url: FeatureImage?,
    val mobileImage: FeatureImage?,
    val call_to_action: String?,
    val call_to_action_override_long: String?,
    val suppress_season_number_episode_number: Boolean?,
    val description: String?,
    val subheading: String?,
    val style: String?
) : GraphqlFragment {
  /**
   * Nulls are handed to the writer as they are, and an absent image gives writeObject a null
   * marshaller.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], image_url?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], mobileImage?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], call_to_action)
      writer.writeString(RESPONSE_FIELDS[4], call_to_action_override_long)
      writer.writeBoolean(RESPONSE_FIELDS[5], suppress_season_number_episode_number)
      writer.writeString(RESPONSE_FIELDS[6], description)
      writer.writeString(RESPONSE_FIELDS[7], subheading)
      writer.writeString(RESPONSE_FIELDS[8], style)
  }

  companion object {
    /**
     * Only __typename is marked required (optional = false); every other field may be null or
     * missing.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("image_url", "image_url", null, true, null),
      ResponseField.forObject("mobileImage", "mobileImage", null, true, null),
      ResponseField.forString("call_to_action", "call_to_action", null, true, null),
      ResponseField.forString("call_to_action_override_long", "call_to_action_override_long", null, true, null),
      ResponseField.forBoolean("suppress_season_number_episode_number", "suppress_season_number_episode_number", null, true, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forString("subheading", "subheading", null, true, null),
      ResponseField.forString("style", "style", null, true, null)
    )

    /**
     * Both image fields select __typename and url, the shape FeatureImage reads.
     */
    val FRAGMENT_DEFINITION: String = "fragment FeatureEpisodeBase on FeatureEpisode {\n  __typename\n  image_url {\n    __typename\n    url\n  }\n  mobileImage {\n    __typename\n    url\n  }\n  call_to_action\n  call_to_action_override_long\n  suppress_season_number_episode_number\n  description\n  subheading\n  style\n}"

    /**
     * Each image object is read through FeatureImage. A null __typename throws
     * NullPointerException, while other nulls are kept.
     */
    operator fun invoke(reader: ResponseReader): FeatureEpisodeBase = FeatureEpisodeBase(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        image_url = reader.readObject<FeatureImage>(RESPONSE_FIELDS[1]) { FeatureImage(it) },
        mobileImage = reader.readObject<FeatureImage>(RESPONSE_FIELDS[2]) { FeatureImage(it) },
        call_to_action = reader.readString(RESPONSE_FIELDS[3]),
        call_to_action_override_long = reader.readString(RESPONSE_FIELDS[4]),
        suppress_season_number_episode_number = reader.readBoolean(RESPONSE_FIELDS[5]),
        description = reader.readString(RESPONSE_FIELDS[6]),
        subheading = reader.readString(RESPONSE_FIELDS[7]),
        style = reader.readString(RESPONSE_FIELDS[8])
    )

    /**
     * Mapper wraps invoke for Apollo calls that take a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<FeatureEpisodeBase> = ResponseFieldMapper { invoke(it) }
  }
}
