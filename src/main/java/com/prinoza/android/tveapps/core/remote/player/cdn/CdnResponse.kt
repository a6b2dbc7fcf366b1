package com.prinoza.android.tveapps.core.remote.player.cdn

/** The CDN decision service's answer: the CDNs to use, best first. */
data class CdnResponse(val cdns: List<Cdn>) {
    /** One CDN; [custom] holds its provider and the asset-type and switch values. */
    data class Cdn(val custom: Map<String, String>?)
}
