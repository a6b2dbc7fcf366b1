/*
 * Registers Koin bindings. A single entry is built once per container on first request, and a
 * factory entry is built anew on every injection. Only the connection observer is created eagerly,
 * when Koin starts.
 */
package com.prinoza.android.tveapps.core.inject.provider

import com.prinoza.android.tveapps.core.common.CoroutineDispatchersHolder
import com.prinoza.android.tveapps.core.data.repository.chromecast.MediaInfoTransformer
import com.prinoza.android.tveapps.core.data.repository.chromecast.TVEMediaInfoTransformer
import com.prinoza.android.tveapps.core.remote.player.urlextractor.PlaylistUrlExtractor
import com.prinoza.android.tveapps.core.troubleshooting.TroubleshootingLogManager
import com.prinoza.android.tveapps.core.utils.DeviceInfoProvider
import com.prinoza.android.tveapps.core.utils.InternetConnectionObserver
import com.prinoza.android.tveapps.core.utils.appCoroutineScope
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.BuildProviderImpl
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.PlatformProviderImpl
import com.prinoza.android.tveapps.provider.ResProvider
import com.prinoza.android.tveapps.provider.ResProviderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import stubs.profile.ProfileService

/** The device, build and resource providers and the app-wide helpers the repositories and mappers take. */
val ProviderModule = module {
    // These three are bound to their interfaces, so consumers ask for BuildProvider,
    // PlatformProvider and ResProvider rather than the Impl classes.
    single<BuildProvider> { BuildProviderImpl() }
    single<PlatformProvider> { PlatformProviderImpl(androidContext()) }
    single<ResProvider> { ResProviderImpl(androidContext()) }
    single { CoroutineDispatchersHolder() }
    // Resolves only when requested with the appCoroutineScope qualifier. SupervisorJob keeps one
    // failing child from cancelling the scope or its siblings.
    single<CoroutineScope>(appCoroutineScope) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    // Eager creation runs init at startup, so isConnected answers from the stored
    // ConnectivityManager instead of its fallback.
    single(createdAtStart = true) { InternetConnectionObserver.apply { init(androidContext()) } }
    single { ProfileService() }
    single { TroubleshootingLogManager() }
    // Each PlaylistUrlExtractor builds its own default OkHttpClient with redirects off, so every
    // injection gets a fresh client.
    factory { PlaylistUrlExtractor() }
    factory { DeviceInfoProvider(androidContext()) }
    factory { MediaInfoTransformer() }
    factory { TVEMediaInfoTransformer() }
}
