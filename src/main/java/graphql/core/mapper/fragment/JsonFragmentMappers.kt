/*
 * Converts generated GraphQL fragment objects into the app's plain model classes by passing each
 * fragment's fields through a Moshi adapter for the target class. JsonFragmentMapper does all the
 * work in invoke. Each concrete class below only fixes which fragment type goes in and which model
 * class comes out, so a new mapping is a two-line subclass. The Moshi instance comes in through
 * the constructor and is used on every call, so it decides how nested sealed types are read.
 */
package graphql.core.mapper.fragment

import com.brarelix.appsvcs.graphql.fragment.JsonFragment
import com.squareup.moshi.Moshi
import graphql.core.mapper.Mapper

/** Reads a fragment's fields into a model with the GraphQL Moshi (the JSON names are the model's). */
abstract class JsonFragmentMapper<F : JsonFragment, O : Any>(
    private val moshi: Moshi,
    private val type: Class<O>,
) : Mapper<F, O> {
    /**
     * Looks up the adapter for type on each call and lets Moshi turn the fragment's fields value
     * into an instance. A shape mismatch surfaces as a Moshi exception, and a JSON null result
     * fails the non-null assertion, so callers get either a model or a throw, never null.
     */
    override fun invoke(model: F): O = moshi.adapter(type).fromJsonValue(model.fields)!!
}

/**
 * The adapter targets the concrete Episode class, so reading it needs no choice of a Program
 * subclass even though Episode is one.
 */
class EpisodePreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.EpisodePreview, graphql.core.model.Episode>(moshi, graphql.core.model.Episode::class.java)

class MoviePreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.MoviePreview, graphql.core.model.Movie>(moshi, graphql.core.model.Movie::class.java)

class SeriesPreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.SeriesPreview, graphql.core.model.Series>(moshi, graphql.core.model.Series::class.java)

class SpecialPreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.SpecialPreview, graphql.core.model.Special>(moshi, graphql.core.model.Special::class.java)

class VideoPreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.VideoPreview, graphql.core.model.Video>(moshi, graphql.core.model.Video::class.java)

/**
 * ListMovieItem here is the concrete PlaylistItem subclass, so the entry is read directly; the
 * same holds for the other List*Item mappers below.
 */
class ListMovieItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListMovieItem, graphql.core.model.ListMovieItem>(moshi, graphql.core.model.ListMovieItem::class.java)

class ListVideoItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListVideoItem, graphql.core.model.ListVideoItem>(moshi, graphql.core.model.ListVideoItem::class.java)

class ListEpisodeItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListEpisodeItem, graphql.core.model.ListEpisodeItem>(moshi, graphql.core.model.ListEpisodeItem::class.java)

class ListSeriesItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListSeriesItem, graphql.core.model.ListSeriesItem>(moshi, graphql.core.model.ListSeriesItem::class.java)

class ListSpecialItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListSpecialItem, graphql.core.model.ListSpecialItem>(moshi, graphql.core.model.ListSpecialItem::class.java)

class ListTopicItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListTopicItem, graphql.core.model.ListTopicItem>(moshi, graphql.core.model.ListTopicItem::class.java)

/**
 * ListFeatureItem's doc holds a Feature whose featureDetail is sealed, so whenever that key is
 * present this read depends on the given Moshi having an adapter for FeatureDetail.
 */
class ListFeatureItemFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ListFeatureItem, graphql.core.model.ListFeatureItem>(moshi, graphql.core.model.ListFeatureItem::class.java)

class FeaturePriorityFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.FeaturePriority, graphql.core.model.FeaturePriority>(moshi, graphql.core.model.FeaturePriority::class.java)

class FeatureHubPriorityTileFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.FeatureHubPriorityTile, graphql.core.model.FeatureHubPriorityTile>(moshi, graphql.core.model.FeatureHubPriorityTile::class.java)

class FeatureMVPDMessagingFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.FeatureMVPDMessaging, graphql.core.model.FeatureMVPDMessaging>(moshi, graphql.core.model.FeatureMVPDMessaging::class.java)

/**
 * The fragment's fields are read as an Images, so they must carry the sizes key for ImageSizes to
 * be filled.
 */
class ImagesPreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ImagesPreview, graphql.core.model.Images>(moshi, graphql.core.model.Images::class.java)

/**
 * VideoPreview, ProgramVideoPreview and VideoDetails all produce the same Video class; fields a
 * fragment does not select are absent from its JSON, so the Video has nothing for them.
 */
class ProgramVideoPreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.ProgramVideoPreview, graphql.core.model.Video>(moshi, graphql.core.model.Video::class.java)

class ProgressFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.Progress, graphql.core.model.Progress>(moshi, graphql.core.model.Progress::class.java)

class TopicPreviewFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.TopicPreview, graphql.core.model.Topic>(moshi, graphql.core.model.Topic::class.java)

class VideoDetailsFragmentMapper(moshi: Moshi) :
    JsonFragmentMapper<com.brarelix.appsvcs.graphql.fragment.VideoDetails, graphql.core.model.Video>(moshi, graphql.core.model.Video::class.java)
