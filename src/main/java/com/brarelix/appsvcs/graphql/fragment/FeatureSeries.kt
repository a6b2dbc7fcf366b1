/*
 * Represents a series feature as Apollo reads it. The base feature fields come from a
 * FeatureSeriesBase read from the same JSON object, and doc, when present, holds a SeriesPreview
 * read from the series object under it. invoke builds the tree from a ResponseReader, and
 * marshaller writes it back in the same shape. Doc reuses the outer RESPONSE_FIELDS[0] for its
 * __typename.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureSeries(
  val __typename: String = "FeatureSeries",
  val doc: Doc?,
  val fragments: Fragments
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeObject(RESPONSE_FIELDS[1], doc?.marshaller())
    writer.writeFragment(fragments.featureSeriesBase.marshaller())
  }

  data class Doc(
    val __typename: String = "Series",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(fragments.seriesPreview.marshaller())
    }

    data class Fragments(val seriesPreview: SeriesPreview)

    companion object {
      operator fun invoke(reader: ResponseReader): Doc = Doc(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader.readFragment(FRAGMENT_FIELD) { SeriesPreview(it) }!!)
      )
    }
  }

  data class Fragments(val featureSeriesBase: FeatureSeriesBase)

  companion object {
    /**
     * One fragment field keyed on __typename serves both the outer fragment and the one inside
     * Doc.
     */
    private val FRAGMENT_FIELD: ResponseField = ResponseField.forFragment("__typename", "__typename", null)
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("doc", "doc", null, true, null)
    )

    /**
     * This text spreads FeatureSeriesBase and SeriesPreview, so their definitions must be sent
     * with any operation that uses it.
     */
    val FRAGMENT_DEFINITION: String = "fragment FeatureSeries on FeatureSeries {\n  __typename\n  ...FeatureSeriesBase\n  doc {\n    __typename\n    ...SeriesPreview\n  }\n}"

    /**
     * A missing __typename or a null fragment throws NullPointerException through !!. Only doc may
     * be absent, and Doc's invoke applies the same rule to its own fields.
     */
    operator fun invoke(reader: ResponseReader): FeatureSeries = FeatureSeries(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      doc = reader.readObject<Doc>(RESPONSE_FIELDS[1]) { Doc(it) },
      fragments = Fragments(reader.readFragment(FRAGMENT_FIELD) { FeatureSeriesBase(it) }!!)
    )

    fun Mapper(): ResponseFieldMapper<FeatureSeries> = ResponseFieldMapper { invoke(it) }
  }
}
