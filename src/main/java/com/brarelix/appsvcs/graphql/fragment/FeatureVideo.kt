/*
 * Maps one FeatureVideo response object to and from Apollo's reader and writer. invoke reads the
 * required __typename, the nullable doc object and the FeatureVideoBase fragment fields, all from
 * the same object. marshaller writes them back in that order, and FeatureVideoBase's own
 * marshaller adds its fields alongside. Doc repeats the pattern one level down, carrying its
 * fields through the VideoPreview fragment. Doc also uses the outer companion's RESPONSE_FIELDS[0]
 * and FRAGMENT_FIELD, so changing either affects both classes.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureVideo(
  val __typename: String = "FeatureVideo",
  val doc: Doc?,
  val fragments: Fragments
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeObject(RESPONSE_FIELDS[1], doc?.marshaller())
    // The fragment's fields land in the same object as __typename and doc, not under a key of
    // their own.
    writer.writeFragment(fragments.featureVideoBase.marshaller())
  }

  data class Doc(
    val __typename: String = "Video",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(fragments.videoPreview.marshaller())
    }

    data class Fragments(val videoPreview: VideoPreview)

    companion object {
      operator fun invoke(reader: ResponseReader): Doc = Doc(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader.readFragment(FRAGMENT_FIELD) { VideoPreview(it) }!!)
      )
    }
  }

  data class Fragments(val featureVideoBase: FeatureVideoBase)

  companion object {
    private val FRAGMENT_FIELD: ResponseField = ResponseField.forFragment("__typename", "__typename", null)
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("doc", "doc", null, true, null)
    )

    /**
     * A document that uses this text must also define FeatureVideoBase and VideoPreview, because
     * GraphQL rejects a spread of an undefined fragment.
     */
    val FRAGMENT_DEFINITION: String = "fragment FeatureVideo on FeatureVideo {\n  __typename\n  ...FeatureVideoBase\n  doc {\n    __typename\n    ...VideoPreview\n  }\n}"

    operator fun invoke(reader: ResponseReader): FeatureVideo = FeatureVideo(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      doc = reader.readObject<Doc>(RESPONSE_FIELDS[1]) { Doc(it) },
      fragments = Fragments(reader.readFragment(FRAGMENT_FIELD) { FeatureVideoBase(it) }!!)
    )

    fun Mapper(): ResponseFieldMapper<FeatureVideo> = ResponseFieldMapper { invoke(it) }
  }
}
