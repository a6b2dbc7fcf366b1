/*
 * An empty class with no state or members.
 */
package com.prinoza.android.tveapps.core.domain.mapper.download

class VideoDetailsToJsonModelMapper
