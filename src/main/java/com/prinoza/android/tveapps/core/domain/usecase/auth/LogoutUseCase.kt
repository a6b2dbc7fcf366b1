/*
 * Signs the user out through the auth repository, resets the shared entitlements to their
 * all-false default, then empties the index cache. The steps run in that order within one suspend
 * call, so an exception from logout stops the two later steps.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.common.IndexCache
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository
import com.prinoza.android.tveapps.core.domain.usecase.UseCase
import com.prinoza.android.tveapps.core.domain.usecase.universalsearch.RequestCapabilitiesUseCase
import kotlinx.coroutines.sync.withLock

/** Signs out, and forgets the entitlements and the screens loaded for the user. */
class LogoutUseCase(
    private val authRepository: AuthRepository,
    private val entitlementsStateHolder: EntitlementsStateHolder,
    private val requestCapabilitiesUseCase: RequestCapabilitiesUseCase,
    private val indexCache: IndexCache,
    private val downloadsRepository: DownloadsRepository,
) : UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit) {
        authRepository.logout()
        entitlementsStateHolder.clear()
        // The cache is cleared while holding its mutex, so code that also locks cacheMutex cannot
        // read or fill it mid-clear.
        indexCache.cacheMutex.withLock { indexCache.cache.clear() }
    }
}
