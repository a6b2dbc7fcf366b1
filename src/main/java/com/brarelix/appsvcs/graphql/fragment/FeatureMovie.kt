/*
 * Converts the FeatureMovie GraphQL fragment between Apollo's response reader and writer and a
 * tree of Kotlin data classes. Reading starts at the companion invoke. It reads `__typename`, then
 * the nullable `doc` object through Doc.invoke, which reads its own `__typename` and its
 * MoviePreview fragment. It then reads the FeatureMovieBase fragment from the same reader. Writing
 * runs through marshaller() in the same order, with each nested type writing its own part. Each
 * RESPONSE_FIELDS array is looked up by position, so its entry order must match the indexes used
 * here.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class FeatureMovie (
    val __typename: String = "FeatureMovie",
    val doc: Doc?,
    val fragments: Fragments
) : GraphqlFragment {
    /**
     * Writes in the same order that the companion invoke reads: `__typename`, then `doc`, then the
     * spread FeatureMovieBase fields.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
            writer.writeString(com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Companion.RESPONSE_FIELDS[0],
            __typename)
            // A null `doc` passes a null marshaller; RESPONSE_FIELDS[1] declares `doc` as
            // optional, so it may be absent.
            writer.writeObject(com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Companion.RESPONSE_FIELDS[1],  doc?.marshaller())
            // Spread fragment fields go into this same writer beside `__typename`, not into a
            // nested object.
            fragments.marshaller().marshal(writer)
        }
    }

    /**
     * Holds the `doc` selection. Its default `__typename` is "Movie", while the outer default is
     * "FeatureMovie".
     */
    data class Doc (
        val __typename: String = "Movie",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
            writer.writeString(com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Doc.Companion.RESPONSE_FIELDS[0],
            __typename)
                // The MoviePreview fields are written flat into the `doc` object's writer, right
                // after its `__typename`.
                fragments.marshaller().marshal(writer)
            }
        }

        /**
         * An object containing the fragments included in the `doc` field of the fragment named `FeatureMovie`
         */
        data class Fragments (
            val moviePreview: MoviePreview
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                    writer.writeFragment(moviePreview.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                 ResponseField.forFragment("__typename", "__typename", null)
                )


                /**
                 * The `!!` makes reading fail with a NullPointerException if the reader yields no
                 * MoviePreview fragment for this `doc`.
                 */
                operator fun invoke(responseReader: ResponseReader): Fragments {
                return  com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Doc.Fragments(
                     responseReader.readFragment<MoviePreview>(RESPONSE_FIELDS[0]) { reader ->
                         MoviePreview.invoke(reader) }!!
                    )
                }

                /**
                 * Wraps invoke as a ResponseFieldMapper, for Apollo calls that take a mapper
                 * instead of a reader.
                 */
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                        com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Doc.Fragments.invoke(responseReader) }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )


            /**
             * Reads `__typename` from index 0 and throws if it is missing. It then reads the
             * MoviePreview fields from the same reader, so they share the `doc` object's scope.
             */
            operator fun invoke(responseReader: ResponseReader): Doc {
                return com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Doc(
                 responseReader.readString(RESPONSE_FIELDS[0])!!,
                 Fragments.invoke(responseReader))
            }

            fun Mapper(): ResponseFieldMapper<Doc> {
                return ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Doc.invoke(responseReader) }
            }
        }
    }

    /**
     * An object containing the fragments included in the fragment named `FeatureMovie`
     */
    data class Fragments (
        val featureMovieBase: FeatureMovieBase
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeFragment(featureMovieBase.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
             ResponseField.forFragment("__typename", "__typename", null)
            )


            /**
             * As with the `doc` fragments, the `!!` makes a missing FeatureMovieBase fragment fail
             * at parse time rather than leave a null field.
             */
            operator fun invoke(responseReader: ResponseReader): Fragments {
            return  com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Fragments(
                 responseReader.readFragment<FeatureMovieBase>(RESPONSE_FIELDS[0]) { reader ->
                     FeatureMovieBase.invoke(reader) }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Fragments> {
                return ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    com.brarelix.appsvcs.graphql.fragment.FeatureMovie.Fragments.invoke(responseReader) }
            }
        }
    }

    companion object {
        /**
         * The GraphQL text of this fragment. Its selections are `__typename`, the FeatureMovieBase
         * spread, and `doc` with its MoviePreview spread, which match what invoke reads.
         */
        val FRAGMENT_DEFINITION: String = "fragment FeatureMovie on FeatureMovie {\n" +
                "  __typename\n" +
                "  ...FeatureMovieBase\n" +
                "  doc {\n" +
                "    __typename\n" +
                "    ...MoviePreview\n" +
                "  }\n" +
                "}"

        /**
         * Index 0 is the required `__typename` and index 1 is the optional `doc` object; invoke
         * and marshaller use only these two indexes.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
         ResponseField.forString("__typename", "__typename", null, false, null),
         ResponseField.forObject("doc", "doc", null, true, null),
         ResponseField.forString("__typename", "__typename", null, false, null)
        )


        /**
         * If `doc` is absent, readObject returns null without calling Doc.invoke, so the result's
         * `doc` is null. A missing `__typename` instead throws through `!!`.
         */
        operator fun invoke(responseReader: ResponseReader): FeatureMovie {
        return  com.brarelix.appsvcs.graphql.fragment.FeatureMovie(
             responseReader.readString(RESPONSE_FIELDS[0])!!,
             responseReader.readObject<Doc>(RESPONSE_FIELDS[1]) { reader -> Doc.invoke(reader) },
             Fragments.invoke(responseReader))
        }

        fun Mapper(): ResponseFieldMapper<FeatureMovie> {
            return ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                com.brarelix.appsvcs.graphql.fragment.FeatureMovie.invoke(responseReader) }
        }
    }
}
