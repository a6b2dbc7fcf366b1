/*
 * Searches specials by title through searchSpecials, selecting the Selections.SPECIAL fields that
 * GetAllSpecialsQuery also uses. Data wraps the JSON under searchSpecials.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.OperationVariables
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetSpecialsSearchResultsQuery(
    val title: Input<String>,
) : GraphQLOperation<GetSpecialsSearchResultsQuery.Data, GetSpecialsSearchResultsQuery.Variables>(QUERY_DOCUMENT, "GetSpecialsSearchResults", ::Data),
    Query<GetSpecialsSearchResultsQuery.Data, GetSpecialsSearchResultsQuery.Data, GetSpecialsSearchResultsQuery.Variables> {

    override fun variables(): Variables = Variables(title)

    /**
     * The pair name title matches the $title declared in QUERY_DOCUMENT.
     */
    class Variables(title: Input<String>) :
        OperationVariables("title" to title)

    class Data(reader: ResponseReader) : JsonData(reader.readJson("searchSpecials"))

    companion object {
        val QUERY_DOCUMENT: String = Selections.document("query GetSpecialsSearchResults(${'$'}title: String) { searchSpecials(title: ${'$'}title) { ${Selections.SPECIAL} } }")
    }
}
