/*
 * Declares a class that stores a ConcurrencyMonitoringRepository, an ObserveCurrentUserUseCase,
 * GetAdobeUserMetadataUseCase, an MVPDRepository and a CoroutineScope, all supplied at
 * construction. The scope comes from the caller, so its lifetime is set outside this class.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.concurrency.ConcurrencyMonitoringRepository
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.GetAdobeUserMetadataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentUserUseCase
import kotlinx.coroutines.CoroutineScope

class ConcurrencyMonitor(
    private val concurrencyMonitoringRepository: ConcurrencyMonitoringRepository,
    private val observeCurrentUserUseCase: ObserveCurrentUserUseCase,
    private val getAdobeUserMetadataUseCase: GetAdobeUserMetadataUseCase,
    private val mvpdRepository: MVPDRepository,
    private val coroutineScope: CoroutineScope,
)
