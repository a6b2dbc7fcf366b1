/*
 * Represents a streaming ribbon feature: two image URLs as plain strings, its text, and a doc that
 * is one of four target types selected with inline fragments. A single Doc class covers all four
 * because each branch selects the same id, slug and title, and the asX getters tell the branches
 * apart by __typename. Reading goes through the companion's invoke and then Doc's invoke, and
 * writing goes through the matching marshallers. Doc uses its own DOC_FIELDS rather than the outer
 * array.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureStreamingRibbon(
  val __typename: String = "FeatureStreamingRibbon",
  val mobile_image_url: String?,
  val image_url: String?,
  val text: String?,
  val doc: Doc?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], mobile_image_url)
    writer.writeString(RESPONSE_FIELDS[2], image_url)
    writer.writeString(RESPONSE_FIELDS[3], text)
    writer.writeObject(RESPONSE_FIELDS[4], doc?.marshaller())
  }

  /** What the ribbon opens: a series, movie, screen or special (`... on X { id slug title }`). */
  data class Doc(
    val __typename: String,
    val id: String?,
    val slug: String?,
    val title: String?
  ) {
    /**
     * Each getter gives this same Doc when __typename names its type and null otherwise, so a doc
     * of any other type has all four null. For example, __typename "Movie" gives asMovie == this
     * and asSeries == null.
     */
    val asSeries: Doc? get() = takeIf { __typename == "Series" }
    val asMovie: Doc? get() = takeIf { __typename == "Movie" }
    val asScreens: Doc? get() = takeIf { __typename == "Screens" }
    val asSpecial: Doc? get() = takeIf { __typename == "Special" }

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(DOC_FIELDS[0], __typename)
      // The cast is needed because DOC_FIELDS is typed as plain ResponseField. Index 1 is the ID
      // custom-type field, written through its scalar adapter.
      writer.writeCustom(DOC_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(DOC_FIELDS[2], slug)
      writer.writeString(DOC_FIELDS[3], title)
    }

    companion object {
      /**
       * id is read through the ID custom type as a String. Only __typename is required, and its
       * absence throws through !!.
       */
      operator fun invoke(reader: ResponseReader): Doc = Doc(
        __typename = reader.readString(DOC_FIELDS[0])!!,
        id = reader.readCustomType<String>(DOC_FIELDS[1] as ResponseField.CustomTypeField),
        slug = reader.readString(DOC_FIELDS[2]),
        title = reader.readString(DOC_FIELDS[3])
      )
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("mobile_image_url", "mobile_image_url", null, true, null),
      ResponseField.forString("image_url", "image_url", null, true, null),
      ResponseField.forString("text", "text", null, true, null),
      ResponseField.forObject("doc", "doc", null, true, null)
    )

    /**
     * These fields are kept apart from RESPONSE_FIELDS because Doc reads a different object with
     * different fields.
     */
    private val DOC_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, true, com.brarelix.appsvcs.graphql.type.CustomType.ID, null),
      ResponseField.forString("slug", "slug", null, true, null),
      ResponseField.forString("title", "title", null, true, null)
    )

    /**
     * The text uses inline fragments rather than spreads, so it needs no other fragment
     * definitions sent with it.
     */
    val FRAGMENT_DEFINITION: String = "fragment FeatureStreamingRibbon on FeatureStreamingRibbon {\n" +
      "  __typename\n  mobile_image_url\n  image_url\n  text\n  doc {\n    __typename\n" +
      "    ... on Series { id slug title }\n    ... on Movie { id slug title }\n" +
      "    ... on Screens { id slug title }\n    ... on Special { id slug title }\n  }\n}"

    /**
     * Only __typename is required. The two image URLs are read as plain strings, not FeatureImage
     * objects.
     */
    operator fun invoke(reader: ResponseReader): FeatureStreamingRibbon = FeatureStreamingRibbon(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      mobile_image_url = reader.readString(RESPONSE_FIELDS[1]),
      image_url = reader.readString(RESPONSE_FIELDS[2]),
      text = reader.readString(RESPONSE_FIELDS[3]),
      doc = reader.readObject<Doc>(RESPONSE_FIELDS[4]) { Doc(it) }
    )

    fun Mapper(): ResponseFieldMapper<FeatureStreamingRibbon> = ResponseFieldMapper { invoke(it) }
  }
}
