/*
 * Holds only the analytics setup status repository, given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.analytics

import com.prinoza.android.tveapps.core.data.repository.analytics.AnalyticsSetupStatusRepository

class GetAnalyticsSetupStatusUseCase(
    private val analyticsSetupStatusRepository: AnalyticsSetupStatusRepository,
)
