/*
 * Converts a ListSeriesItem GraphQL fragment between Apollo response readers and writers and
 * Kotlin data objects. Reading starts in invoke, which reads the typename and id and, when doc is
 * present, builds a Doc. Doc reads its own typename and passes the same reader to Fragments, which
 * parses the SeriesPreviewProgress selection. Writing follows the same path through the nested
 * marshaller calls. Each level indexes its own RESPONSE_FIELDS array, so array order must match
 * the indices used in invoke and marshaller.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.brarelix.appsvcs.graphql.type.CustomType
import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ListSeriesItemProgress(
    val __typename: String = "ListSeriesItem",
    val id: String,
    val doc: Doc?
) : GraphqlFragment {
    /**
     * Fields are written in RESPONSE_FIELDS order, and a null doc is written as a null object
     * rather than skipped.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeObject(RESPONSE_FIELDS[2], doc?.marshaller())
    }

    companion object {
        /**
         * The ...SeriesPreviewProgress spread in this text is what the nested Fragments class
         * parses from the doc object.
         */
        val FRAGMENT_DEFINITION: String = """
    |fragment ListSeriesItemProgress on ListSeriesItem {
    |  __typename
    |  id
    |  doc {
    |    __typename
    |    ...SeriesPreviewProgress
    |  }
    |}
    """.trimMargin()

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forObject("doc", "doc", null, true, null)
        )

        /**
         * The !! on typename and id throws a NullPointerException if the response lacks these
         * non-nullable fields, while an absent doc simply stays null.
         */
        operator fun invoke(reader: ResponseReader): ListSeriesItemProgress = reader.run {
            ListSeriesItemProgress(
                __typename = readString(RESPONSE_FIELDS[0])!!,
                id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                doc = readObject<Doc>(RESPONSE_FIELDS[2]) { reader ->
                    Doc(reader)
                }
            )
        }

        /**
         * Wraps invoke so Apollo can call this parser through its mapper interface.
         */
        fun Mapper(): ResponseFieldMapper<ListSeriesItemProgress> =
            ResponseFieldMapper.Companion { reader: ResponseReader -> invoke(reader) }
    }

    data class Doc(
        val __typename: String = "Series",
        val fragments: Fragments
    ) {
        /**
         * The fragment's fields go into the same writer as the typename, so they sit flat at the
         * Doc level rather than in a nested object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments reads from this same reader because the spread's fields sit beside
             * __typename in one response object.
             */
            operator fun invoke(reader: ResponseReader): Doc = reader.run {
                Doc(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Doc> =
                ResponseFieldMapper.Companion { reader: ResponseReader -> invoke(reader) }
        }

        data class Fragments(
            val seriesPreviewProgress: SeriesPreviewProgress
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(seriesPreviewProgress.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * A null result from readFragment becomes a NullPointerException through !!, so
                 * every Doc must carry SeriesPreviewProgress data.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.run {
                    Fragments(
                        seriesPreviewProgress = readFragment<SeriesPreviewProgress>(RESPONSE_FIELDS[0]) { reader ->
                            SeriesPreviewProgress(reader)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> =
                    ResponseFieldMapper.Companion { reader: ResponseReader -> invoke(reader) }
            }
        }
    }
}
