/*
 * Declares SaveTroubleshootingSessionUseCase, which keeps one TroubleshootingRepository as a
 * private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.troubleshooting

import com.prinoza.android.tveapps.core.data.repository.troubleshooting.TroubleshootingRepository

class SaveTroubleshootingSessionUseCase(
    private val troubleshootingRepository: TroubleshootingRepository,
)
