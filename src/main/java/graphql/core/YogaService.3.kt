package graphql.core

import com.brarelix.appsvcs.graphql.queries.avod.GetMvpdQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetAllMoviesQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetCPlayNextVideoQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetMovieIdBySlugQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetNowPlayingQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieByIdQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieVideoAndCuratedListProgressesQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.OperationDataJsonSerializer.serialize
import com.squareup.moshi.Moshi
import graphql.core.model.AllMoviesResponse
import graphql.core.model.CPlayNextVideoResponse
import graphql.core.model.DataSource
import graphql.core.model.MVPD
import graphql.core.model.MVPDResponse
import graphql.core.model.Movie
import graphql.core.model.MovieResponse
import graphql.core.model.NowPlaying
import graphql.core.model.NowPlayingResponse
import graphql.core.model.Video
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Runs GraphQL queries and decodes their results into models.
 */
class YogaService : KoinComponent {

    /**
     * This is resolved from Koin when the service is built, so a Moshi binding must already be
     * registered.
     */
    private val moshi: Moshi = get()

    /**
     * A missing payload, failed decode or null list all give an empty list, so callers cannot tell
     * a failure from no movies. Null entries in the list are dropped.
     */
    suspend fun getAllMovies(): List<Movie> {
        return safeQuery(GetAllMoviesQuery())
            .data
            ?.serialize()
            ?.let { moshi.adapter(AllMoviesResponse::class.java).fromJson(it) }
            ?.data
            ?.allMovies
            ?.filterNotNull()
            ?: emptyList()
    }

    suspend fun getMovieById(id: String, source: DataSource): Movie? {
        return safeQuery(
            GetMovieByIdQuery(id),
            source.toResponseFetcher(),
            false
        )
            .data
            ?.serialize()
            ?.let { moshi.adapter(MovieResponse::class.java).fromJson(it) }
            ?.data
            ?.movie
    }

    suspend fun getMovieAndProgress(id: String, source: DataSource): Movie? {
        return safeQuery(
            GetMovieAndProgressQuery(id),
            source.toResponseFetcher()
        )
            .data
            ?.serialize()
            ?.let { moshi.adapter(MovieResponse::class.java).fromJson(it) }
            ?.data
            ?.movie
    }

    suspend fun getMovieVideoAndCuratedListProgresses(id: String, source: DataSource) {
        safeQuery(
            GetMovieVideoAndCuratedListProgressesQuery(id),
            source.toResponseFetcher()
        )
    }

    /**
     * fromNullable keeps a null slug as an explicit null variable rather than leaving it out. The
     * response reuses the movie shape, and only its id is read.
     */
    suspend fun getMovieIdBySlug(slug: String?): String? = safeQuery(
        GetMovieIdBySlugQuery(Input.Companion.fromNullable(slug))
    )
        .data
        ?.serialize()
        ?.let { moshi.adapter(MovieResponse::class.java).fromJson(it) }
        ?.data
        ?.movie
        ?.id

    suspend fun getNowPlaying(): NowPlaying? {
        return safeQuery(GetNowPlayingQuery())
            .data
            ?.serialize()
            ?.let { moshi.adapter(NowPlayingResponse::class.java).fromJson(it) }
            ?.data
    }

    suspend fun getContinuousPlayVideo(
        id: String,
        playlistSlug: String? = ""
    ): Video? {
        // optional leaves the slug out of the variables when it is null. The default empty string
        // is still sent as a value. The playlist variable is always set to true.
        return safeQuery(
            GetCPlayNextVideoQuery(
                videoId = id,
                playlistSlug = Input.Companion.optional(playlistSlug),
                playlist = Input.Companion.optional(true)
            )
        )
            .data
            ?.serialize()
            ?.let { moshi.adapter(CPlayNextVideoResponse::class.java).fromJson(it) }
            ?.data
            ?.cPlayNextVideo
    }

    /**
     * As with the movie list, any null step gives an empty list, and null entries are dropped.
     */
    suspend fun getMvpdList(): List<MVPD> {
        return safeQuery(GetMvpdQuery())
            .data
            ?.serialize()
            ?.let { moshi.adapter(MVPDResponse::class.java).fromJson(it) }
            ?.data
            ?.mvpd
            ?.filterNotNull()
            ?: emptyList()
    }
}
