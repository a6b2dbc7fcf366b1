/*
 * Converts a GraphQL fragment on a FeatureSeries between its Apollo response form and a Kotlin
 * object. The companion's invoke reads __typename, id and an optional doc through a
 * ResponseReader, and marshaller writes the same fields back by the same array positions. Doc
 * reads its own __typename and then hands the same reader to Fragments, which builds the nested
 * SeriesPreviewProgress. Each level keeps a private RESPONSE_FIELDS array whose indices both the
 * read path and the write path depend on.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.brarelix.appsvcs.graphql.type.CustomType
import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class FeatureSeriesProgress(
  val __typename: String = "FeatureSeries",
  val id: String,
  val doc: Doc?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast to CustomTypeField holds only because index 1 was built with forCustomType as an
      // ID.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      // doc is declared nullable, so a null doc passes a null marshaller to the writer.
      writer.writeObject(RESPONSE_FIELDS[2], doc?.marshaller())
    }
  }

  data class Doc(
    val __typename: String = "Series",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Fragment fields are written onto this same writer, so they appear beside Doc's
        // __typename rather than under a separate key.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val seriesPreviewProgress: SeriesPreviewProgress
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(seriesPreviewProgress.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes a missing SeriesPreviewProgress throw instead of building Fragments.
          val seriesPreviewProgress = reader.readFragment<SeriesPreviewProgress>(RESPONSE_FIELDS[0]) { reader ->
            SeriesPreviewProgress(reader)
          }!!
          return Fragments(
            seriesPreviewProgress = seriesPreviewProgress
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Doc {
        // __typename is declared non-null, so if it is absent the !! throws.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader, so its data comes from this doc object.
        val fragments = Fragments(reader)
        return Doc(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Doc> = ResponseFieldMapper { Doc(it) }
    }
  }

  companion object {
    /**
     * The query text lists the same fields that invoke reads: __typename, id, and doc with the
     * fragment spread.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment FeatureSeriesProgress on FeatureSeries {\n  __typename\n  id\n  doc {\n    __typename\n    ...SeriesPreviewProgress\n  }\n}"

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forObject("doc", "doc", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): FeatureSeriesProgress {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // The ID scalar is read as a String, and the !! rejects a missing id.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      // Unlike id, doc gets no !!, so a null doc is kept.
      val doc = reader.readObject<Doc>(RESPONSE_FIELDS[2]) { reader ->
          Doc(reader)
      }
      return FeatureSeriesProgress(
        __typename = __typename,
        id = id,
        doc = doc
      )
    }

    /**
     * Mapper wraps invoke so that it can be passed wherever a ResponseFieldMapper is expected.
     */
    fun Mapper(): ResponseFieldMapper<FeatureSeriesProgress> = ResponseFieldMapper { FeatureSeriesProgress(it) }
  }
}
