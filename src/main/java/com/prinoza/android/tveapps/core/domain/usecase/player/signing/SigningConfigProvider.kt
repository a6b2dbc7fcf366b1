package com.prinoza.android.tveapps.core.domain.usecase.player.signing

import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase

/** What a signature names and how long it holds. */
class SigningConfigProvider(private val getConfigUseCase: GetConfigUseCase) {

    /** The account the signature is made for: the config's requestor id, else "". */
    fun getAccountId(): String = getConfigUseCase(Unit).getSafeData()?.vendor?.adobePass?.requestorId.orEmpty()

    val validitySeconds: Long = 3600
}
