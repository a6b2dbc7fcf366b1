/*
 * Turns the FeatureSeriesNoProgress GraphQL fragment into Apollo data classes that read a response
 * into objects and write them back out. Reading starts at the outer companion invoke, which reads
 * __typename, then the nullable doc object, then the FeatureSeriesBase fragment from the same
 * reader. Doc reads its own __typename and then a SeriesPreviewNoProgress fragment. The
 * marshallers write in that same order. Each class has its own RESPONSE_FIELDS array, and the
 * indexes used by reading and writing must match its entries.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureSeriesNoProgress(
  val __typename: String = "FeatureSeries",
  val doc: Doc?,
  val fragments: Fragments
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // doc may be null, and then writeObject gets a null marshaller, which fits the
            // optional "doc" field declared in the outer RESPONSE_FIELDS.
            writer.writeObject(RESPONSE_FIELDS[1], doc?.marshaller())
            // The fragment's fields go into this same writer rather than into a nested object, so
            // FeatureSeriesBase's fields sit beside __typename and doc.
            fragments.marshaller().marshal(writer)
        }
    }

  data class Doc(
    val __typename: String = "Series",
    val fragments: Fragments
  ) {
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller { writer ->
              writer.writeString(RESPONSE_FIELDS[0], __typename)
              fragments.marshaller().marshal(writer)
          }
      }

    data class Fragments(
      val seriesPreviewNoProgress: SeriesPreviewNoProgress
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeFragment(seriesPreviewNoProgress.marshaller())
            }
        }

        companion object {
            /**
             * The only entry is a fragment field keyed on __typename, and invoke reads the
             * SeriesPreviewNoProgress fragment through it.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader): Fragments {
                // The !! throws a NullPointerException if readFragment yields null, so every Doc
                // built here holds a SeriesPreviewNoProgress.
                val seriesPreviewNoProgress =  reader.readFragment<SeriesPreviewNoProgress>(RESPONSE_FIELDS[0]) {
                    reader -> SeriesPreviewNoProgress(reader)
                }!!
                return Fragments(seriesPreviewNoProgress)
            }

            fun Mapper(): ResponseFieldMapper<Fragments> {
                return ResponseFieldMapper<Fragments> {  responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null)
        )

        operator fun invoke(reader: ResponseReader): Doc {
            // __typename is declared non-nullable, so a missing value throws here before the
            // fragment is read.
            val __typename:String = reader.readString(RESPONSE_FIELDS[0])!!
            // The fragment is read from the same reader as Doc's own fields, after __typename.
            val fragments:Fragments = Fragments(reader)
            return Doc (__typename, fragments)
        }

        fun Mapper(): ResponseFieldMapper<Doc> {
            return ResponseFieldMapper<Doc> {  responseReader ->
                invoke(responseReader)
            }
        }
    }
  }

  data class Fragments(
    val featureSeriesBase: FeatureSeriesBase
  ) {
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller { writer ->
              writer.writeFragment(featureSeriesBase.marshaller())
          }
      }

      companion object {
          private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forFragment("__typename", "__typename", null)
          )

          operator fun invoke(reader: ResponseReader): Fragments {
              // As in Doc's Fragments, the !! makes reading fail rather than build a Fragments
              // without FeatureSeriesBase.
              val featureSeriesBase = reader.readFragment<FeatureSeriesBase>(RESPONSE_FIELDS[0]) {
                reader -> FeatureSeriesBase(reader)}!!
              return Fragments(featureSeriesBase)
          }

          fun Mapper(): ResponseFieldMapper<Fragments> {
              return  ResponseFieldMapper<Fragments> { responseReader ->
                invoke(responseReader)
              }
          }
      }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("doc", "doc", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
    )

    /**
     * This GraphQL text spreads FeatureSeriesBase and SeriesPreviewNoProgress by name, so a query
     * that sends it must also include those fragment definitions.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment FeatureSeriesNoProgress on FeatureSeries {\n" +
        "  __typename\n" +
        "  ...FeatureSeriesBase\n" +
        "  doc {\n" +
        "    __typename\n" +
        "    ...SeriesPreviewNoProgress\n" +
        "  }\n" +
        "}"

      operator fun invoke(reader: ResponseReader): FeatureSeriesNoProgress {
          val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
          // Index 1 is the optional "doc" object, so a null result leaves doc null and reading
          // goes on to the base fragment.
          val doc: Doc? = reader.readObject<Doc>(RESPONSE_FIELDS[1]) { reader -> Doc(reader) }
          val fragments: Fragments = Fragments(reader)
          return FeatureSeriesNoProgress(__typename, doc, fragments)
      }

      /**
       * Wraps invoke so that Apollo can build this fragment from any ResponseReader it passes in.
       */
      fun Mapper(): ResponseFieldMapper<FeatureSeriesNoProgress> {
          return ResponseFieldMapper<FeatureSeriesNoProgress> {  responseReader ->
              invoke(responseReader)
          }
      }
  }
}
