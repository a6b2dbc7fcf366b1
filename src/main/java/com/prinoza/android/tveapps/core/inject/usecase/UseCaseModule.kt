/*
 * Registers the app's domain use cases in a Koin module so that other components can request them
 * by type. Almost every entry is a factory, so each resolution builds a new instance and resolves
 * that instance's constructor arguments from the container. The two entitlement entries are
 * singles, and they form the shared state that the auth, logout and SVOD observer use cases all
 * receive. Where the app flavor or brand matters, a definition reads BuildProvider when it is
 * resolved and returns one of two classes under a common supertype. Definitions are looked up
 * lazily, so their order here has no effect. Every type they request must be defined in the
 * container by the time get runs.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import android.content.Context

import com.prinoza.android.tveapps.core.data.common.IndexCache
import com.prinoza.android.tveapps.core.data.repository.appstate.AppStateRepository
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.data.repository.billing.ObservePurchasesUpdatedUseCase
import com.prinoza.android.tveapps.core.data.repository.concurrency.ConcurrencyMonitoringRepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.detail.ProgramDetailRepository
import com.prinoza.android.tveapps.core.data.repository.documentary.DocumentaryRepository
import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.data.repository.iterable.IterableRepository
import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.data.repository.movie.MovieRepository
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.data.repository.program.ProgramRepository
import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.core.data.repository.settings.VoiceControlRepository
import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository
import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository
import com.prinoza.android.tveapps.core.data.repository.voicecommand.VoiceCommandRepository
import com.prinoza.android.tveapps.core.data.repository.watchedepisodes.WatchedEpisodesRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.EpisodeToProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.MoviePreviewDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.MovieToProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.SpecialPreviewDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.SpecialToProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.VideoDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.documentary.DocumentaryIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.download.VideoDetailsToJsonModelMapper
import com.prinoza.android.tveapps.core.domain.mapper.movie.MovieIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.mvpd.MVPDProviderItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.LiveTvDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.UpNextRecommendationsDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.VideoDetailsDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.search.SearchDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.EpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.ShowIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.topic.TopicDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.analytics.GetAnalyticsSetupStatusUseCase
import com.prinoza.android.tveapps.core.domain.usecase.analytics.SetAnalyticsSetupStatusUseCase
import com.prinoza.android.tveapps.core.domain.usecase.appstate.GetAppUpdateStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.appstate.IncrementVideoSessionCountUseCase
import com.prinoza.android.tveapps.core.domain.usecase.appstate.IsSignInPromptDisplayedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.appstate.SetIsProfileSignInPromptDisplayedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.appstate.ShouldSendThreeVideoViewUseCase
import com.prinoza.android.tveapps.core.domain.usecase.appstate.ShouldShowProfileSignInPromptUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileAuthStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileExistenceAndRegisterUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileExistenceAndSendForgotPasswordUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProviderAuthStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserAuthStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserCredentialsChangedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.EntitlementsStateHolder
import com.prinoza.android.tveapps.core.domain.usecase.auth.GetAdobeUserMetadataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.GetLastProviderUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.GetRegCodeUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.GooglePlayServicesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.IGoogleApiAvailabilityError
import com.prinoza.android.tveapps.core.domain.usecase.auth.IsUserSignInIntoProfileUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.IsUserSignInWithProviderUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LoginAndCheckSubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LoginUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveAnalyticsUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentProfileUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentSvodUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentTveProfileUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentTveUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveMVPDNavigateToUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveSvodAnalyticsUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveTveAnalyticsUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ProfileLogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.RefreshEntitlementsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.SetLastProviderUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.SynchronizeProgressUseCase
import com.prinoza.android.tveapps.core.domain.usecase.campaign.ClearCampaignUseCase
import com.prinoza.android.tveapps.core.domain.usecase.campaign.GetCampaignUseCase
import com.prinoza.android.tveapps.core.domain.usecase.campaign.SetCampaignUseCase
import com.prinoza.android.tveapps.core.domain.usecase.common.FilterByGenresUseCase
import com.prinoza.android.tveapps.core.domain.usecase.common.GetPromoUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.FetchConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigFlowUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetDefaultDetailListDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetDetailListDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetEpisodeDetailUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetLmcDetailListDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetMovieDetailUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetMovieIdBySlugUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetSpecialDetailUseCase
import com.prinoza.android.tveapps.core.domain.usecase.detail.GetSpecialIdBySlugUseCase
import com.prinoza.android.tveapps.core.domain.usecase.documentary.FilterTopicsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.documentary.GetAllDocumentariesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.documentary.GetTopicDetailsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.downloads.ConvertDownloadedMetaDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.downloads.DownloadVideoUseCase
import com.prinoza.android.tveapps.core.domain.usecase.entitlements.EntitlementsUpdater
import com.prinoza.android.tveapps.core.domain.usecase.home.GetHomeScreenDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.home.GetRecommendationUseCase
import com.prinoza.android.tveapps.core.domain.usecase.hub.GetHubScreenUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.GetAcquisitionDateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.GetHashedEmailUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.GetIterableEmailUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.GetIterableUserDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.SetAcquisitionDateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.SetGeneratedUidUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.SetIterableEmailUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.SetIterableUidUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.SetSendDateToIterableUseCase
import com.prinoza.android.tveapps.core.domain.usecase.iterable.ShouldSendDateToIterableUseCase
import com.prinoza.android.tveapps.core.domain.usecase.movie.GetAllMoviesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.movie.GetAllSvodMoviesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.movie.GetAllTveMoviesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.movie.GetMoviePromoUseCase
import com.prinoza.android.tveapps.core.domain.usecase.mvpd.GetMvpdListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.IsNewsletterAvailableUseCase
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.IsNewsletterNotificationActiveUseCase
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.SubscribeToNewsletterUseCase
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.UpdateFeedsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.isNewsletterSubscribedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.BuildCastMediaInfoUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.BuildFinalPlayerUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.ConcurrencyMonitor
import com.prinoza.android.tveapps.core.domain.usecase.player.GetAdsBidsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetCDNDecisionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetLiveTvDetailsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetUpNextRecommendationUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetUpNextVideoUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetVodVideoDetailsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.IsAdsEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.IsAudioDescriptionEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.IsCcEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.SetIsAudioDescriptionEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.SetIsCcEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.UpdateLocalVideoProgressUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.UpdateRemoteVideoProgressUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.UpdateVideoProgressUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.signing.SignatureKeyProvider
import com.prinoza.android.tveapps.core.domain.usecase.player.signing.SigningConfigProvider
import com.prinoza.android.tveapps.core.domain.usecase.player.signing.VideoSignatureGenerator
import com.prinoza.android.tveapps.core.domain.usecase.playlist.GetMyListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.playlist.GetPlaylistUseCase
import com.prinoza.android.tveapps.core.domain.usecase.playlist.GetSeriesMyListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.playlist.GetYouMayLikePlaylistUseCase
import com.prinoza.android.tveapps.core.domain.usecase.privacypolicy.GetGppStringFlowUseCase
import com.prinoza.android.tveapps.core.domain.usecase.privacypolicy.GetUspStringUseCase
import com.prinoza.android.tveapps.core.domain.usecase.privacypolicy.IsCcpaApplicableUseCase
import com.prinoza.android.tveapps.core.domain.usecase.privacypolicy.IsCcpaConsentFlowUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.BuySubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.EndBillingConnectionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.IsPlayStoreSubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.IsTrialStartedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.ObserveBuySubscriptionResultUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.SetTrialStartedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.StartBillingConnectionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.SyncSubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.search.ListSearchQuerrySharedPrefRepository
import com.prinoza.android.tveapps.core.domain.usecase.search.SaveSearchQuerryUseCase
import com.prinoza.android.tveapps.core.domain.usecase.search.SearchUseCase
import com.prinoza.android.tveapps.core.domain.usecase.seriesviewer.GetSeriesViewerUseCase
import com.prinoza.android.tveapps.core.domain.usecase.seriesviewer.UpdateSeriesViewerDataUseCase
import com.prinoza.android.tveapps.core.domain.usecase.settings.GetCopyrightTextUseCase
import com.prinoza.android.tveapps.core.domain.usecase.settings.GetSettingsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.settings.voicecontrol.GetIsVoiceControlEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.settings.voicecontrol.ObserveIsVoiceControlEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.settings.voicecontrol.SetIsVoiceControlEnabledUseCase
import com.prinoza.android.tveapps.core.domain.usecase.show.GetAllShowsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.show.GetEpisodeUseCase
import com.prinoza.android.tveapps.core.domain.usecase.show.GetSeriesContinueWatchVideoUseCase
import com.prinoza.android.tveapps.core.domain.usecase.show.GetSeriesIDBySlugUseCase
import com.prinoza.android.tveapps.core.domain.usecase.show.GetSeriesSeasonUseCase
import com.prinoza.android.tveapps.core.domain.usecase.show.GetSeriesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.DisableTroubleshootingLoggingUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.GetTroubleshootingSessionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.SaveTroubleshootingSessionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.universalsearch.GetProgramByUriUseCase
import com.prinoza.android.tveapps.core.domain.usecase.universalsearch.RequestCapabilitiesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.universalsearch.SendCapabilitiesUseCase
import com.prinoza.android.tveapps.core.domain.usecase.video.AddToMyListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.video.ExistInMyListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.video.IsPlaylistIsMyListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.video.RemoveFromMyListUseCase
import com.prinoza.android.tveapps.core.domain.usecase.voicecommand.ObserveVoiceCommandsUseCase
import com.prinoza.android.tveapps.core.utils.appCoroutineScope
import com.prinoza.android.tveapps.provider.Brand
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider
import com.google.android.gms.common.GoogleApiAvailability
import com.squareup.moshi.Moshi

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Building this module runs none of these lambdas. Each lambda runs only when its type is
 * resolved, so a missing or misnamed dependency shows up as an error at that get call, not when
 * the module is created.
 */
val UseCaseModule = module {
    factory {
        FetchConfigUseCase(get<ConfigRepository>())
    }
    factory {
        GetConfigUseCase(get<ConfigRepository>())
    }
    // factoryOf resolves each constructor parameter of the referenced class by its declared type.
    // Adding a parameter to such a class needs only a matching definition somewhere in the
    // container; this line does not change.
    factoryOf(::GetHomeScreenDataUseCase)
    // The definition is registered only under GetAllMoviesUseCase. Callers must request that type,
    // because asking for GetAllSvodMoviesUseCase or GetAllTveMoviesUseCase directly finds no
    // definition.
    factory<GetAllMoviesUseCase> {
        val provider = get<BuildProvider>()
        // Because this is a factory, the flag is read again on every resolution. SVOD builds get
        // the variant that also takes ResProvider. Every other build gets the TVE variant, which
        // takes the same repository, index mapper and config use case but no ResProvider.
        if (provider.isSVODBuild) {
            GetAllSvodMoviesUseCase(
                get<MovieRepository>(),
                get<MovieIndexDomainMapper>(),
                get<ResProvider>(),
                get<GetConfigUseCase>(),
            )
        } else {
            GetAllTveMoviesUseCase(
                get<MovieRepository>(),
                get<MovieIndexDomainMapper>(),
                get<GetConfigUseCase>(),
            )
        }
    }
    factoryOf(::GetMoviePromoUseCase)
    factoryOf(::GetPromoUseCase)
    factoryOf(::GetPlaylistUseCase)
    // This class comes from the repository package but is provided here with the use cases. Like
    // every BillingWrapper user in this module, it resolves the wrapper by type, so these users
    // share one wrapper only if BillingWrapper is defined as a single.
    factory {
        ObservePurchasesUpdatedUseCase(get<BillingWrapper>())
    }
    factory {
        // The ProgramDomainMapper here is built inline from ResProvider and the two preview
        // mappers instead of being resolved. Search therefore gets its own mapper, and changes to
        // the container's ProgramDomainMapper definition, which GetTopicDetailsUseCase and
        // GetProgramByUriUseCase use, do not affect it.
        SearchUseCase(
            get<MovieRepository>(),
            get<ShowRepository>(),
            get<DocumentaryRepository>(),
            ProgramDomainMapper(
                get<ResProvider>(),
                get<MoviePreviewDomainMapper>(),
                get<SpecialPreviewDomainMapper>(),
            ),
            get<TopicDomainMapper>(),
            get<SearchDomainMapper>(),
            get<BuildProvider>(),
        )
    }
    factory {
        // Unlike movies, shows have a single implementation here. BuildProvider is passed to it as
        // an argument instead of being used to pick a class.
        GetAllShowsUseCase(
            get<ShowRepository>(),
            get<ShowIndexDomainMapper>(),
            get<BuildProvider>(),
            get<GetConfigUseCase>(),
        )
    }
    factory {
        SaveSearchQuerryUseCase(get<ListSearchQuerrySharedPrefRepository>())
    }
    factory {
        // The MVPD list use case pairs MVPDRepository with the provider item mapper.
        // MVPDRepository is also resolved by the TVE user observer and by ConcurrencyMonitor.
        GetMvpdListUseCase(
            get<MVPDRepository>(),
            get<MVPDProviderItemDomainMapper>(),
        )
    }
    factory {
        // It receives EntitlementsUpdater, which is a single, so it works through the same updater
        // and holder that RefreshEntitlementsUseCase and LoginAndCheckSubscriptionUseCase use.
        // SendCapabilitiesUseCase resolves this use case, so creating one builds this whole chain.
        CheckUserAuthStateUseCase(
            get<AuthRepository>(),
            get<SSORepository>(),
            get<EntitlementsUpdater>(),
            get<BuildProvider>(),
        )
    }
    // The SVOD branch observes through AuthRepository plus the shared EntitlementsStateHolder. The
    // TVE branch pairs AuthRepository with MVPDRepository instead. ConcurrencyMonitor resolves
    // this type, so it gets whichever variant matches the build.
    factory<ObserveCurrentUserUseCase> {
        val provider = get<BuildProvider>()
        if (provider.isSVODBuild) {
            ObserveCurrentSvodUserUseCase(
                get<AuthRepository>(),
                get<EntitlementsStateHolder>(),
            )
        } else {
            ObserveCurrentTveUserUseCase(
                get<AuthRepository>(),
                get<MVPDRepository>(),
            )
        }
    }
    // On SVOD builds, ObserveCurrentSvodUserUseCase is returned both for this type and for
    // ObserveCurrentUserUseCase, so that class has to satisfy both. Both entries are factories, so
    // the two lookups still return separate instances. On other builds the profile variant depends
    // only on SSORepository.
    factory<ObserveCurrentProfileUserUseCase> {
        val provider = get<BuildProvider>()
        if (provider.isSVODBuild) {
            ObserveCurrentSvodUserUseCase(
                get<AuthRepository>(),
                get<EntitlementsStateHolder>(),
            )
        } else {
            ObserveCurrentTveProfileUserUseCase(
                get<SSORepository>(),
            )
        }
    }
    factory {
        LoginUseCase(get<AuthRepository>())
    }
    factory {
        // Logout pulls in the shared EntitlementsStateHolder, RequestCapabilitiesUseCase,
        // IndexCache and DownloadsRepository. If any of those later depended on LogoutUseCase,
        // resolution would form a cycle, and Koin cannot build constructor-injected cycles.
        LogoutUseCase(
            get<AuthRepository>(),
            get<EntitlementsStateHolder>(),
            get<RequestCapabilitiesUseCase>(),
            get<IndexCache>(),
            get<DownloadsRepository>(),
        )
    }
    // The three factoryOf lines here take all of their arguments from the container by type.
    // BuildFinalPlayerUrlUseCase is also resolved by DownloadVideoUseCase below.
    factoryOf(::ProfileLogoutUseCase)
    factoryOf(::GetAdsBidsUseCase)
    factoryOf(::BuildFinalPlayerUrlUseCase)
    factory {
        // This provider takes no arguments. It is a factory, so every VideoSignatureGenerator
        // resolution builds a new one.
        SignatureKeyProvider()
    }
    factory {
        // The signing configuration is derived from GetConfigUseCase, so signing settings come
        // from the same config source as the rest of the app.
        SigningConfigProvider(get<GetConfigUseCase>())
    }
    factory {
        // Each generator is built from a freshly created config provider and key provider, since
        // both are factories. Through this module, nothing ties one generator's providers to
        // another's.
        VideoSignatureGenerator(
            get<SigningConfigProvider>(),
            get<SignatureKeyProvider>(),
        )
    }
    factory {
        // The video details mapper used here is also used by GetUpNextVideoUseCase.
        // DownloadVideoUseCase resolves this use case to fetch details before downloading.
        GetVodVideoDetailsUseCase(
            get<VideoRepository>(),
            get<VideoDetailsDomainMapper>(),
        )
    }
    factory {
        // Remote progress updates get IndexCache alongside VideoRepository. The add and remove
        // my-list use cases and LogoutUseCase take the same IndexCache type, so they act on one
        // cache only if IndexCache is registered as a single.
        UpdateRemoteVideoProgressUseCase(
            get<VideoRepository>(),
            get<IndexCache>(),
        )
    }
    factory {
        UpdateLocalVideoProgressUseCase(get<DownloadsRepository>())
    }
    factory {
        // This composes the remote and local progress use cases defined just above. Each
        // resolution builds new instances of both, and the local one in turn uses
        // DownloadsRepository.
        UpdateVideoProgressUseCase(
            get<UpdateRemoteVideoProgressUseCase>(),
            get<UpdateLocalVideoProgressUseCase>(),
        )
    }
    factory {
        // Movie and special details both read ProgramDetailRepository and differ only in the
        // mapper. The movie and special slug lookups further down use the same repository.
        GetMovieDetailUseCase(
            get<ProgramDetailRepository>(),
            get<MovieToProgramDomainMapper>(),
        )
    }
    factory {
        GetSpecialDetailUseCase(
            get<ProgramDetailRepository>(),
            get<SpecialToProgramDomainMapper>(),
        )
    }
    // The choice is made by brand, not by the SVOD flag: Brand.LMC gets the LMC implementation and
    // every other brand gets the default one. Both receive identical arguments, so the difference
    // lies entirely in the class chosen. Callers must request GetDetailListDataUseCase itself.
    factory<GetDetailListDataUseCase> {
        val provider = get<BuildProvider>()
        if (provider.getBrand() == Brand.LMC) {
            GetLmcDetailListDataUseCase(
                get<PlayListRepository>(),
                get<PlaylistItemDomainMapper>(),
                get<ResProvider>(),
                get<BuildProvider>(),
                get<PlatformProvider>(),
            )
        } else {
            GetDefaultDetailListDataUseCase(
                get<PlayListRepository>(),
                get<PlaylistItemDomainMapper>(),
                get<ResProvider>(),
                get<BuildProvider>(),
                get<PlatformProvider>(),
            )
        }
    }
    factory {
        // Adding to and removing from my list both take VideoRepository and IndexCache. The
        // existence check that follows uses only VideoRepository.
        AddToMyListUseCase(
            get<VideoRepository>(),
            get<IndexCache>(),
        )
    }
    factory {
        RemoveFromMyListUseCase(
            get<VideoRepository>(),
            get<IndexCache>(),
        )
    }
    factory {
        ExistInMyListUseCase(get<VideoRepository>())
    }
    factory {
        // Series and season lookups share ShowRepository and differ only in the domain mapper.
        GetSeriesUseCase(
            get<ShowRepository>(),
            get<SeriesDomainMapper>(),
        )
    }
    factory {
        GetSeriesSeasonUseCase(
            get<ShowRepository>(),
            get<SeasonDomainMapper>(),
        )
    }
    factory {
        GetCopyrightTextUseCase(get<GetConfigUseCase>())
    }
    factory {
        GetSettingsUseCase(get<GetConfigUseCase>())
    }
    factory {
        // The list item type is fixed when the object is constructed. An LMC build yields BOX_ART,
        // and any other brand, for example the default, yields STANDARD. BuildProvider is resolved
        // twice here: once for that check and once as a constructor argument.
        GetYouMayLikePlaylistUseCase(
            get<PlayListRepository>(),
            get<PlaylistItemDomainMapper>(),
            get<ResProvider>(),
            if (get<BuildProvider>()
                    .getBrand() == Brand.LMC
            ) GetYouMayLikePlaylistUseCase.ListItemType.BOX_ART else GetYouMayLikePlaylistUseCase.ListItemType.STANDARD,
            get<BuildProvider>(),
            get<PlatformProvider>(),
        )
    }
    factory {
        IsUserSignInIntoProfileUseCase(get<SSORepository>())
    }
    factory {
        GetUpNextVideoUseCase(
            get<VideoRepository>(),
            get<VideoDetailsDomainMapper>(),
        )
    }
    factory {
        // The recommendation mapper chain is built inline. A ProgramDomainMapper made from
        // ResProvider and the preview mappers feeds a PlaylistItemDomainMapper, together with the
        // resolved video and topic mappers, and that feeds UpNextRecommendationsDomainMapper.
        // Changes to the container's PlaylistItemDomainMapper or ProgramDomainMapper definitions
        // do not reach this chain.
        GetUpNextRecommendationUseCase(
            get<PlayListRepository>(),
            UpNextRecommendationsDomainMapper(
                PlaylistItemDomainMapper(
                    ProgramDomainMapper(
                        get<ResProvider>(),
                        get<MoviePreviewDomainMapper>(),
                        get<SpecialPreviewDomainMapper>(),
                    ),
                    get<VideoDomainMapper>(),
                    get<TopicDomainMapper>(),
                ),
            ),
        )
    }
    factory {
        GetLiveTvDetailsUseCase(
            get<VideoRepository>(),
            get<LiveTvDomainMapper>(),
        )
    }
    factory {
        IsUserSignInWithProviderUseCase(get<AuthRepository>())
    }
    factory {
        // The scope is looked up with the appCoroutineScope qualifier, so it must be registered
        // under that qualifier; an unqualified CoroutineScope definition would not match. The
        // monitor itself is a factory, so separate monitors can coexist, all given the scope bound
        // to that qualifier. It observes the SVOD or TVE user according to the build.
        ConcurrencyMonitor(
            get<ConcurrencyMonitoringRepository>(),
            get<ObserveCurrentUserUseCase>(),
            get<GetAdobeUserMetadataUseCase>(),
            get<MVPDRepository>(),
            get<CoroutineScope>(appCoroutineScope),
        )
    }
    factory {
        GetEpisodeUseCase(
            get<EpisodeDomainMapper>(),
            get<ShowRepository>(),
        )
    }
    factory {
        FilterByGenresUseCase(get<ResProvider>())
    }
    factory {
        // Documentaries take the same four kinds of argument as the SVOD movies variant:
        // repository, index mapper, ResProvider and config. Unlike movies, there is no flavor
        // branch.
        GetAllDocumentariesUseCase(
            get<DocumentaryRepository>(),
            get<DocumentaryIndexDomainMapper>(),
            get<ResProvider>(),
            get<GetConfigUseCase>(),
        )
    }
    factory {
        // Unlike SearchUseCase, this resolves ProgramDomainMapper from the container. Its program
        // mapping therefore follows whatever that definition provides.
        GetTopicDetailsUseCase(
            get<DocumentaryRepository>(),
            get<ProgramDomainMapper>(),
            get<ResProvider>(),
        )
    }
    factory {
        FilterTopicsUseCase()
    }
    factory {
        // Whether ads are enabled depends on both the build information and DevOptionsRepository.
        IsAdsEnabledUseCase(
            get<BuildProvider>(),
            get<DevOptionsRepository>(),
        )
    }
    factory {
        // The closed caption getter and setter both go through VideoRepository. The audio
        // description pair near the end of the module is wired with factoryOf instead.
        IsCcEnabledUseCase(get<VideoRepository>())
    }
    factory {
        SetIsCcEnabledUseCase(get<VideoRepository>())
    }
    factory {
        GetEpisodeDetailUseCase(
            get<ShowRepository>(),
            get<EpisodeToProgramDomainMapper>(),
        )
    }
    factory {
        // The observe, set and get voice control use cases all take VoiceControlRepository as
        // their only argument.
        ObserveIsVoiceControlEnabledUseCase(get<VoiceControlRepository>())
    }
    factory {
        SetIsVoiceControlEnabledUseCase(get<VoiceControlRepository>())
    }
    factory {
        GetIsVoiceControlEnabledUseCase(get<VoiceControlRepository>())
    }
    single {
        // There is one EntitlementsStateHolder per container. LogoutUseCase, the SVOD user and
        // analytics observers, and EntitlementsUpdater all receive this same object, so any state
        // it keeps is seen by every one of them. The untyped get takes its type from the
        // constructor's first parameter.
        EntitlementsStateHolder(get(), get<Moshi>())
    }
    single {
        // EntitlementsUpdater is also a single and wraps the holder above.
        // CheckUserAuthStateUseCase, RefreshEntitlementsUseCase and
        // LoginAndCheckSubscriptionUseCase all receive this one updater.
        EntitlementsUpdater(get<EntitlementsStateHolder>())
    }
    factory {
        RefreshEntitlementsUseCase(
            get<AuthRepository>(),
            get<EntitlementsUpdater>(),
            get<BuildProvider>(),
        )
    }
    factory {
        ObserveVoiceCommandsUseCase(get<VoiceCommandRepository>())
    }
    factory {
        GetAdobeUserMetadataUseCase(get<AuthRepository>())
    }
    factory {
        // Like GetTopicDetailsUseCase, this resolves ProgramDomainMapper from the container. It
        // pairs the mapper with ProgramRepository.
        GetProgramByUriUseCase(
            get<ProgramRepository>(),
            get<ProgramDomainMapper>(),
        )
    }
    factory {
        // The five app-state entries that start here all share AppStateRepository. Only the
        // profile sign-in prompt decision also takes BuildProvider.
        ShouldSendThreeVideoViewUseCase(get<AppStateRepository>())
    }
    factory {
        IncrementVideoSessionCountUseCase(get<AppStateRepository>())
    }
    factory {
        ShouldShowProfileSignInPromptUseCase(
            get<AppStateRepository>(),
            get<BuildProvider>(),
        )
    }
    factory {
        SetIsProfileSignInPromptDisplayedUseCase(get<AppStateRepository>())
    }
    factory {
        IsSignInPromptDisplayedUseCase(get<AppStateRepository>())
    }
    factory {
        // Downloading assembles its steps from other definitions: video details, the CDN decision,
        // the final player URL builder, Moshi and the JSON model mapper. GetCDNDecisionUseCase and
        // BuildFinalPlayerUrlUseCase are factoryOf entries, so their own constructor parameters
        // must also resolve before a download use case can be created.
        DownloadVideoUseCase(
            get<ConfigRepository>(),
            get<DownloadsRepository>(),
            get<GetVodVideoDetailsUseCase>(),
            get<GetCDNDecisionUseCase>(),
            get<BuildFinalPlayerUrlUseCase>(),
            get<Moshi>(),
            get<VideoDetailsToJsonModelMapper>(),
        )
    }
    factoryOf(::ConvertDownloadedMetaDataUseCase)
    factory {
        IsPlaylistIsMyListUseCase(get<ResProvider>())
    }
    factory {
        // Login with a subscription check combines SSORepository and EntitlementsRepository, and
        // it receives the single EntitlementsUpdater. The forgot-password check below uses only
        // EntitlementsRepository.
        LoginAndCheckSubscriptionUseCase(
            get<SSORepository>(),
            get<EntitlementsRepository>(),
            get<EntitlementsUpdater>(),
        )
    }
    factoryOf(::CheckProfileExistenceAndRegisterUseCase)
    factory {
        CheckProfileExistenceAndSendForgotPasswordUseCase(get<EntitlementsRepository>())
    }
    factory {
        // Syncing a subscription spans the billing wrapper, SSO and subscribe repositories. The
        // other billing entries below take only BillingWrapper.
        SyncSubscriptionUseCase(
            get<BillingWrapper>(),
            get<SSORepository>(),
            get<SubscribeRepository>(),
        )
    }
    factory {
        ObserveBuySubscriptionResultUseCase(get<BillingWrapper>())
    }
    factory {
        BuySubscriptionUseCase(get<BillingWrapper>())
    }
    factory {
        // Starting and ending the billing connection each resolve BillingWrapper independently.
        // They act on the same connection only if the wrapper resolves to one shared instance.
        StartBillingConnectionUseCase(get<BillingWrapper>())
    }
    factory {
        EndBillingConnectionUseCase(get<BillingWrapper>())
    }
    factory {
        // The series my-list use case reads config as well as the playlist repository and its item
        // mapper.
        GetSeriesMyListUseCase(
            get<GetConfigUseCase>(),
            get<PlayListRepository>(),
            get<PlaylistItemDomainMapper>(),
        )
    }
    factory {
        // The trial-started getter and setter both use SubscribeRepository, the same repository
        // that subscription sync uses.
        IsTrialStartedUseCase(get<SubscribeRepository>())
    }
    factory {
        SetTrialStartedUseCase(get<SubscribeRepository>())
    }
    factoryOf(::GetSeriesContinueWatchVideoUseCase)
    factoryOf(::SynchronizeProgressUseCase)
    factoryOf(::BuildCastMediaInfoUseCase)
    factory {
        // Besides Context and PlatformProvider, this needs GoogleApiAvailability and an
        // IGoogleApiAvailabilityError implementation in the container. Resolution fails if either
        // is absent.
        GooglePlayServicesUseCase(
            get<Context>(),
            get<PlatformProvider>(),
            get<GoogleApiAvailability>(),
            get<IGoogleApiAvailabilityError>(),
        )
    }
    factory {
        CheckUserCredentialsChangedUseCase(
            get<SSORepository>(),
            get<BuildProvider>(),
        )
    }
    factory {
        // The CCPA check combines PolicyRepository with config. GetUspStringUseCase near the end
        // uses the repository alone.
        IsCcpaApplicableUseCase(
            get<PolicyRepository>(),
            get<GetConfigUseCase>(),
        )
    }
    factory {
        GetAppUpdateStateUseCase(
            get<GetConfigUseCase>(),
            get<BuildProvider>(),
        )
    }
    factory {
        // Sending capabilities resolves CheckUserAuthStateUseCase, so each resolution also builds
        // that use case with its repositories and the shared entitlements updater.
        // RequestCapabilitiesUseCase, below, is the one LogoutUseCase depends on.
        SendCapabilitiesUseCase(
            get<Context>(),
            get<CheckUserAuthStateUseCase>(),
            get<BuildProvider>(),
        )
    }
    factory {
        RequestCapabilitiesUseCase(
            get<Context>(),
            get<BuildProvider>(),
        )
    }
    factory {
        // The slug lookups resolve series through ShowRepository, and movies and specials through
        // ProgramDetailRepository.
        GetSeriesIDBySlugUseCase(get<ShowRepository>())
    }
    factory {
        GetMovieIdBySlugUseCase(get<ProgramDetailRepository>())
    }
    factory {
        GetSpecialIdBySlugUseCase(get<ProgramDetailRepository>())
    }
    // This uses the same SVOD/TVE split as the user observers. SVOD reads AuthRepository and the
    // shared EntitlementsStateHolder; other builds read only SSORepository. Callers must request
    // ObserveAnalyticsUserUseCase itself.
    factory<ObserveAnalyticsUserUseCase> {
        val provider = get<BuildProvider>()
        if (provider.isSVODBuild) {
            ObserveSvodAnalyticsUserUseCase(
                get<AuthRepository>(),
                get<EntitlementsStateHolder>(),
            )
        } else {
            ObserveTveAnalyticsUserUseCase(
                get<SSORepository>(),
            )
        }
    }
    // From here down to the campaign entries, each use case is constructor-injected purely by
    // type. A new constructor parameter works as long as some definition for its type exists in
    // the container.
    factoryOf(::GetCDNDecisionUseCase)
    factoryOf(::ObserveMVPDNavigateToUrlUseCase)
    factoryOf(::IsNewsletterAvailableUseCase)
    factoryOf(::IsNewsletterNotificationActiveUseCase)
    factoryOf(::SubscribeToNewsletterUseCase)
    factoryOf(::UpdateFeedsUseCase)
    factoryOf(::isNewsletterSubscribedUseCase)
    factoryOf(::SaveTroubleshootingSessionUseCase)
    factoryOf(::GetTroubleshootingSessionUseCase)
    factoryOf(::DisableTroubleshootingLoggingUseCase)
    factoryOf(::CheckProfileAuthStateUseCase)
    factoryOf(::CheckProviderAuthStateUseCase)
    factoryOf(::GetRegCodeUseCase)
    factoryOf(::IsAudioDescriptionEnabledUseCase)
    factoryOf(::SetIsAudioDescriptionEnabledUseCase)
    factoryOf(::IsCcpaConsentFlowUseCase)
    factoryOf(::GetGppStringFlowUseCase)
    factoryOf(::GetMyListUseCase)
    factoryOf(::GetConfigFlowUseCase)
    factoryOf(::GetHubScreenUseCase)
    factoryOf(::GetLastProviderUseCase)
    factoryOf(::SetLastProviderUseCase)
    factoryOf(::ClearCampaignUseCase)
    factoryOf(::GetCampaignUseCase)
    factoryOf(::SetCampaignUseCase)
    factory {
        // The series viewer update and read use cases share WatchedEpisodesRepository.
        UpdateSeriesViewerDataUseCase(get<WatchedEpisodesRepository>())
    }
    factory {
        GetSeriesViewerUseCase(get<WatchedEpisodesRepository>())
    }
    factory {
        // The ten Iterable entries from here on each take IterableRepository as their only
        // argument.
        GetIterableEmailUseCase(get<IterableRepository>())
    }
    factory {
        SetIterableUidUseCase(get<IterableRepository>())
    }
    factory {
        GetHashedEmailUseCase(get<IterableRepository>())
    }
    factory {
        SetIterableEmailUseCase(get<IterableRepository>())
    }
    factory {
        GetIterableUserDataUseCase(get<IterableRepository>())
    }
    factory {
        SetGeneratedUidUseCase(get<IterableRepository>())
    }
    factory {
        GetAcquisitionDateUseCase(get<IterableRepository>())
    }
    factory {
        SetAcquisitionDateUseCase(get<IterableRepository>())
    }
    factory {
        SetSendDateToIterableUseCase(get<IterableRepository>())
    }
    factory {
        ShouldSendDateToIterableUseCase(get<IterableRepository>())
    }
    // These three factoryOf entries, like the others, take their arguments from the container by
    // constructor type.
    factoryOf(::IsPlayStoreSubscriptionUseCase)
    factoryOf(::SetAnalyticsSetupStatusUseCase)
    factoryOf(::GetAnalyticsSetupStatusUseCase)
    factory {
        // The USP string use case takes PolicyRepository alone, unlike IsCcpaApplicableUseCase,
        // which also reads config.
        GetUspStringUseCase(get<PolicyRepository>())
    }
    // This is the last definition. Like the other factoryOf entries, it is wired by constructor
    // parameter types, and it is built only when first requested.
    factoryOf(::GetRecommendationUseCase)
}
