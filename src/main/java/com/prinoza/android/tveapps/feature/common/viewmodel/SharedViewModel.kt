/*
 * A view model that holds only the analytics setup status use case and declares no members of its
 * own.
 */
package com.prinoza.android.tveapps.feature.common.viewmodel

import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.core.domain.usecase.analytics.GetAnalyticsSetupStatusUseCase

class SharedViewModel(
    private val getAnalyticsSetupStatusUseCase: GetAnalyticsSetupStatusUseCase,
) : ViewModel()
