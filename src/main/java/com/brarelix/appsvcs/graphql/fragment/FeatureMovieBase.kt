/*
 * Converts a GraphQL fragment on FeatureMovie between Apollo response readers and writers and
 * Kotlin data classes. The companion's invoke reads each field from a ResponseReader by its
 * position in RESPONSE_FIELDS and hands the two nested image objects to their own companions.
 * marshaller writes the same fields back in the same order. Image_url and MobileImage share one
 * shape, but each keeps its own private field table. Every index used in reading and writing must
 * stay aligned with its RESPONSE_FIELDS array, and that array must match the selection in
 * FRAGMENT_DEFINITION.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * The __typename default applies only when the class is built directly; invoke always passes the
 * value read from the response.
 */
data class FeatureMovieBase (
  val __typename: String = "FeatureMovie", 
  val image_url: Image_url?, 
  val mobileImage: MobileImage?, 
  val call_to_action: String?, 
  val call_to_action_override_long: String?, 
  val subheading: String?, 
  val style: String?, 
  val description: String?
) : GraphqlFragment {
  /**
   * Writes fields by the same indexes that invoke reads, so each value returns to its own slot,
   * for example description at index 7. A null nested object is passed to writeObject as null
   * instead of being marshalled.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], image_url?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], mobileImage?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], call_to_action)
      writer.writeString(RESPONSE_FIELDS[4], call_to_action_override_long)
      writer.writeString(RESPONSE_FIELDS[5], subheading)
      writer.writeString(RESPONSE_FIELDS[6], style)
      writer.writeString(RESPONSE_FIELDS[7], description)
    }
  }

  /**
   * Nested selection holding one nullable url. Its __typename is declared non-null, so the !! in
   * invoke throws NullPointerException if the reader returns null for it.
   */
  data class Image_url (
    val __typename: String = "FeatureImageURL", 
    val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null)
        )

      operator fun invoke(reader: ResponseReader): Image_url {
        return Image_url(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1])
        )
      }

      fun Mapper(): ResponseFieldMapper<Image_url> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Same layout and field table as Image_url, kept as a separate type because it binds to the
   * mobileImage field.
   */
  data class MobileImage (
    val __typename: String = "FeatureImageURL", 
    val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null)
        )

      operator fun invoke(reader: ResponseReader): MobileImage {
        return MobileImage(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1])
        )
      }

      fun Mapper(): ResponseFieldMapper<MobileImage> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * The boolean argument is true for every entry except __typename, which matches the non-null
     * __typename property and the !! used when reading it.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("image_url", "image_url", null, true, null),
      ResponseField.forObject("mobileImage", "mobileImage", null, true, null),
      ResponseField.forString("call_to_action", "call_to_action", null, true, null),
      ResponseField.forString("call_to_action_override_long", "call_to_action_override_long", null, true, null),
      ResponseField.forString("subheading", "subheading", null, true, null),
      ResponseField.forString("style", "style", null, true, null),
      ResponseField.forString("description", "description", null, true, null)
      )

    /**
     * Selection text used by queries that include this fragment. Its field order mirrors
     * RESPONSE_FIELDS: description is the eighth selection and sits at index 7.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment FeatureMovieBase on FeatureMovie {\n" +
            "  __typename\n" +
            "  image_url {\n" +
            "    __typename\n" +
            "    url\n" +
            "  }\n" +
            "  mobileImage {\n" +
            "    __typename\n" +
            "    url\n" +
            "  }\n" +
            "  call_to_action\n" +
            "  call_to_action_override_long\n" +
            "  subheading\n" +
            "  style\n" +
            "  description\n" +
            "}"

    /**
     * Reads fields in array order. Each nested object is built by the lambda given to readObject,
     * which calls that nested type's invoke with a child reader, and the result is stored in a
     * nullable property.
     */
    operator fun invoke(reader: ResponseReader): FeatureMovieBase {
      return FeatureMovieBase(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        image_url = reader.readObject<Image_url>(RESPONSE_FIELDS[1]) {
          Image_url(it)
        },
        mobileImage = reader.readObject<MobileImage>(RESPONSE_FIELDS[2]) {
          MobileImage(it)
        },
        call_to_action = reader.readString(RESPONSE_FIELDS[3]),
        call_to_action_override_long = reader.readString(RESPONSE_FIELDS[4]),
        subheading = reader.readString(RESPONSE_FIELDS[5]),
        style = reader.readString(RESPONSE_FIELDS[6]),
        description = reader.readString(RESPONSE_FIELDS[7])
      )
    }

    /**
     * Lets callers supply a reader later. Each call returns a new mapper that simply forwards to
     * invoke.
     */
    fun Mapper(): ResponseFieldMapper<FeatureMovieBase> {
      return ResponseFieldMapper { invoke(it) }
    }
  }
}
