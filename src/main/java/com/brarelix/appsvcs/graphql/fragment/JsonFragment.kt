package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.jsonField
import com.brarelix.appsvcs.graphql.readJson

/**
 * A fragment whose fields only Moshi reads (through its mapper): each top-level field is kept as
 * the server sent it.
 */
abstract class JsonFragment(val fields: Map<String, Any?>) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        fields.forEach { (name, value) -> writer.writeCustom(jsonField(name), value) }
    }
}

/** The response names at the top level of a selection set ("a: b" gives a; inline fragments are entered). */
internal fun topLevelFields(selection: String): List<String> {
    val names = LinkedHashSet<String>()
    val tokens = Regex("""\.\.\.|[{}:]|[A-Za-z_][A-Za-z0-9_]*""").findAll(selection).map { it.value }.toList()
    var depth = 0
    val fragmentDepths = ArrayDeque<Int>()
    var i = 0
    while (i < tokens.size) {
        val token = tokens[i]
        when {
            token == "{" -> depth++
            token == "}" -> { depth--; if (fragmentDepths.lastOrNull() == depth) fragmentDepths.removeLast() }
            token == "..." -> { fragmentDepths.addLast(depth); i += 3; continue }
            depth == fragmentDepths.size -> names.add(token).also { if (tokens.getOrNull(i + 1) == ":") i += 2 }
        }
        i++
    }
    return names.toList()
}

internal fun ResponseReader.readFields(selection: String): Map<String, Any?> =
    readJson(*topLevelFields(Selections.expand(selection)).toTypedArray())
