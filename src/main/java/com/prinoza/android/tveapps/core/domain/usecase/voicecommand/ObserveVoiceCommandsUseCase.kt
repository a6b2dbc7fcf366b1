/*
 * Declares ObserveVoiceCommandsUseCase, which keeps one VoiceCommandRepository as a private
 * property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.voicecommand

import com.prinoza.android.tveapps.core.data.repository.voicecommand.VoiceCommandRepository

class ObserveVoiceCommandsUseCase(
    private val voiceCommandRepository: VoiceCommandRepository,
)
