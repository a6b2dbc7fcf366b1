/*
 * Declares the Koin module that builds the app's repositories, so callers ask for them by type and
 * Koin fills each constructor argument through get(). Definitions marked single are created once,
 * on first request, and shared; those marked factory give a fresh instance on every request, so
 * they share no state between users. Two definitions, the auth repository and the downloads
 * repository, pick their implementation at creation time from BuildProvider and PlatformProvider.
 * Order inside the module does not matter, since each get() runs only when its instance is built.
 */
package com.prinoza.android.tveapps.core.inject.repository

import com.prinoza.android.tveapps.core.data.common.IndexCache
import com.prinoza.android.tveapps.core.data.repository.analytics.AnalyticsSetupStatusRepository
import com.prinoza.android.tveapps.core.data.repository.appstate.AppStateRepository
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.adobe.AdobeAuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.adobe.AdobeManager
import com.prinoza.android.tveapps.core.data.repository.auth.adobe.LastProviderUsedRepository
import com.prinoza.android.tveapps.core.data.repository.auth.regcode.RegCodeAuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.data.repository.billing.google.GoogleBillingWrapper
import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository
import com.prinoza.android.tveapps.core.data.repository.cdn.CdnDecisionRepository
import com.prinoza.android.tveapps.core.data.repository.concurrency.ConcurrencyMonitoringRepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepositoryImpl
import com.prinoza.android.tveapps.core.data.repository.detail.ProgramDetailRepository
import com.prinoza.android.tveapps.core.data.repository.documentary.DocumentaryRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepositoryImpl
import com.prinoza.android.tveapps.core.data.repository.downloads.FakeDownloadsRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.SettingsRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.SettingsRepositoryImpl
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.data.repository.error.ErrorReporting
import com.prinoza.android.tveapps.core.data.repository.home.HomeScreenRepository
import com.prinoza.android.tveapps.core.data.repository.iterable.IterableRepository
import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.data.repository.movie.MovieRepository
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.data.repository.program.ProgramRepository
import com.prinoza.android.tveapps.core.data.repository.push.PushSettingRepository
import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.core.data.repository.settings.VoiceControlRepository
import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository
import com.prinoza.android.tveapps.core.data.repository.troubleshooting.TroubleshootingRepository
import com.prinoza.android.tveapps.core.data.repository.update.UpdateRepository
import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository
import com.prinoza.android.tveapps.core.data.repository.voicecommand.VoiceCommandRepository
import com.prinoza.android.tveapps.core.data.repository.watchedepisodes.WatchedEpisodesRepository
import com.prinoza.android.tveapps.core.domain.usecase.search.ListSearchQuerrySharedPrefRepository
import com.prinoza.android.tveapps.core.utils.appCoroutineScope
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.Platform
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.isPortable

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val RepositoryModule = module {
    single { IndexCache() }
    // The bind adds ConfigRepository as a second type for this one single, so asking for
    // ConfigRepository or ConfigRepositoryImpl returns the same shared object.
    single { ConfigRepositoryImpl(get(), get()) } bind ConfigRepository::class
    single { AnalyticsSetupStatusRepository() }

    // Factories here build a new repository on every injection, so anything they cache lives only
    // as long as the object that asked for it.
    factory { HomeScreenRepository(get(), get()) }
    factory { MovieRepository(get(), get()) }
    factory { ListSearchQuerrySharedPrefRepository(get()) }
    factory { ShowRepository(get(), get()) }
    factory { CdnDecisionRepository(get()) }
    factory { DevOptionsRepository(get()) }
    factory { VideoRepository(get(), get()) }

    single { NewsletterRepository(get(), get(), get()) }
    single { WatchedEpisodesRepository(get()) }
    single { MVPDRepository(get(), get()) }

    // Kept as a single so that the auth selection below, which fetches it through get(), hands out
    // this same instance rather than building another.
    single{RegCodeAuthRepository(get(),get(),get())}
    single { AdobeManager(get(),get()) }

    // SVOD builds authenticate through SSO; otherwise the platform decides between Adobe and reg code.
    single<AuthRepository> {
        if (get<BuildProvider>().isSVODBuild) {
            get<SSORepository>()
        } else {
            when (get<PlatformProvider>().getPlatform()) {
                // AdobeAuthRepository is constructed directly rather than resolved from Koin, so
                // it exists only as this AuthRepository instance. For example, a non-SVOD build on
                // FIRE_TV gets Adobe, while any platform not listed falls to reg code.
                Platform.FIRE_TV, Platform.MOBILE, Platform.TABLET -> AdobeAuthRepository()
                else -> get<RegCodeAuthRepository>()
            }
        }
    }

    single { LastProviderUsedRepository(get()) }
    // Typed only as SSORepository, so this instance can be fetched by that interface but not by
    // ProfileAuthRepository.
    single<SSORepository> { ProfileAuthRepository(get(), get(), get()) }
    factory { ProgramDetailRepository(get()) }
    factory { PlayListRepository(get()) }
    factory { ConcurrencyMonitoringRepository() }
    factory { DocumentaryRepository(get(), get()) }

    single { EntitlementsRepository(get(), get(), get()) }

    factory { VoiceControlRepository(get()) }
    single { VoiceCommandRepository() }
    factory { ProgramRepository(get()) }
    single { AppStateRepository(get()) }
    // Real downloads only for SVOD builds on portable devices.
    single<DownloadsRepository> {
        val buildProvider: BuildProvider = get()
        val platformProvider: PlatformProvider = get()
        // Both conditions must hold: an SVOD build where isPortable() is false, or a non-SVOD
        // build on a phone, gets FakeDownloadsRepository.
        if (buildProvider.isSVODBuild && platformProvider.isPortable()) {
            // The coroutine scope is looked up by the appCoroutineScope qualifier, and the
            // application context is passed so this long-lived single does not keep an Activity
            // alive.
            DownloadsRepositoryImpl(get(appCoroutineScope),
                androidContext().applicationContext,
                get(),
                get(),
                get())
        } else {
            FakeDownloadsRepository()
        }
    }

    single<BillingWrapper> {
        val context = androidContext().applicationContext
        // SubscribeRepository is a factory, so the billing wrapper keeps the one instance created
        // here for its whole life, separate from the instances other classes receive.
        val subscribeRepository:SubscribeRepository = get()
        GoogleBillingWrapper(context,subscribeRepository )
    }
    factory {
        SubscribeRepository(
            get(),
            get()
        )
    }

    single<SettingsRepository> { SettingsRepositoryImpl(get()) }
    single { PushSettingRepository(get()) }
    single { UpdateRepository(get()) }
    // The fourth argument is the same qualified coroutine scope that the downloads repository
    // receives.
    single { PolicyRepository(get(), get(), get(), get(appCoroutineScope)) }
    single { IterableRepository(get(), get()) }
    factory { TroubleshootingRepository(get()) }
    single { CampaignRepository() }
    // As a single, every caller reports errors through one shared instance built on first request.
    single { ErrorReporting(get(), get()) }
}
