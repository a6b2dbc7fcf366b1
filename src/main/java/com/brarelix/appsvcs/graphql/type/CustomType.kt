package com.brarelix.appsvcs.graphql.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
    ID {
        override fun typeName(): String = "ID"
        override fun className(): String = "kotlin.String"
    },

    /** A value read as the server sent it (objects as maps, lists as lists); Moshi reads it later. */
    JSON {
        override fun typeName(): String = "JSON"
        override fun className(): String = "kotlin.Any"
    },
}
