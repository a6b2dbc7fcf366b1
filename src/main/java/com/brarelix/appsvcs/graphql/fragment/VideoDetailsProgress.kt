/*
 * Maps the Video fragment with a type name, an ID and an optional progress object between Apollo
 * response readers and writers. Reading starts in the companion invoke, which reads fields in
 * RESPONSE_FIELDS order and hands the progress object to Progress, which then reads the nested
 * Progress fragment through Fragments. Writing follows the same chain in reverse through each
 * marshaller, so the read and write field order must stay in step.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.brarelix.appsvcs.graphql.type.CustomType
import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VideoDetailsProgress(
  val __typename: String = "Video",
  val id: String,
  val progress: Progress?
) : GraphqlFragment {
  /**
   * Writes the fields in RESPONSE_FIELDS order; a null progress passes a null marshaller, so that
   * field is written as null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@VideoDetailsProgress.__typename)
    // The cast is needed because the array is typed as ResponseField; entry 1 is built with
    // forCustomType, so it holds.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@VideoDetailsProgress.id)
    writer.writeObject(RESPONSE_FIELDS[2], this@VideoDetailsProgress.progress?.marshaller())
  }

  data class Progress(
    val __typename: String = "Progress",
    val fragments: Fragments
  ) {
    /**
     * Writes this object's __typename, then lets the fragment write its fields into the same
     * writer, mirroring invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Progress.__typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val progress: com.brarelix.appsvcs.graphql.fragment.Progress
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(progress.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws if the reader returns no fragment, so Fragments always holds one.
          val progress = reader.readFragment<com.brarelix.appsvcs.graphql.fragment.Progress>(RESPONSE_FIELDS[0]) { reader ->
            com.brarelix.appsvcs.graphql.fragment.Progress(reader)
          }!!

          return Fragments(
            progress = progress
          )
        }

        fun Mapper() = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader) = Fragments(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Progress {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from this same reader, so the fragment's fields sit at the same level as
        // __typename, not in a nested object.
        val fragments = reader.run {
          Fragments(reader)
        }

        return Progress(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Progress> {
        override fun map(responseReader: ResponseReader) = Progress(responseReader)
      }
    }
  }

  companion object {
    /**
     * marshaller and invoke use these entries by index 0, 1 and 2, so reordering them pairs values
     * with the wrong fields; only progress is declared nullable.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forObject("progress", "progress", null, true, null)
    )

    /**
     * trimMargin removes leading whitespace and the '|' on each line.
     */
    val FRAGMENT_DEFINITION: String = """fragment VideoDetailsProgress on Video {
      |  __typename
      |  id
      |  progress {
      |    __typename
      |    ...Progress
      |  }
      |}""".trimMargin()

    operator fun invoke(reader: ResponseReader): VideoDetailsProgress {
      // Both required fields use !!, so a missing value throws NullPointerException.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      // When the response holds null for progress, readObject returns null and the lambda is not
      // needed.
      val progress = reader.readObject<Progress>(RESPONSE_FIELDS[2]) { reader ->
        Progress(reader)
      }

      return VideoDetailsProgress(
        __typename = __typename,
        id = id,
        progress = progress
      )
    }

    fun Mapper() = object : ResponseFieldMapper<VideoDetailsProgress> {
      override fun map(responseReader: ResponseReader) = VideoDetailsProgress(responseReader)
    }
  }
}
