/*
 * Declares UpdateVideoProgressUseCase, which holds both the remote and the local progress use
 * cases as private properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

class UpdateVideoProgressUseCase(
    private val updateRemoteVideoProgressUseCase: UpdateRemoteVideoProgressUseCase,
    private val updateLocalVideoProgressUseCase: UpdateLocalVideoProgressUseCase,
)
