/*
 * Declares a ViewModel that takes five collaborators and keeps each as a private property. They
 * are the developer-options repository, use cases to get and save a troubleshooting session and to
 * disable troubleshooting logging, and the troubleshooting log manager.
 */
package com.prinoza.android.tveapps.base.feature.settings.troubleshooting

import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.DisableTroubleshootingLoggingUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.GetTroubleshootingSessionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.SaveTroubleshootingSessionUseCase
import com.prinoza.android.tveapps.core.troubleshooting.TroubleshootingLogManager

/**
 * The constructor takes arguments, so creating this through a ViewModelProvider needs a factory or
 * injection that supplies all five.
 */
class TroubleshootingViewModel(
    private val devOptionsRepository: DevOptionsRepository,
    private val getTroubleshootingSessionUseCase: GetTroubleshootingSessionUseCase,
    private val saveTroubleshootingSessionUseCase: SaveTroubleshootingSessionUseCase,
    private val disableTroubleshootingLoggingUseCase: DisableTroubleshootingLoggingUseCase,
    private val troubleshootingLogManager: TroubleshootingLogManager,
) : ViewModel()
