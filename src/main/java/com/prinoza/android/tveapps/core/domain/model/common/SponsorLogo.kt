package com.prinoza.android.tveapps.core.domain.model.common

/** The sponsor of a tile or a row: its logo image, its text, and whether it shows on VOD. */
data class SponsorLogo(
    val img: String? = null,
    val text: String? = null,
    val vodEnable: Boolean = false,
)
