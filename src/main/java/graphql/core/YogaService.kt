package graphql.core

import com.brarelix.appsvcs.graphql.queries.shared.GetAllSpecialsQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetSpecialIdBySlugQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetVideoQuery
import com.brarelix.appsvcs.graphql.queries.shared.episodes.GetEpisodeAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.episodes.GetEpisodeProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.episodes.GetEpisodeQuery
import com.brarelix.appsvcs.graphql.queries.shared.specials.GetSpecialAndProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.specials.GetSpecialByIdQuery
import com.brarelix.appsvcs.graphql.queries.shared.specials.GetSpecialProgressesQuery
import com.apollographql.apollo.api.Input
import com.squareup.moshi.Moshi
import graphql.core.model.DataSource
import graphql.core.model.AllSpecialsResponse
import graphql.core.model.EpisodeResponse
import graphql.core.model.SpecialResponse
import graphql.core.model.Episode
import graphql.core.model.Special
import graphql.core.model.Video
import graphql.core.model.VideoResponse
import org.koin.core.component.KoinComponent
import com.brarelix.appsvcs.graphql.queries.shared.GetAllSeriesQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetCPlayContinueWatchVideoQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeasonAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeasonProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeasonQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesIDBySlugQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesQuery
import com.apollographql.apollo.api.Operation
import graphql.core.model.AllSeriesResponse
import graphql.core.model.ProgressResponse
import graphql.core.model.Season
import graphql.core.model.SeasonResponse
import graphql.core.model.Series
import graphql.core.model.SeriesResponse
import org.koin.core.component.get
import com.brarelix.appsvcs.graphql.queries.avod.GetMvpdQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetAllMoviesQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetCPlayNextVideoQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetMovieIdBySlugQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetNowPlayingQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieByIdQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieVideoAndCuratedListProgressesQuery
import graphql.core.model.AllMoviesResponse
import graphql.core.model.CPlayNextVideoResponse
import graphql.core.model.MVPD
import graphql.core.model.MVPDResponse
import graphql.core.model.Movie
import graphql.core.model.MovieResponse
import graphql.core.model.NowPlaying
import graphql.core.model.NowPlayingResponse
import com.brarelix.appsvcs.graphql.mutations.shared.AddToQueueMutation
import com.brarelix.appsvcs.graphql.mutations.shared.ExistsInQueueQuery
import com.brarelix.appsvcs.graphql.mutations.shared.RemoveFromQueueMutation
import com.brarelix.appsvcs.graphql.queries.shared.GetConfigQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetMoviesSearchResultsQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetScreensQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetSeriesSearchResultsQuery
import graphql.core.model.AddToQueueResponse
import graphql.core.model.Config
import graphql.core.model.ConfigResponse
import graphql.core.model.ExistInQueueResponse
import graphql.core.model.RemoveFromQueueResponse
import graphql.core.model.ScreenItem
import graphql.core.model.ScreensResponse
import graphql.core.model.SearchMoviesResponse
import graphql.core.model.SearchSeriesResponse
import com.brarelix.appsvcs.graphql.mutations.shared.GenerateRegCodeMutation
import com.brarelix.appsvcs.graphql.queries.shared.GetSpecialsSearchResultsQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetYouMayAlsoLikeByQuery
import com.brarelix.appsvcs.graphql.queries.shared.PlaylistQuery
import com.brarelix.appsvcs.graphql.queries.shared.UpNextRecommendationsQuery
import com.brarelix.appsvcs.graphql.queries.shared.ValidateRegCodeQuery
import com.brarelix.appsvcs.graphql.queries.svod.GetTopicsSearchResultsQuery
import graphql.core.model.InsightsYouMayAlsoLike
import graphql.core.model.InsightsYouMayAlsoLikeResponse
import graphql.core.model.PlaylistData
import graphql.core.model.PlaylistResponse
import graphql.core.model.ProfileAuthUserInfo
import graphql.core.model.SearchSpecialsResponse
import graphql.core.model.SearchTopicsResponse
import graphql.core.model.Topic
import graphql.core.model.UserInfo
import java.io.IOException
import com.brarelix.appsvcs.graphql.mutations.shared.GenerateMetadataTokenMutation
import com.brarelix.appsvcs.graphql.queries.shared.RetrieveMetadataByTokenQuery
import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieScreenQuery
import com.brarelix.appsvcs.graphql.queries.svod.GetTopicQuery
import com.brarelix.appsvcs.graphql.type.SSAMetadataInput
import graphql.core.mapper.HomeQueryMapper
import graphql.core.model.ProfileAuthMetadata
import graphql.core.model.SSAMetadata
import graphql.core.model.TopicResponse
import com.brarelix.appsvcs.graphql.queries.shared.GetMyListQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetProgramByUriQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetUsersScreenItemsQuery
import com.brarelix.appsvcs.graphql.queries.shared.documentary.GetDocumentaryScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.documentary.GetDocumentaryScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.documentary.GetDocumentaryScreenQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesScreenQuery
import graphql.core.model.Program
import graphql.core.model.ProgramByUriResponse
import com.brarelix.appsvcs.graphql.mutations.shared.NewslettersSubscribeMutation
import com.brarelix.appsvcs.graphql.queries.avod.AllNewslettersQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetHubScreenQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetMetaTokenQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetRecommendationsQuery
import com.brarelix.appsvcs.graphql.type.NewsletterMutationSubscribe_Params
import com.brarelix.appsvcs.graphql.type.NewsletterMutation_Data
import com.brarelix.appsvcs.graphql.type.NewsletterMutation_Event
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.fetcher.ResponseFetcher
import graphql.core.model.AllNewslettersQueryResponse
import graphql.core.model.NewsletterEntry
import graphql.core.model.NewsletterMutationResponse
import graphql.core.model.NewsletterMutationSubscribe
import graphql.core.model.ScreensItems
import com.apollographql.apollo.api.toJson as serialize
import com.apollographql.apollo.internal.fetcher.NetworkOnlyFetcher

/**
 * Runs the app's GraphQL operations through ApolloContext, then parses the
 * returned data into model objects.
 */
class YogaService(
  private val apolloClient: ApolloContext,
  private val moshi: Moshi
) : KoinComponent {
  // Episodes

  /**
   * Get an episode by id
   */
  suspend fun getEpisodeById(
    id: String,
    source: DataSource
  ): Episode? {
    // Passing false as the third argument turns signature headers off for this plain episode
    // fetch, while getEpisodeProgresses and getEpisodeAndProgress keep safeQuery's default of
    // true. The caller's DataSource is mapped to a ResponseFetcher, so the caller chooses the
    // fetch policy.
    val response = safeQuery(GetEpisodeQuery(id), source.toResponseFetcher(), false)

    // The typed Apollo data is serialized back to JSON and parsed by Moshi into EpisodeResponse.
    // If the response has no data, the parse yields null, or the wrapper's data or episode is
    // null, the method returns null.
    return response.data?.let {
      moshi.adapter(EpisodeResponse::class.java).fromJson(it.serialize())?.data?.episode
    }
  }

  /**
   * Get episode progress
   */
  suspend fun getEpisodeProgresses(
    id: String,
    source: DataSource
  ) {
    // The response is never read, so the method returns Unit. Nothing comes back to the caller;
    // the only effect is running the progress query through ApolloContext with signature headers
    // on.
    safeQuery(GetEpisodeProgressesQuery(id), source.toResponseFetcher())
  }

  /**
   * Gets an episode by id along with the user's progress
   */
  suspend fun getEpisodeAndProgress(
    id: String,
    source: DataSource
  ): Episode? {
    // This keeps signature headers on and uses the query that also asks for the user's progress.
    // The result is parsed through the same EpisodeResponse wrapper as getEpisodeById.
    val response = safeQuery(GetEpisodeAndProgressQuery(id), source.toResponseFetcher())

    return response.data?.let {
      val data = moshi.adapter(EpisodeResponse::class.java).fromJson(it.serialize())
      data?.data?.episode
    }
  }

  // Video

  suspend fun getVideoById(id: String): Video? {
    // There is no DataSource parameter, so safeQuery's defaults apply: a NetworkOnlyFetcher and
    // signature headers on.
    val response = safeQuery(GetVideoQuery(id))

    return response.data?.let {
      moshi.adapter(VideoResponse::class.java).fromJson(it.serialize())?.data?.video
    }
  }

  // Specials

  /**
   * List all specials
   */
  suspend fun getAllSpecials(): List<Special> {
    val response = safeQuery(GetAllSpecialsQuery())

    // A null response body skips the block, and the elvis below turns that into an empty list.
    return response.data?.let {
      val content = it.serialize()
      // filterNotNull drops null entries from the server's list. A failed parse or a null data or
      // allSpecials field yields null, which the elvis also maps to emptyList, so callers never
      // receive null.
      moshi.adapter(AllSpecialsResponse::class.java).fromJson(content)?.data?.allSpecials?.filterNotNull()
    } ?: emptyList()
  }

  /**
   * Get a special by id
   */
  suspend fun getSpecialById(id: String, source: DataSource): Special? {
    // As with episodes, the plain fetch sends no signature headers. The "AndProgress" form below
    // sends them.
    val response = safeQuery(GetSpecialByIdQuery(id), source.toResponseFetcher(), false)

    return response.data?.let {
      moshi.adapter(SpecialResponse::class.java).fromJson(it.serialize())?.data?.special
    }
  }

  /**
   * Get special progress
   */
  suspend fun getSpecialProgresses(
    id: String,
    source: DataSource
  ) {
    // The result is discarded and the method returns Unit.
    safeQuery(GetSpecialProgressesQuery(id), source.toResponseFetcher())
  }

  /**
   * Gets a special by id along with the user's progress
   */
  suspend fun getSpecialAndProgress(
    id: String,
    source: DataSource
  ): Special? {
    // Uses the progress-bearing query but parses it into the same SpecialResponse wrapper as
    // getSpecialById.
    val response = safeQuery(GetSpecialAndProgressesQuery(id), source.toResponseFetcher())

    return response.data?.let {
      val data = moshi.adapter(SpecialResponse::class.java).fromJson(it.serialize())
      data?.data?.special
    }
  }

  /**
   * Looks up the id of a special by its slug
   */
  suspend fun getSpecialIdBySlug(slug: String?): String? {
    // Input.fromNullable marks the variable as defined even when slug is null, so a null slug is
    // sent as an explicit null rather than left out of the request.
    val response = safeQuery(GetSpecialIdBySlugQuery(Input.fromNullable(slug)))

    return response.data?.let {
      // The slug lookup reuses the SpecialResponse wrapper and keeps only the id of the special it
      // finds.
      moshi.adapter(SpecialResponse::class.java).fromJson(it.serialize())?.data?.special?.id
    }
  }

    /**
     * Same shape as getAllSpecials: default network-only fetch with signature headers, null
     * entries removed, and an empty list on any missing level.
     */
    suspend fun getAllSeries(): List<Series> {
        val query = GetAllSeriesQuery()
        val response = safeQuery(
            query = query
        )
        // Each step of the chain is null-safe. No data, a failed parse or a null allSeries all
        // reach the emptyList fallback.
        return response.data?.let { allSeriesData ->
            moshi.adapter(AllSeriesResponse::class.java)
                .fromJson(allSeriesData.serialize())
                ?.data?.allSeries?.filterNotNull()
        } ?: emptyList()
    }

    /**
     * Plain series fetch. Signature headers are off and the fetch policy comes from the caller's
     * DataSource.
     */
    suspend fun getSeries(
        id: String,
        source: DataSource
    ): Series? {
        val query = GetSeriesQuery(id)
        val response = safeQuery(
            query = query,
            responseFetcher = source.toResponseFetcher(),
            addSignatureHeaders = false
        )
        // The outer let yields null when the response has no data or the Moshi parse returns null.
        return response.data?.let { seriesData ->
            moshi.adapter(SeriesResponse::class.java)
                .fromJson(seriesData.serialize())
                ?.let {
                    // This return sits inside inline let lambdas, so it exits getSeries itself
                    // with the series, which may be null. The result is the same as returning the
                    // value of the let chain.
                    return it.data?.series
                }
        }
    }

    /**
     * Runs the series progress query with the caller's fetcher and signature headers on, then
     * drops the response.
     */
    suspend fun getSeriesProgresses(
        id: String,
        source: DataSource
    ) {
        val query = GetSeriesProgressesQuery(id)
        safeQuery(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
    }

    /**
     * Keeps signature headers on. Like getSeries, it returns directly out of the nested let with
     * it.data?.series.
     */
    suspend fun getSeriesAndProgress(
        id: String,
        source: DataSource
    ): Series? {
        val query = GetSeriesAndProgressQuery(id)
        val response = safeQuery(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
        return response.data?.let { seriesAndProgressData ->
            moshi.adapter(SeriesResponse::class.java)
                .fromJson(seriesAndProgressData.serialize())
                ?.let {
                    return it.data?.series
                }
        }
    }

    /**
     * slug is non-null here, unlike getSpecialIdBySlug and getMovieIdBySlug, which accept a
     * nullable slug wrapped in Input.
     */
    suspend fun getSeriesIDBySlug(
        slug: String,
    ): String? {
        val query = GetSeriesIDBySlugQuery(
            slug = slug
        )
        val response = safeQuery(
            query = query
        )
        return response.data?.let { seriesIDBySlugData ->
            moshi.adapter(SeriesResponse::class.java)
                .fromJson(seriesIDBySlugData.serialize())
                ?.let {
                    // The ID lookup is parsed with the full SeriesResponse wrapper, and only
                    // series.id is kept.
                    return it.data?.series?.id
                }
        }
    }

    /**
     * Asks for the video to resume within a series, using the default network-only fetch.
     */
    suspend fun getSeriesContinueWatchVideo(
        seriesId: String
    ): Video? {
        val query =
            GetCPlayContinueWatchVideoQuery(
                seriesId = seriesId
            )
        val response = safeQuery(
            query = query
        )
        return response.data?.let {
            // The response is read through ProgressResponse. Its cPlayContinueWatchVideo holds the
            // video; a null at any level gives null.
            moshi.adapter(ProgressResponse::class.java)
                .fromJson(it.serialize())
                ?.let { progressResponse ->
                    progressResponse.data?.cPlayContinueWatchVideo?.video
                }
        }
    }

    /**
     * Signature headers are off for the plain season fetch, matching getSeries and getEpisodeById.
     */
    suspend fun getSeason(
        id: String,
        source: DataSource
    ): Season? {
        val query = GetSeasonQuery(id)
        val response = safeQuery(
            query = query,
            responseFetcher = source.toResponseFetcher(),
            addSignatureHeaders = false
        )
        return response.data?.let { seasonData ->
            moshi.adapter(SeasonResponse::class.java)
                .fromJson(seasonData.serialize())
                ?.let {
                    return it.data?.season
                }
        }
    }

    /**
     * Returns Unit; the season progress response is not used.
     */
    suspend fun getSeasonProgresses(
        id: String,
        source: DataSource
    ) {
        val query = GetSeasonProgressesQuery(id)
        safeQuery(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
    }

    /**
     * Signature headers stay on. Parsing and the early return out of let match
     * getSeasonAndProgress's siblings.
     */
    suspend fun getSeasonAndProgress(
        id: String,
        source: DataSource
    ): Season? {
        val query = GetSeasonAndProgressQuery(id)
        val response = safeQuery(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
        return response.data?.let { seasonAndProgressData ->
            moshi.adapter(SeasonResponse::class.java)
                .fromJson(seasonAndProgressData.serialize())
                ?.let {
                    return it.data?.season
                }
        }
    }

    /**
     * A single chain: response data, serialize, Moshi parse, then allMovies with nulls filtered
     * out. A null at any step produces an empty list.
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

    /**
     * Movie fetch by id with the caller's fetcher. The third argument, false, disables signature
     * headers.
     */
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

    /**
     * Same parsing as getMovieById, but signature headers stay on and the query also carries
     * progress.
     */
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

    /**
     * The movie's video and curated-list progress query is run and its result discarded.
     */
    suspend fun getMovieVideoAndCuratedListProgresses(id: String, source: DataSource) {
        safeQuery(
            GetMovieVideoAndCuratedListProgressesQuery(id),
            source.toResponseFetcher()
        )
    }

    /**
     * An expression body: a null slug goes out as an explicit null variable, and the id is read
     * from MovieResponse.movie.
     */
    suspend fun getMovieIdBySlug(slug: String?): String? = safeQuery(
        GetMovieIdBySlugQuery(Input.fromNullable(slug))
    )
        .data
        ?.serialize()
        ?.let { moshi.adapter(MovieResponse::class.java).fromJson(it) }
        ?.data
        ?.movie
        ?.id

    /**
     * Returns the wrapper's whole data object as NowPlaying rather than a field inside it.
     */
    suspend fun getNowPlaying(): NowPlaying? {
        return safeQuery(GetNowPlayingQuery())
            .data
            ?.serialize()
            ?.let { moshi.adapter(NowPlayingResponse::class.java).fromJson(it) }
            ?.data
    }

    /**
     * playlistSlug defaults to a non-null value. The caller may still pass null explicitly.
     */
    suspend fun getContinuousPlayVideo(
        id: String,
        playlistSlug: String? = ""
    ): Video? {
        // Input.optional leaves a variable undefined when its value is null, so a null
        // playlistSlug is left out of the request instead of being sent as null. playlist is
        // always sent as true.
        return safeQuery(
            GetCPlayNextVideoQuery(
                videoId = id,
                playlistSlug = Input.optional(playlistSlug),
                playlist = Input.optional(true)
            )
        )
            .data
            ?.serialize()
            ?.let { moshi.adapter(CPlayNextVideoResponse::class.java).fromJson(it) }
            ?.data
            ?.cPlayNextVideo
    }

    /**
     * The server's MVPD list with null entries removed, or an empty list when data is missing or
     * unparsable.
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

    /**
     * getConfig bypasses safeQuery and calls ApolloContext.query directly. It passes true for
     * signature headers, which is the same as safeQuery's default.
     */
    suspend fun getConfig(source: DataSource): Config? {
        val query = GetConfigQuery()
        val fetcher = source.toResponseFetcher()

        // The first let only serializes. The second parses ConfigResponse and reaches data.config,
        // so any null along the way gives a null Config.
        return apolloClient.query(query, fetcher, true)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ConfigResponse::class.java).fromJson(it)?.data?.config }
    }

    /**
     * Mutations go straight to ApolloContext.mutate. The content id is wrapped in
     * Input.fromNullable and passed after contentType.
     */
    suspend fun addToQueue(contentId: String, contentType: String) {
        val mutation = AddToQueueMutation(contentType, Input.fromNullable(contentId))
        // The method returns Unit whatever the mutation reports back.
        apolloClient.mutate(mutation)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(AddToQueueResponse::class.java).fromJson(it)?.data?.result }
    }

    /**
     * Mirrors addToQueue with the remove mutation and the same argument order.
     */
    suspend fun removeFromQueue(contentId: String, contentType: String) {
        val mutation = RemoveFromQueueMutation(contentType, Input.fromNullable(contentId))
        apolloClient.mutate(mutation)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(RemoveFromQueueResponse::class.java).fromJson(it)?.data?.result }
    }

    /**
     * Checks queue membership with a query through safeQuery, using network-only fetch and
     * signature headers.
     */
    suspend fun existInQueue(contentId: String, contentType: String): Boolean {
        val query = ExistsInQueueQuery(contentType, Input.fromNullable(contentId))
        // Any missing data, failed parse or null result becomes false, so a failed lookup reads
        // the same as "not in queue".
        return safeQuery(query)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ExistInQueueResponse::class.java).fromJson(it)?.data?.result }
            ?: false
    }

    /**
     * id and slug are both sent, each as an explicit null when absent.
     */
    suspend fun getScreens(id: String?, slug: String?): List<ScreenItem> {
        // Both selectors are wrapped in Input.fromNullable. Calling with (null, "home") sends id
        // as null and slug as "home".
        val query = GetScreensQuery(Input.fromNullable(id), Input.fromNullable(slug))
        // The result is screens.screenItems with null items removed, or an empty list.
        return safeQuery(query)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ScreensResponse::class.java).fromJson(it)?.data?.screens?.screenItems?.filterNotNull() }
            ?: emptyList()
    }

    /**
     * The search title goes out as a variable. Results are parsed through SearchSeriesResponse
     * with null entries filtered out.
     */
    suspend fun getSeriesSearchResults(title: String): List<Series> {
        val query = GetSeriesSearchResultsQuery(Input.fromNullable(title))
        return safeQuery(query)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(SearchSeriesResponse::class.java).fromJson(it)?.data?.searchSeries?.filterNotNull() }
            ?: emptyList()
    }

    /**
     * Same flow as getSeriesSearchResults, using the movies query and SearchMoviesResponse.
     */
    suspend fun getMoviesSearchResults(title: String): List<Movie> {
        val query = GetMoviesSearchResultsQuery(Input.fromNullable(title))
        return safeQuery(query)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(SearchMoviesResponse::class.java).fromJson(it)?.data?.searchMovies?.filterNotNull() }
            ?: emptyList()
    }

    /**
     *  Calls the backend GraphqlService and returns the Specials Search Results
     **/
    suspend fun getSpecialsSearchResults(title: String?): List<Special> {
        val specialsSearchQuery = GetSpecialsSearchResultsQuery(Input.fromNullable(title))

        // Default network-only fetch with signature headers. The explicit if-blocks below give the
        // same result as the elvis chains used elsewhere.
        val response = safeQuery(specialsSearchQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val searchSpecialsResponseAdapter = moshi.adapter(SearchSpecialsResponse::class.java)

            val specialsResponse = searchSpecialsResponseAdapter.fromJson(jsonResponse)

            // A null wrapper from Moshi and a wrapper with a null searchSpecials field both give
            // an empty list.
            if (specialsResponse != null) {
                return specialsResponse.data?.searchSpecials?.filterNotNull()
                    ?: listOf()
            }

            return listOf()
        }

        return listOf()
    }

    /**
     *  Calls the backend GraphqlService and returns the Topics Search Results
     **/
    suspend fun getTopicsSearchResults(keyword: String?): List<Topic> {
        val topicsSearchQuery = GetTopicsSearchResultsQuery(Input.fromNullable(keyword))

        // A nullable keyword is sent as an explicit null variable when absent.
        val response = safeQuery(topicsSearchQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val searchTopicsResponseAdapter = moshi.adapter(SearchTopicsResponse::class.java)

            val topicsResponse = searchTopicsResponseAdapter.fromJson(jsonResponse)

            // The parsed wrapper's searchTopics has null entries removed. Every missing level
            // gives an empty list.
            if (topicsResponse != null) {
                return topicsResponse.data?.searchTopics?.filterNotNull()
                    ?: listOf()
            }

            return listOf()
        }

        return listOf()
    }

    /**
     *  Calls the backend GraphqlService and returns Insights You May Also Like based on content type
     **/
    suspend fun getInsightsYouMayAlsoLike(contentType: String?): InsightsYouMayAlsoLike? {
        // contentType becomes the query variable. Only insightsYouMayAlsoLikeByTypeRecs is
        // returned from the parsed wrapper.
        val playlistRecommendations = GetYouMayAlsoLikeByQuery(Input.fromNullable(contentType))

        val response = safeQuery(playlistRecommendations)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val insightsYouMayAlsoLikeByTypeRecsAdapter = moshi.adapter(InsightsYouMayAlsoLikeResponse::class.java)

            val insightsYouMayAlsoLikeByTypeRecs = insightsYouMayAlsoLikeByTypeRecsAdapter.fromJson(jsonResponse)

            // Returns null when the parse yields null or the field is missing.
            if (insightsYouMayAlsoLikeByTypeRecs != null) {
                return insightsYouMayAlsoLikeByTypeRecs.data?.insightsYouMayAlsoLikeByTypeRecs
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and returns the playlist data for a playlist id
     **/
    suspend fun getPlaylistById(id: String?): PlaylistData? {
        // The id is passed positionally as PlaylistQuery's first argument, while getPlaylistBySlug
        // uses the named slug argument instead.
        val playlistQuery = PlaylistQuery(Input.fromNullable(id))

        val response = safeQuery(playlistQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val playlistResponseAdapter = moshi.adapter(PlaylistResponse::class.java)

            val playlistResponse = playlistResponseAdapter.fromJson(jsonResponse)

            if (playlistResponse != null) {
                // Only the wrapper's list field is returned, as PlaylistData.
                return playlistResponse.data?.list
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and returns the playlist data for a playlist slug
     **/
    @Throws(IOException::class)
    suspend fun getPlaylistBySlug(slug: String?): PlaylistData? {
        // Uses the same PlaylistQuery class as getPlaylistById but fills only the named slug
        // argument. The @Throws above declares IOException, which Moshi's fromJson can throw, for
        // Java callers.
        val playlistQuery = PlaylistQuery(slug = Input.fromNullable(slug))

        val response = safeQuery(playlistQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val playlistResponseAdapter = moshi.adapter(PlaylistResponse::class.java)

            val playlistResponse = playlistResponseAdapter.fromJson(jsonResponse)

            if (playlistResponse != null) {
                return playlistResponse.data?.list
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and returns the up next recommendations as playlist data
     **/
    @Throws(IOException::class)
    suspend fun getUpNextRecommendations(slug: String?): PlaylistData? {
        // Up-next recommendations come from a different query but are parsed with the same
        // PlaylistResponse wrapper as the playlist lookups.
        val playlistQuery = UpNextRecommendationsQuery(Input.fromNullable(slug))

        val response = safeQuery(playlistQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val playlistResponseAdapter = moshi.adapter(PlaylistResponse::class.java)

            val playlistResponse = playlistResponseAdapter.fromJson(jsonResponse)

            if (playlistResponse != null) {
                return playlistResponse.data?.list
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and generates a registration code, or returns an empty string
     **/
    suspend fun generateSsaRegCode(): String {
        val generateRegCode = GenerateRegCodeMutation()

        // This mutation goes straight to ApolloContext and reads the typed Apollo data directly,
        // with no JSON round-trip through Moshi.
        val response = apolloClient.mutate(generateRegCode)
        if (response.data != null) {
            // A response whose generateRegCode or regcode is null also falls back to the empty
            // string.
            return response.data?.generateRegCode?.regcode ?: ""
        }

        return ""
    }

    /**
     * Checks a registration code with a query and returns the authenticated user info from the
     * response.
     */
    suspend fun validateSsaRegCode(regCode: String?): UserInfo? {
        val ssaQuery = ValidateRegCodeQuery(Input.fromNullable(regCode))

        // A null regCode is sent as an explicit null variable.
        val response = safeQuery(ssaQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val profileAuthUserInfoAdapter = moshi.adapter(ProfileAuthUserInfo::class.java)

            // Convert the data generated through the GraphQL query into something useable
            val profileAuthUserInfo = profileAuthUserInfoAdapter.fromJson(jsonResponse)

            if (profileAuthUserInfo != null) {
                // The parsed ProfileAuthUserInfo wrapper exposes the user under
                // data.authenticateRegCode. A null there, or a failed parse, gives null.
                return profileAuthUserInfo.data?.authenticateRegCode
            }

            return null
        }

        return null
    }

    /**
     * Builds the metadata input from the validated UserInfo, for example the result of
     * validateSsaRegCode, and asks the server for a token.
     */
    suspend fun generateSsaToken(params: UserInfo): String? {
        // isOptIn is always sent as true. The other fields are copied from params, and deviceId
        // joins userName and email with a colon, so "u" and "e" become "u:e".
        val metadata = SSAMetadataInput(
            isOptIn = Input.fromNullable(true),
            userId = Input.fromNullable(params.uid),
            deviceType = Input.fromNullable(params.deviceType),
            signature = Input.fromNullable(params.signature),
            signatureTimestamp = Input.fromNullable(params.signatureTimestamp),
            deviceId = Input.fromNullable("${params.userName}:${params.email}"),
        )
        // The token is read from the typed mutation data without Moshi. The result is null when
        // the response has no data.
        return apolloClient
            .mutate(GenerateMetadataTokenMutation(Input.fromNullable(metadata)))
            .data
            ?.generateMetadataToken
    }

    /**
     * Unlike most methods here, the data source is a parameter with a default of
     * DataSource.NETWORK_ONLY.
     */
    suspend fun retrieveSsaMetadataByToken(
        token: String,
        dataSource: DataSource = DataSource.NETWORK_ONLY
    ): SSAMetadata? {
        val query = RetrieveMetadataByTokenQuery(token = Input.fromNullable(token))
        // The metadata is parsed through the ProfileAuthMetadata wrapper and read from
        // data.retrieveMetadataByToken.
        return safeQuery(query, dataSource.toResponseFetcher())
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ProfileAuthMetadata::class.java).fromJson(it) }
            ?.data?.retrieveMetadataByToken
    }

    /**
     * Topic detail by id with default network-only fetch and signature headers. It yields null on
     * any missing level.
     */
    suspend fun getTopicDetails(id: String): Topic? {
        val query = GetTopicQuery(id)
        return safeQuery(query)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(TopicResponse::class.java).fromJson(it) }
            ?.data?.topic
    }

    /**
     * Movie screen by slug and network. Signature headers are off for this plain screen fetch.
     */
    suspend fun getMovieScreen(
        slug: String,
        network: String,
        source: DataSource
    ): List<ScreenItem> {
        // The first variable is always sent as an explicit null. slug and network fill the next
        // two positions.
        val query = GetMovieScreenQuery(
            Input.fromNullable(null),
            Input.fromNullable(slug),
            Input.fromNullable(network),
        )
        // Only the data part of the response is kept. The items below come from
        // screens.screenItems with nulls removed.
        val response = safeQuery(query, source.toResponseFetcher(), false).data
        return response
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ScreensResponse::class.java).fromJson(it) }
            ?.data
            ?.screens
            ?.screenItems
            ?.filterNotNull()
            ?: emptyList()
    }

    /**
     * Same three variables as getMovieScreen, with signature headers on. The result is not used.
     */
    suspend fun getMovieScreenProgresses(
        slug: String,
        network: String,
        source: DataSource
    ) {
        val query = GetMovieScreenProgressesQuery(
            Input.fromNullable(null),
            Input.fromNullable(slug),
            Input.fromNullable(network),
        )
        safeQuery(query, source.toResponseFetcher())
    }

    /**
     * Builds the same variables as getMovieScreen and parses the same ScreensResponse shape, but
     * with signature headers on.
     */
    suspend fun getMovieScreenAndProgress(
        slug: String,
        network: String,
        source: DataSource
    ): List<ScreenItem> {
        val query = GetMovieScreenAndProgressQuery(
            Input.fromNullable(null),
            Input.fromNullable(slug),
            Input.fromNullable(network),
        )
        val response = safeQuery(query, source.toResponseFetcher()).data
        return response
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ScreensResponse::class.java).fromJson(it) }
            ?.data
            ?.screens
            ?.screenItems
            ?.filterNotNull()
            ?: emptyList()
    }

    /**
     * Runs the home screen query with signature headers off. The response is discarded and the
     * method returns Unit.
     */
    suspend fun getHomeScreen(
        slug: String,
        source: DataSource
    ) {
        val query = GetHomeScreenQuery(slug = Input.fromNullable(slug))
        safeQuery(query, source.toResponseFetcher(), false)
    }

    /**
     * Runs the home screen progress query with signature headers on and returns nothing.
     */
    suspend fun getHomeScreenProgresses(
        slug: String,
        source: DataSource
    ) {
        val query = GetHomeScreenProgressesQuery(slug = Input.fromNullable(slug))
        safeQuery(query, source.toResponseFetcher())
    }

    /**
     * The only method that turns its typed data into screen items through a mapper instead of a
     * Moshi round-trip.
     */
    suspend fun getHomeScreenAndProgress(
        slug: String,
        source: DataSource
    ): List<ScreenItem> {
        val query = GetHomeScreenAndProgressQuery(slug = Input.fromNullable(slug))
        // Signature headers are off here, although the other "AndProgress" methods except
        // getDocumentaryScreenAndProgress keep them on.
        val result = safeQuery(query, source.toResponseFetcher(), false)

        return result.data?.let { data ->
            val mapper: HomeQueryMapper = get()
            // The mapper is invoked on the typed query data. A response without data returns the
            // emptyList fallback.
            mapper.invoke(data)
        } ?: emptyList()
    }

    /**
     * My List uses the default network-only fetch with signature headers on.
     */
    suspend fun getMyList(slug: String?): List<ScreenItem> {
        val query = GetMyListQuery(Input.fromNullable(slug))
        // An early return gives an empty list when the response has no data. Otherwise the items
        // are parsed like the other screens.
        val data = safeQuery(query).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    /**
     * Same parsing as getMyList, but the caller's DataSource picks the fetcher.
     */
    suspend fun getUsersScreenItems(slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetUsersScreenItemsQuery(Input.fromNullable(slug))
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher()).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // ===== SERIES SCREEN QUERIES =====

    suspend fun getSeriesScreen(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        // Series screen by id or slug. Either may be null and is then sent as an explicit null.
        val query = GetSeriesScreenQuery(Input.fromNullable(id), Input.fromNullable(slug))
        // Signature headers are off for the plain series screen. Missing data returns an empty
        // list right away.
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher(), addSignatureHeaders = false).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    /**
     * Series screen progress with signature headers on. The result is not used.
     */
    suspend fun getSeriesScreenProgresses(id: String?, slug: String?, source: DataSource) {
        val query = GetSeriesScreenProgressesQuery(Input.fromNullable(id), Input.fromNullable(slug))
        safeQuery(query, responseFetcher = source.toResponseFetcher())
    }

    /**
     * Signature headers stay on, the safeQuery default, for the series screen with progress.
     */
    suspend fun getSeriesScreenAndProgress(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetSeriesScreenAndProgressQuery(Input.fromNullable(id), Input.fromNullable(slug))
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher()).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // ===== DOCUMENTARY SCREEN QUERIES =====

    suspend fun getDocumentaryScreen(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        // Documentary screen by id or slug. Each absent selector is sent as an explicit null
        // variable.
        val query = GetDocumentaryScreenQuery(Input.fromNullable(id), Input.fromNullable(slug))
        // Signature headers are off, and an empty list is returned when the response has no data.
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher(), addSignatureHeaders = false).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    /**
     * Runs the documentary progress query with signature headers on and discards the result.
     */
    suspend fun getDocumentaryScreenProgresses(id: String?, slug: String?, source: DataSource) {
        val query = GetDocumentaryScreenProgressesQuery(Input.fromNullable(id), Input.fromNullable(slug))
        safeQuery(query, responseFetcher = source.toResponseFetcher())
    }

    suspend fun getDocumentaryScreenAndProgress(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetDocumentaryScreenAndProgressQuery(Input.fromNullable(id), Input.fromNullable(slug))
        // This "AndProgress" call also passes false for signature headers, like
        // getHomeScreenAndProgress.
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher(), addSignatureHeaders = false).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // ===== PROGRAM QUERY =====

    suspend fun getProgramByUri(uri: String?): Program? {
        // A null uri goes out as an explicit null variable. The query uses default network-only
        // fetch with signature headers.
        val query = GetProgramByUriQuery(Input.fromNullable(uri))
        val data = safeQuery(query).data ?: return null
        val json = data.serialize()
        val wrapper = moshi.adapter(ProgramByUriResponse::class.java).fromJson(json)
        // The program comes from data.programByUri in the parsed wrapper, or null.
        return wrapper?.data?.programByUri
    }

    suspend fun subscribeNewsletters(
        email: String,
        lid: String?,
        location: String?,
        platform: String?,
        tactic: String?,
        source: String?
    ): NewsletterMutationSubscribe? {
        // Nests the subscription input as params holding email, a one-element lid list, tracking
        // data and event source. Every nullable field is sent as an explicit null when absent, and
        // a null lid gives a list containing one null.
        val mutation = NewslettersSubscribeMutation(
            params = Input.fromNullable(
                NewsletterMutationSubscribe_Params(
                    email = email,
                    lids = listOf(lid),
                    data = Input.fromNullable(
                        NewsletterMutation_Data(
                            location = Input.fromNullable(location),
                            platform = Input.fromNullable(platform),
                            tactic = Input.fromNullable(tactic)
                        )
                    ),
                    event = Input.fromNullable(
                        NewsletterMutation_Event(
                            source = Input.fromNullable(source)
                        )
                    )
                )
            )
        )

        // The mutation goes straight to ApolloContext.mutate, not through safeQuery.
        val queryResultDto = apolloClient.mutate(mutation)
        // No data gives null. Otherwise the subscribe result is read from
        // data.newsletters.subscribe in the parsed wrapper.
        val data = queryResultDto.data ?: return null
        val jsonString = data.serialize()
        val result = moshi.adapter(NewsletterMutationResponse::class.java).fromJson(jsonString)
        return result?.data?.newsletters?.subscribe
    }

    /**
     * Page-based paging: page and size are turned into the query's first and skip variables.
     */
    suspend fun getNewsletters(page: Int, size: Int): List<NewsletterEntry> {
        // skip is page times size, so pages count from zero: page 0 with size 20 skips 0, and page
        // 2 with size 20 skips 40 and returns up to 20 entries.
        val query = AllNewslettersQuery(
            first = Input.fromNullable(size),
            skip = Input.fromNullable(page * size)
        )
        // Signature headers are off for the newsletter list, with the default network-only fetch.
        val queryResultDto = safeQuery(query, addSignatureHeaders = false)
        val data = queryResultDto.data ?: return emptyList()
        val jsonString = data.serialize()
        val result = moshi.adapter(AllNewslettersQueryResponse::class.java).fromJson(jsonString)
        // The list field is returned as it is parsed, with no filtering of null entries, and an
        // empty list stands in when it is missing.
        return result?.data?.newsletters?.list ?: emptyList()
    }

    suspend fun getHub(hubId: String?): ScreensItems? {
        // hubId is passed to the query as is, not wrapped in Input.
        val query = GetHubScreenQuery(hubId)
        val queryResultDto = safeQuery(query)
        val data = queryResultDto.data ?: return null
        val jsonString = data.serialize()
        val result = moshi.adapter(ScreensResponse::class.java).fromJson(jsonString)
        // Returns the whole screens object rather than its screenItems list, so callers get any
        // other fields it holds.
        return result?.data?.screens
    }

    suspend fun getMetaToken(videoId: String?): String? {
        val query = GetMetaTokenQuery(
            videoId = videoId
        )
        // Default network-only fetch with signature headers on.
        val queryResultDto = safeQuery(query)

        // The token is read straight from the typed Apollo data, with no Moshi parse.
        return queryResultDto.data?.videoMetaToken
    }

    suspend fun getRecommendations(slug: String?): List<ScreenItem> {
        val query = GetRecommendationsQuery(slug = Input.fromNullable(slug))
        // Passing true matches safeQuery's default and sends signature headers.
        val queryResultDto = safeQuery(query, addSignatureHeaders = true)
        val data = queryResultDto.data ?: return emptyList()
        val jsonString = data.serialize()

        val result = moshi.adapter(ScreensResponse::class.java).fromJson(jsonString)
        // Recommendations come back in the screens shape, with null items removed and an empty
        // list on any missing level.
        return result?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // Signature headers are added unless a caller opts out.
    private suspend fun <D : Operation.Data, T, V : Operation.Variables> safeQuery(
        query: Query<D, T, V>,
        responseFetcher: ResponseFetcher = NetworkOnlyFetcher(),
        addSignatureHeaders: Boolean = true
    ): Response<T> {
        // Forwards straight to ApolloContext.query with the given or default fetcher and header
        // flag. Whatever that call returns or throws reaches the caller unchanged.
        return apolloClient.query(query, responseFetcher, addSignatureHeaders)
    }
}
