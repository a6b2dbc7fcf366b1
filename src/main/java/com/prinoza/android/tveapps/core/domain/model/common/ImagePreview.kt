package com.prinoza.android.tveapps.core.domain.model.common

/** The images of a tile: square and wide. */
data class ImagePreview(
    val square: String? = null,
    val wide: String? = null,
) {
    companion object {
        val empty = ImagePreview()
    }
}
