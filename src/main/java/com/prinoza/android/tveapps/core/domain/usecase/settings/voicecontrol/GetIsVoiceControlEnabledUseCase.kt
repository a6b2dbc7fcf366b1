/*
 * Declares GetIsVoiceControlEnabledUseCase, which keeps one VoiceControlRepository as a private
 * property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.settings.voicecontrol

import com.prinoza.android.tveapps.core.data.repository.settings.VoiceControlRepository

class GetIsVoiceControlEnabledUseCase(
    private val voiceControlRepository: VoiceControlRepository,
)
