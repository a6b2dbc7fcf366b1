/*
 * Registers the app's domain mappers in a Koin module so that other code can obtain them by type.
 * Each `get()` is resolved by its parameter's type when the mapper is built. A `factory` entry
 * builds a new mapper on every request, and a `single` entry builds one mapper per Koin container
 * and reuses it. Several entries pick a constructor argument from `BuildProvider`. When the brand
 * is `Brand.LMC` they choose a box-art list layout and otherwise a standard one. When the build is
 * an SVOD build the episode mapper gets a year-only date format. Some entries hand construction to
 * small invokable classes, passing along the scope and the request parameters.
 */
package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.common.ContinueWatchingScreenItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.EpisodeToProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.FeaturedItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ListScreenItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.MoviePreviewDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.MovieToProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistDataDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.RecommendationDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.SpecialPreviewDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.SpecialToProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.VideoDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.documentary.DocumentaryIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.download.DownloadVideoDetailsToDomainModel
import com.prinoza.android.tveapps.core.domain.mapper.download.VideoDetailsToJsonModelMapper
import com.prinoza.android.tveapps.core.domain.mapper.home.HomeIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.home.ListItemType
import com.prinoza.android.tveapps.core.domain.mapper.hub.EventBannerDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.hub.FeaturedHubDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.hub.HubScreenDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.hub.RibbonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.movie.MovieIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.mvpd.MVPDProviderItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.newsletter.NewsletterMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.LiveTvDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.MrssMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.UpNextRecommendationsDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.player.VideoDetailsDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.search.SearchDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.EpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.PreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPlayNextEpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.ShowIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.topic.TopicDomainMapper
import com.prinoza.android.tveapps.provider.Brand
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin resolves each `get()` lazily when an instance is requested, so entries may refer to
 * bindings declared further down this block or in other loaded modules.
 */
val MapperModule = module {

    // Each `factory` block runs again on every request, so any two consumers receive separate
    // mapper instances.
    factory { UpNextRecommendationsDomainMapper(get()) }
    factory { ProgramDomainMapper(get(), get(), get()) }
    factory { VideoDomainMapper(get()) }
    factory { FeaturedItemDomainMapper(get(), get(), get(), get()) }
    factory { ListScreenItemDomainMapper(get()) }
    // The `ProgramDomainMapper` and `VideoDomainMapper` here are built inline with their own
    // resolved dependencies rather than taken from the bindings above. Only the third argument is
    // resolved by type.
    factory { PlaylistItemDomainMapper(ProgramDomainMapper(get(), get(), get()), VideoDomainMapper(get()), get()) }
    factory { PlaylistDataDomainMapper(get()) }
    factory { RecommendationDomainMapper(get()) }
    factory { ContinueWatchingScreenItemDomainMapper(get()) }
    factory { VideoDetailsDomainMapper(get()) }
    factory { MovieToProgramDomainMapper(get(), get(), get(), get(), get()) }
    // The factory classes in this package resolve each parameter with get(), so a new parameter
    // needs an edit there and a binding of its type.
    factory { StreamingRibbonMapperFactory()(this, it) }
    factory { SpecialToProgramDomainMapper(get(), get(), get(), get()) }
    factory { SeriesDomainMapperFactory()(this, it) }
    factory { SeasonDomainMapper(get(), get(), get(), get()) }
    factory { PreviewEpisodeMapperFactory()(this, it) }
    factory { SeasonPreviewEpisodeMapperFactory()(this, it) }
    factory { SeriesPreviewEpisodeMapperFactory()(this, it) }
    factory {
        MrssMapper()
    }
    // The brand choice is read on every request because this is a factory. For example, an SVOD
    // build yields `DateFormat.YEAR`, and any other build yields `DateFormat.FULL`.
    factory {
        val buildProvider = get<BuildProvider>()
        val dateFormat = if (buildProvider.isSVODBuild)
            EpisodeDomainMapper.DateFormat.YEAR
        else
            EpisodeDomainMapper.DateFormat.FULL
        EpisodeDomainMapper(get(), dateFormat)
    }
    factory { LiveTvMapperFactory()(this, it) }
    factory { DocumentaryIndexDomainMapper(get(), get()) }
    factory { TopicDomainMapper() }
    factory { EpisodeToProgramDomainMapper(get(), get()) }
    // `Brand.LMC` selects `BOX_ART` results, and every other brand selects `STANDARD`.
    factory {
        val buildProvider = get<BuildProvider>()
        SearchDomainMapper(
            if (buildProvider.getBrand() == Brand.LMC)
                SearchDomainMapper.ListItemType.BOX_ART
            else
                SearchDomainMapper.ListItemType.STANDARD
        )
    }

    // For singleton classes
    single {
        // The arguments are positional. The brand-dependent `ListItemType` must stay in the eighth
        // slot, between the seven resolved dependencies and the last one.
        HomeIndexDomainMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            if (get<BuildProvider>().getBrand() == Brand.LMC)
                ListItemType.BOX_ART
            else
                ListItemType.STANDARD,
            get(),
        )
    }
    single {
        // The fourth argument is a `ProgramDomainMapper` built directly. Because this is a single,
        // that one instance is created once and shared by every user of this index mapper.
        MovieIndexDomainMapper(
            get(),
            get(),
            get(),
            ProgramDomainMapper(get(), get(), get()),
            get(),
            get(),
        )
    }
    // Its six dependencies are resolved only once, at first creation, because this is a single.
    single { ShowIndexDomainMapper(get(), get(), get(), get(), get(), get()) }
    single { MVPDProviderItemDomainMapper() }
    // For these invokable singles, request parameters in `it` matter only on the first request.
    // Later requests return the cached instance even if different parameters are passed.
    single { DownloadVideoDetailsToDomainModelSingle()(this, it) }
    single { VideoDetailsToJsonModelMapperSingle()(this, it) }
    single { SeriesPlayNextEpisodeMapperSingle()(this, it) }
    single { MoviePreviewDomainMapper(get()) }
    single { SpecialPreviewDomainMapper(get()) }
    single { NewsletterMapperSingle()(this, it) }
    // Unlike the other brand switches, the list type is the first argument here, ahead of four
    // resolved dependencies.
    single {
        HubScreenDomainMapper(
            if (get<BuildProvider>().getBrand() == Brand.LMC)
                HubScreenDomainMapper.ListItemType.BOX_ART
            else
                HubScreenDomainMapper.ListItemType.STANDARD,
            get(),
            get(),
            get(),
            get()
        )
    }
    // The ribbon and event-banner mappers are factories, so each request gets a new instance with
    // its own parameters. The featured-hub mapper between them is a single built once.
    factory { RibbonMapperFactory()(this, it) }
    single { FeaturedHubMapperSingle()(this, it) }
    factory { EventBannerMapperFactory()(this, it) }
}
