/*
 * Models one GraphQL ListSpecialItem result for the Apollo client, reading it from a response into
 * immutable data classes and writing it back through a marshaller. Each level pairs an
 * invoke(reader) factory with a marshaller() that uses the same RESPONSE_FIELDS entries, so
 * indexes must match between reading and writing. The nested Doc holds a Fragments wrapper whose
 * SpecialPreviewNoProgress is parsed from the same reader as Doc itself.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.brarelix.appsvcs.graphql.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ListSpecialItemNoProgress(
  val __typename: String  = "ListSpecialItem",
  val id: String,
  val type: String?,
  val doc: Doc?
) : com.apollographql.apollo.api.GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The cast is needed because RESPONSE_FIELDS is typed as plain ResponseField, while
    // writeCustom takes the CustomTypeField created for CustomType.ID.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], type)
    writer.writeObject(RESPONSE_FIELDS[3], doc?.marshaller())
  }

  companion object {
    operator fun invoke(reader: ResponseReader): ListSpecialItemNoProgress {
      // Fields declared non-optional (false) are forced with !!, so a missing __typename or id
      // throws a NullPointerException instead of building a partial object.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val type = reader.readString(RESPONSE_FIELDS[2])
      // doc is nullable, so a null doc yields a null property and the marshaller writes a null
      // object.
      val doc = reader.readObject<Doc>(RESPONSE_FIELDS[3]) { reader ->
        Doc(reader)
      }

      return ListSpecialItemNoProgress(
        __typename = __typename,
        id = id,
        type = type,
        doc = doc
      )
    }

    /**
     * trimMargin strips everything up to each leading bar, giving the query text sent for this
     * fragment.
     */
    val FRAGMENT_DEFINITION: String = """|fragment ListSpecialItemNoProgress on ListSpecialItem {
      |  __typename
      |  id
      |  type
      |  doc {
      |    __typename
      |    ...SpecialPreviewNoProgress
      |  }
      |}""".trimMargin()

    /**
     * Order matters: invoke and marshaller address entries by index 0 through 3.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forObject("doc", "doc", null, true, null)
      )

    /**
     * Gives Apollo a mapper that simply delegates to invoke.
     */
    fun Mapper(): ResponseFieldMapper<ListSpecialItemNoProgress> = ResponseFieldMapper { reader ->
      ListSpecialItemNoProgress(reader)
    }
  }

  data class Doc(
    val __typename: String = "Special",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written into the same writer, not as a nested object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Doc {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from this same reader, so its fields come from the doc object's own
        // level.
        val fragments = Fragments(reader)

        return Doc(
          __typename = __typename,
          fragments = fragments
        )
      }

      /**
       * Only index 0 is read or written here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
        )

      fun Mapper(): ResponseFieldMapper<Doc> = ResponseFieldMapper { reader ->
        Doc(reader)
      }
    }

    data class Fragments(
      val specialPreviewNoProgress: SpecialPreviewNoProgress
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(specialPreviewNoProgress.marshaller())
      }

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment is required; if readFragment returns null, !! throws.
          val specialPreviewNoProgress = reader.readFragment<SpecialPreviewNoProgress>(RESPONSE_FIELDS[0]) { reader ->
            SpecialPreviewNoProgress(reader)
          }!!

          return Fragments(
            specialPreviewNoProgress = specialPreviewNoProgress
          )
        }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
          )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }
  }
}
