/*
 * Registers the GraphQL networking objects and the response mappers with Koin so they can be
 * injected elsewhere. The JSON adapter, the Apollo context and the service are shared singletons,
 * while each mapper is rebuilt whenever it is requested. Koin resolves definitions lazily at
 * lookup time, so the order of entries here does not matter.
 */
package graphql.inject

import graphql.core.mapper.HomeQueryMapper
import graphql.core.mapper.StreamingRibbonMapper
import graphql.core.mapper.fragment.EpisodePreviewFragmentMapper
import graphql.core.mapper.fragment.FeatureEpisodeFragmentMapper
import graphql.core.mapper.fragment.FeatureHubPriorityTileFragmentMapper
import graphql.core.mapper.fragment.FeatureMVPDMessagingFragmentMapper
import graphql.core.mapper.fragment.FeatureMovieFragmentMapper
import graphql.core.mapper.fragment.FeaturePriorityFragmentMapper
import graphql.core.mapper.fragment.FeatureSeriesFragmentMapper
import graphql.core.mapper.fragment.FeatureSpecialFragmentMapper
import graphql.core.mapper.fragment.FeatureVideoFragmentMapper
import graphql.core.mapper.fragment.ImagesPreviewFragmentMapper
import graphql.core.mapper.fragment.ListEpisodeItemFragmentMapper
import graphql.core.mapper.fragment.ListFeatureItemFragmentMapper
import graphql.core.mapper.fragment.ListMovieItemFragmentMapper
import graphql.core.mapper.fragment.ListSeriesItemFragmentMapper
import graphql.core.mapper.fragment.ListSpecialItemFragmentMapper
import graphql.core.mapper.fragment.ListTopicItemFragmentMapper
import graphql.core.mapper.fragment.ListVideoItemFragmentMapper
import graphql.core.mapper.fragment.MoviePreviewFragmentMapper
import graphql.core.mapper.fragment.ProgramVideoPreviewFragmentMapper
import graphql.core.mapper.fragment.ProgressFragmentMapper
import graphql.core.mapper.fragment.SeriesPreviewFragmentMapper
import graphql.core.mapper.fragment.SpecialPreviewFragmentMapper
import graphql.core.mapper.fragment.TopicPreviewFragmentMapper
import graphql.core.mapper.fragment.VideoDetailsFragmentMapper
import graphql.core.mapper.fragment.VideoPreviewFragmentMapper
import com.prinoza.android.tveapps.R
import graphql.core.ApolloContext
import graphql.core.YogaService
import graphql.core.graphQLMoshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** The Koin property that overrides the GraphQL server address. */
const val GRAPHQL_URL = "graphql_url"

/**
 * Koin checks for missing types only when one is looked up, so a constructor needing an
 * unregistered type fails at first injection, not at startup.
 */
val GraphQLModule = module {
    // The GraphQL client: the server address is the Koin property "graphql_url", else the app's setting.
    single { graphQLMoshi() }
    single {
        // If the property was never set, the string resource is read through the Android context,
        // so the module must be loaded after androidContext() is supplied.
        ApolloContext(getProperty(GRAPHQL_URL, androidContext().getString(R.string.graphql_url))) {
            // The header map is built inside a lambda, so each call reads the clock afresh;
            // integer division gives whole seconds, e.g. 12345678 ms becomes "12345".
            mapOf("x-signature-timestamp" to (System.currentTimeMillis() / 1000).toString())
        }
    }
    // Each get() is resolved by the matching constructor parameter's type, which picks the
    // singletons above.
    single { YogaService(get(), get()) }

    // factoryOf builds a new instance on every injection and fills each constructor parameter from
    // the graph.
    factoryOf(::HomeQueryMapper)
    factoryOf(::StreamingRibbonMapper)

    // Fragment Mappers
    factoryOf(::EpisodePreviewFragmentMapper)
    factoryOf(::FeatureEpisodeFragmentMapper)
    factoryOf(::FeatureMovieFragmentMapper)
    factoryOf(::FeaturePriorityFragmentMapper)
    factoryOf(::FeatureSeriesFragmentMapper)
    factoryOf(::FeatureSpecialFragmentMapper)
    factoryOf(::FeatureVideoFragmentMapper)
    factoryOf(::FeatureMVPDMessagingFragmentMapper)
    factoryOf(::FeatureHubPriorityTileFragmentMapper)
    factoryOf(::ImagesPreviewFragmentMapper)
    factoryOf(::ListEpisodeItemFragmentMapper)
    factoryOf(::ListFeatureItemFragmentMapper)
    factoryOf(::ListMovieItemFragmentMapper)
    factoryOf(::ListSeriesItemFragmentMapper)
    factoryOf(::ListSpecialItemFragmentMapper)
    factoryOf(::ListTopicItemFragmentMapper)
    factoryOf(::ListVideoItemFragmentMapper)
    factoryOf(::MoviePreviewFragmentMapper)
    factoryOf(::ProgramVideoPreviewFragmentMapper)
    factoryOf(::ProgressFragmentMapper)
    factoryOf(::SeriesPreviewFragmentMapper)
    factoryOf(::SpecialPreviewFragmentMapper)
    factoryOf(::TopicPreviewFragmentMapper)
    factoryOf(::VideoDetailsFragmentMapper)
    factoryOf(::VideoPreviewFragmentMapper)
}
