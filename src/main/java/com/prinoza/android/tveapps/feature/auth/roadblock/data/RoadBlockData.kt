/*
 * Value holder for the roadblock screen texts and image; every field defaults to empty, never
 * null.
 */
package com.prinoza.android.tveapps.feature.auth.roadblock.data

data class RoadBlockData(
    val descriptionText: String = "",
    val headerText: String = "",
    val image: String = "",
    val imageCaptionText: String = "",
    val priceText1: String = "",
    val priceText2: String = ""
)
