/*
 * Declares fragments that keep their fields in a map instead of typed properties. Every class has
 * the same shape: a private SELECTION text, a FRAGMENT_DEFINITION that wraps it in a fragment on
 * one GraphQL type, an invoke that hands SELECTION to readFields, and a Mapper that wraps invoke.
 * readFields takes the top-level names of the expanded selection and reads each one through
 * readJson, so a nested sub-selection travels whole inside its top-level value. JsonFragment's
 * marshaller then writes the map back, one custom field per entry. A new fragment needs only a new
 * SELECTION and type condition in this shape.
 */
package com.brarelix.appsvcs.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.brarelix.appsvcs.graphql.Selections

/*
 * Fragments whose fields only Moshi reads, through the fragment mappers of graphql.core.mapper.fragment.
 */

class MoviePreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    /**
     * SELECTION is declared before FRAGMENT_DEFINITION because companion properties initialize in
     * declaration order and the definition interpolates SELECTION.
     */
    companion object {
        private val SELECTION: String = Selections.MOVIE_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment MoviePreview on Movie { $SELECTION }"
        /**
         * Reading with the same SELECTION that builds the query text ties the map's keys to the
         * fields the fragment asks for.
         */
        operator fun invoke(reader: ResponseReader): MoviePreview = MoviePreview(reader.readFields(SELECTION))
        /**
         * Mapper wraps invoke so the fragment can be passed wherever a ResponseFieldMapper for its
         * type is expected.
         */
        fun Mapper(): ResponseFieldMapper<MoviePreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * EpisodePreview, SeriesPreview, SpecialPreview and VideoPreview repeat this shape, each over its
 * own progress selection and type condition.
 */
class EpisodePreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.EPISODE_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment EpisodePreview on Episode { $SELECTION }"
        operator fun invoke(reader: ResponseReader): EpisodePreview = EpisodePreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<EpisodePreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * SeriesPreview and SeriesPreviewProgress read the same Selections.SERIES_PROGRESS on Series, so
 * their maps get the same keys and only the fragment name differs.
 */
class SeriesPreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.SERIES_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment SeriesPreview on Series { $SELECTION }"
        operator fun invoke(reader: ResponseReader): SeriesPreview = SeriesPreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<SeriesPreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class SpecialPreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.SPECIAL_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment SpecialPreview on Special { $SELECTION }"
        operator fun invoke(reader: ResponseReader): SpecialPreview = SpecialPreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<SpecialPreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * FeatureVideo.Doc reads this fragment through readFragment. VideoDetails applies the same
 * VIDEO_PROGRESS selection to Video under another name.
 */
class VideoPreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.VIDEO_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment VideoPreview on Video { $SELECTION }"
        operator fun invoke(reader: ResponseReader): VideoPreview = VideoPreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<VideoPreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * Built on Selections.SERIES rather than the SERIES_PROGRESS text that SeriesPreview and
 * SeriesPreviewProgress read, so its map can hold a different set of keys.
 */
class SeriesPreviewNoProgress(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.SERIES
        val FRAGMENT_DEFINITION: String = "fragment SeriesPreviewNoProgress on Series { $SELECTION }"
        operator fun invoke(reader: ResponseReader): SeriesPreviewNoProgress = SeriesPreviewNoProgress(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<SeriesPreviewNoProgress> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class SeriesPreviewProgress(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.SERIES_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment SeriesPreviewProgress on Series { $SELECTION }"
        operator fun invoke(reader: ResponseReader): SeriesPreviewProgress = SeriesPreviewProgress(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<SeriesPreviewProgress> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * Built on Selections.SPECIAL, whereas SpecialPreview reads SPECIAL_PROGRESS, so the two maps can
 * differ in keys.
 */
class SpecialPreviewNoProgress(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.SPECIAL
        val FRAGMENT_DEFINITION: String = "fragment SpecialPreviewNoProgress on Special { $SELECTION }"
        operator fun invoke(reader: ResponseReader): SpecialPreviewNoProgress = SpecialPreviewNoProgress(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<SpecialPreviewNoProgress> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class Progress(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * Run through topLevelFields alone, this text yields [__typename, position,
         * percentComplete]. With no braces, every token sits at depth 0, which equals the empty
         * fragmentDepths size, so each one becomes a key.
         */
        private val SELECTION: String = "__typename position percentComplete"
        val FRAGMENT_DEFINITION: String = "fragment Progress on Progress { $SELECTION }"
        operator fun invoke(reader: ResponseReader): Progress = Progress(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<Progress> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ListMovieItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * Run through topLevelFields alone, this text yields [__typename, id, doc]. The tokens
         * inside the braces sit at depth 1, above fragmentDepths.size of 0, so they are skipped
         * and the whole movie selection arrives as the single doc value.
         */
        private val SELECTION: String = "__typename id doc { ${Selections.MOVIE_PROGRESS} }"
        val FRAGMENT_DEFINITION: String = "fragment ListMovieItem on ListMovieItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListMovieItem = ListMovieItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListMovieItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * ListVideoItem, ListEpisodeItem, ListSeriesItem, ListSpecialItem, ListTopicItem and
 * ListFeatureItem keep ListMovieItem's three top-level keys. They differ only in the selection
 * inside doc and in the type condition.
 */
class ListVideoItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = "__typename id doc { ${Selections.VIDEO_PROGRESS} }"
        val FRAGMENT_DEFINITION: String = "fragment ListVideoItem on ListVideoItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListVideoItem = ListVideoItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListVideoItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ListEpisodeItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = "__typename id doc { ${Selections.EPISODE_PROGRESS} }"
        val FRAGMENT_DEFINITION: String = "fragment ListEpisodeItem on ListEpisodeItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListEpisodeItem = ListEpisodeItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListEpisodeItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ListSeriesItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = "__typename id doc { ${Selections.SERIES_PROGRESS} }"
        val FRAGMENT_DEFINITION: String = "fragment ListSeriesItem on ListSeriesItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListSeriesItem = ListSeriesItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListSeriesItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ListSpecialItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = "__typename id doc { ${Selections.SPECIAL_PROGRESS} }"
        val FRAGMENT_DEFINITION: String = "fragment ListSpecialItem on ListSpecialItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListSpecialItem = ListSpecialItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListSpecialItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ListTopicItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = "__typename id doc { ${Selections.TOPIC} }"
        val FRAGMENT_DEFINITION: String = "fragment ListTopicItem on ListTopicItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListTopicItem = ListTopicItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListTopicItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ListFeatureItem(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = "__typename id doc { ${Selections.FEATURE} }"
        val FRAGMENT_DEFINITION: String = "fragment ListFeatureItem on ListFeatureItem { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ListFeatureItem = ListFeatureItem(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ListFeatureItem> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class FeaturePriority(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * The top-level keys are __typename, id, title, description, callToActionText, logoUrl,
         * mainImageUrl and callToActionVideo. The VIDEO_PROGRESS fields stay nested inside the
         * callToActionVideo value.
         */
        private val SELECTION: String = "__typename id title description callToActionText logoUrl mainImageUrl callToActionVideo { ${Selections.VIDEO_PROGRESS} }"
        val FRAGMENT_DEFINITION: String = "fragment FeaturePriority on FeaturePriority { $SELECTION }"
        operator fun invoke(reader: ResponseReader): FeaturePriority = FeaturePriority(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<FeaturePriority> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class FeatureHubPriorityTile(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * Unlike the List*Item fragments, id is not a top-level key here. It appears only inside
         * doc, whose selection is written out in place rather than taken from Selections.
         */
        private val SELECTION: String = "__typename title description callToActionOverride logoUrl sponsorLogoUrl mainImageUrl mobileMainImageUrl doc { __typename id title }"
        val FRAGMENT_DEFINITION: String = "fragment FeatureHubPriorityTile on FeatureHubPriorityTile { $SELECTION }"
        operator fun invoke(reader: ResponseReader): FeatureHubPriorityTile = FeatureHubPriorityTile(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<FeatureHubPriorityTile> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class FeatureMVPDMessaging(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * The same Selections.IMAGE_URL text follows both imageUrl and mobileImageUrl, so a change
         * to it affects both fields.
         */
        private val SELECTION: String = "__typename title mvpdProviderId externalUrl imageUrl ${Selections.IMAGE_URL} mobileImageUrl ${Selections.IMAGE_URL}"
        val FRAGMENT_DEFINITION: String = "fragment FeatureMVPDMessaging on FeatureMVPDMessaging { $SELECTION }"
        operator fun invoke(reader: ResponseReader): FeatureMVPDMessaging = FeatureMVPDMessaging(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<FeatureMVPDMessaging> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ImagesPreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * Only __typename and sizes become map keys. The nested __typename and the size names
         * inside the braces stay within the sizes value.
         */
        private val SELECTION: String = "__typename sizes { __typename hero1x1 hero16x9 noTitle1x1 noTitle16x9 priorityFeature16x9 priorityFeatureTitleLogo video16x9 featured16x9 }"
        val FRAGMENT_DEFINITION: String = "fragment ImagesPreview on Images { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ImagesPreview = ImagesPreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ImagesPreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class ProgramVideoPreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * Uses Selections.VIDEO, while VideoPreview and VideoDetails use VIDEO_PROGRESS, though
         * all three apply to Video.
         */
        private val SELECTION: String = Selections.VIDEO
        val FRAGMENT_DEFINITION: String = "fragment ProgramVideoPreview on Video { $SELECTION }"
        operator fun invoke(reader: ResponseReader): ProgramVideoPreview = ProgramVideoPreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<ProgramVideoPreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

class TopicPreview(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        /**
         * Shares Selections.TOPIC with the doc selection of ListTopicItem.
         */
        private val SELECTION: String = Selections.TOPIC
        val FRAGMENT_DEFINITION: String = "fragment TopicPreview on Topic { $SELECTION }"
        operator fun invoke(reader: ResponseReader): TopicPreview = TopicPreview(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<TopicPreview> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

/**
 * Same selection and type condition as VideoPreview under a distinct fragment name, so one
 * document can define both without a name clash.
 */
class VideoDetails(fields: Map<String, Any?>) : JsonFragment(fields) {
    companion object {
        private val SELECTION: String = Selections.VIDEO_PROGRESS
        val FRAGMENT_DEFINITION: String = "fragment VideoDetails on Video { $SELECTION }"
        operator fun invoke(reader: ResponseReader): VideoDetails = VideoDetails(reader.readFields(SELECTION))
        fun Mapper(): ResponseFieldMapper<VideoDetails> = ResponseFieldMapper.invoke { invoke(it) }
    }
}
