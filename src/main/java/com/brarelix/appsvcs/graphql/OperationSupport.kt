/*
 * Gives hand-written Apollo operations what generated ones carry. A GraphQLOperation subclass
 * supplies the query text, the operation name and a function that builds its data from a
 * ResponseReader, and inherits parsing, request bodies and an id derived from the text. Variable
 * pairs pass through definedValues into both the value map and a marshaller that writes them with
 * writeValue. Operations whose answer Moshi reads declare root fields with jsonField, read them
 * with readJson into a map and wrap that map in JsonData, which writes the same fields back.
 */
package com.brarelix.appsvcs.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.brarelix.appsvcs.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/*
 * What Apollo's code generator repeats in every operation class: parsing, the request body,
 * variables and the data of operations whose answer Moshi reads.
 */

abstract class GraphQLOperation<D : Operation.Data, V : Operation.Variables>(
    private val document: String,
    private val operationName: String,
    private val mapper: (ResponseReader) -> D,
) : Operation<D, D, V> {
    override fun queryDocument(): String = document
    /**
     * The id is the lowercase hex SHA-256 of the text's UTF-8 bytes, so any edit, whitespace
     * included, gives a new id.
     */
    override fun operationId(): String = document.encodeUtf8().sha256().hex()
    private val name = object : OperationName {
        override fun name(): String = operationName
    }
    override fun name(): OperationName = name
    override fun wrapData(data: D?): D? = data
    override fun responseFieldMapper(): ResponseFieldMapper<D> = ResponseFieldMapper.invoke { mapper(it) }

    /**
     * Every parse overload ends here. ByteString input is first written into a fresh Buffer, and
     * the overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<D> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<D> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    /**
     * The short forms send no automatic persisted query and always include the query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
}

/** Values by name; an [Input] that is not defined is left out, a defined one sends its value. */
private fun definedValues(values: Array<out Pair<String, Any?>>): Map<String, Any?> =
    linkedMapOf(*values).filterValues { it !is Input<*> || it.defined }
        .mapValues { (_, value) -> if (value is Input<*>) value.value else value }

/**
 * The value map is built once, when the marshaller is made. Fields go out in the order the pairs
 * were given, and a repeated name keeps the last value.
 */
fun inputMarshaller(vararg values: Pair<String, Any?>): InputFieldMarshaller {
    val defined = definedValues(values)
    return InputFieldMarshaller.invoke { writer -> defined.forEach { (name, value) -> writer.writeValue(name, value) } }
}

/**
 * Int and Boolean keep their JSON type, and an InputType becomes a nested object through its own
 * marshaller. A list is written item by item as strings. Anything else goes as its toString text,
 * so a Long 5 is sent as "5", and null is written through writeString.
 */
private fun InputFieldWriter.writeValue(name: String, value: Any?) {
    when (value) {
        is Int -> writeInt(name, value)
        is Boolean -> writeBoolean(name, value)
        is InputType -> writeObject(name, value.marshaller())
        is List<*> -> writeList(name) { items -> value.forEach { items.writeString(it?.toString()) } }
        else -> writeString(name, value?.toString())
    }
}

/**
 * Both members come from the same pairs and are fixed at construction, so valueMap and marshaller
 * agree.
 */
open class OperationVariables(vararg values: Pair<String, Any?>) : Operation.Variables() {
    private val defined = definedValues(values)
    private val marshaller = inputMarshaller(*values)
    override fun valueMap(): Map<String, Any?> = defined
    override fun marshaller(): InputFieldMarshaller = marshaller
}

/** A root field read as the server's JSON. */
fun jsonField(name: String): ResponseField.CustomTypeField =
    ResponseField.forCustomType(name, name, null, true, CustomType.JSON, null)

/**
 * Each name is read as a nullable JSON custom-type field, and the map keeps the names' order.
 */
fun ResponseReader.readJson(vararg names: String): Map<String, Any?> =
    names.associateWith { readCustomType<Any>(jsonField(it)) }

/** Data of an operation whose root fields only Moshi reads: written back as they came. */
open class JsonData(val fields: Map<String, Any?>) : Operation.Data {
    /**
     * Fields are written with jsonField again, so a map from readJson goes back under the same
     * names and type.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        fields.forEach { (name, value) -> writer.writeCustom(jsonField(name), value) }
    }
}
