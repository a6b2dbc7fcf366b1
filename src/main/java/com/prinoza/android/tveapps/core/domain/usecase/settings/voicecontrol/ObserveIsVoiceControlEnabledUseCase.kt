/*
 * Declares ObserveIsVoiceControlEnabledUseCase, which keeps the VoiceControlRepository type that
 * the get and set use cases also hold.
 */
package com.prinoza.android.tveapps.core.domain.usecase.settings.voicecontrol

import com.prinoza.android.tveapps.core.data.repository.settings.VoiceControlRepository

class ObserveIsVoiceControlEnabledUseCase(
    private val voiceControlRepository: VoiceControlRepository,
)
