package com.prinoza.android.tveapps.core.domain.mapper.show

import com.prinoza.android.tveapps.provider.ResProvider

class EpisodeDomainMapper(
    private val resProvider: ResProvider,
    private val dateFormat: DateFormat,
) {
    /** How an episode's air date is shown: the year only, or the full date. */
    enum class DateFormat { YEAR, FULL }
}
