/*
 * Fetches the app configuration tree in one request with no variables: brand settings and screen
 * texts, native messages and vendor settings. Data only wraps what readJson returns for config, so
 * callers read the nested keys themselves.
 */
package com.brarelix.appsvcs.graphql.queries.shared

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.GraphQLOperation
import com.brarelix.appsvcs.graphql.JsonData
import com.brarelix.appsvcs.graphql.Selections
import com.brarelix.appsvcs.graphql.readJson

class GetConfigQuery : GraphQLOperation<GetConfigQuery.Data, Operation.Variables>(QUERY_DOCUMENT, "GetConfig", ::Data),
    Query<GetConfigQuery.Data, GetConfigQuery.Data, Operation.Variables> {

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    class Data(reader: ResponseReader) : JsonData(reader.readJson("config"))

    companion object {
        /**
         * Each selected object, from config down, asks for __typename. The brand branch holds
         * policy URLs, purchase product ids and per-screen texts and errors. The native branch
         * holds roadBlock messages, and the vendor branch holds argus, adobePass and cdnDecision
         * settings.
         */
        val QUERY_DOCUMENT: String = Selections.document("query GetConfig { config { __typename brand { __typename privacyPolicyURL termsAndConditionsURL monthlyInAppPurchaseProductId yearlyInAppPurchaseProductId screens { __typename roadblock { __typename image descriptionText headerText imageCaptionText priceText1 priceText2 } launch { __typename errors { __typename unknown { __typename header details button1Text } } } forgotPassword { __typename errors { __typename checkEmail { __typename header details button1Text } accountLocked { __typename header details button1Text } } } chooseAPlan { __typename monthlyPlanPriceText yearlyPlanPriceText yearlyPlanHeaderText2 } } } native { __typename messages { __typename roadBlock { __typename header details } } } vendor { __typename argus { __typename enabled url } adobePass { __typename requestorId } cdnDecision { __typename assetTypesKey switchKey } } } }")
    }
}
