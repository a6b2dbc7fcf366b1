package com.prinoza.android.tveapps.core.domain.mapper

/** Maps a server model to a domain model; null when the model gives nothing to show. */
interface DomainMapper<in I, out O> {
    operator fun invoke(model: I): O?
}
