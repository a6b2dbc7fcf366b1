package com.prinoza.android.tveapps.core.data.repository.analytics

/** Whether the analytics SDKs have been set up in this process. */
class AnalyticsSetupStatusRepository
