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
import com.apollographql.apollo.api.OperationDataJsonSerializer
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

/**
 * Runs GraphQL queries for episodes, videos and specials, then parses the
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
    val response = safeQuery(GetEpisodeQuery(id), source.toResponseFetcher(), false)

    return response.data?.let {
      // Apollo's generated data is serialized back to JSON, then Moshi parses it into the app's
      // model, so model field names must match the query's JSON shape. Null data, a null parse
      // result or a missing episode all give null.
      moshi.adapter(EpisodeResponse::class.java).fromJson(OperationDataJsonSerializer.serialize(it))?.data?.episode
    }
  }

  /**
   * Get episode progress
   */
  suspend fun getEpisodeProgresses(
    id: String,
    source: DataSource
  ) {
    // The response is discarded and nothing is returned, so any effect of this call comes from
    // safeQuery itself.
    safeQuery(GetEpisodeProgressesQuery(id), source.toResponseFetcher())
  }

  /**
   * Gets an episode by id along with the user's progress
   */
  suspend fun getEpisodeAndProgress(
    id: String,
    source: DataSource
  ): Episode? {
    val response = safeQuery(GetEpisodeAndProgressQuery(id), source.toResponseFetcher())

    return response.data?.let {
      val data = moshi.adapter(EpisodeResponse::class.java).fromJson(OperationDataJsonSerializer.serialize(it))
      data?.data?.episode
    }
  }

  // Video

  suspend fun getVideoById(id: String): Video? {
    val response = safeQuery(GetVideoQuery(id))

    return response.data?.let {
      moshi.adapter(VideoResponse::class.java).fromJson(OperationDataJsonSerializer.serialize(it))?.data?.video
    }
  }

  // Specials

  /**
   * List all specials
   */
  suspend fun getAllSpecials(): List<Special> {
    val response = safeQuery(GetAllSpecialsQuery())

    return response.data?.let {
      val content = OperationDataJsonSerializer.serialize(it)
      // Null entries in the list are dropped, and null data or a null parse result gives an empty
      // list, so this never returns null.
      moshi.adapter(AllSpecialsResponse::class.java).fromJson(content)?.data?.allSpecials?.filterNotNull()
    } ?: emptyList()
  }

  /**
   * Get a special by id
   */
  suspend fun getSpecialById(id: String, source: DataSource): Special? {
    val response = safeQuery(GetSpecialByIdQuery(id), source.toResponseFetcher(), false)

    return response.data?.let {
      moshi.adapter(SpecialResponse::class.java).fromJson(OperationDataJsonSerializer.serialize(it))?.data?.special
    }
  }

  /**
   * Get special progress
   */
  suspend fun getSpecialProgresses(
    id: String,
    source: DataSource
  ) {
    safeQuery(GetSpecialProgressesQuery(id), source.toResponseFetcher())
  }

  /**
   * Gets a special by id along with the user's progress
   */
  suspend fun getSpecialAndProgress(
    id: String,
    source: DataSource
  ): Special? {
    val response = safeQuery(GetSpecialAndProgressesQuery(id), source.toResponseFetcher())

    return response.data?.let {
      val data = moshi.adapter(SpecialResponse::class.java).fromJson(OperationDataJsonSerializer.serialize(it))
      data?.data?.special
    }
  }

  /**
   * Looks up the id of a special by its slug
   */
  suspend fun getSpecialIdBySlug(slug: String?): String? {
    // fromNullable keeps the variable defined, so a null slug is sent as an explicit null rather
    // than left out.
    val response = safeQuery(GetSpecialIdBySlugQuery(Input.fromNullable(slug)))

    return response.data?.let {
      // The slug query is parsed with SpecialResponse and only its id is read, so its data must
      // fit that model's shape.
      moshi.adapter(SpecialResponse::class.java).fromJson(OperationDataJsonSerializer.serialize(it))?.data?.special?.id
    }
  }

}
