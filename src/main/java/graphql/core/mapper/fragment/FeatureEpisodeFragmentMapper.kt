/*
 * Maps the FeatureEpisode fragment to the core model: display fields come from its
 * featureEpisodeBase fragment, and the episode comes from the outer doc via the injected
 * EpisodePreviewFragmentMapper.
 */
package graphql.core.mapper.fragment

import com.brarelix.appsvcs.graphql.fragment.FeatureEpisode

import graphql.core.mapper.Mapper
import graphql.core.model.FeatureImageURL

class FeatureEpisodeFragmentMapper(
    private val episodePreviewFragmentMapper: EpisodePreviewFragmentMapper,
) : Mapper<FeatureEpisode, graphql.core.model.FeatureEpisode> {

    override fun invoke(model: FeatureEpisode): graphql.core.model.FeatureEpisode {
        return with(model.fragments.featureEpisodeBase) {
            // Each image becomes a FeatureImageURL holding only its url, or stays null; episode is
            // null, and the preview mapper is skipped, when doc, its fragments or episodePreview
            // is absent.
            graphql.core.model.FeatureEpisode(
                image_url = image_url?.let { FeatureImageURL(url = it.url) },
                mobile_image = mobileImage?.let { FeatureImageURL(url = it.url) },
                call_to_action = call_to_action,
                call_to_action_override_long = call_to_action_override_long,
                suppress_season_number_episode_number = suppress_season_number_episode_number,
                description = description,
                episode = model.doc?.fragments?.episodePreview
                    ?.let(episodePreviewFragmentMapper::invoke),
                subheading = subheading,
                style = style,
            )
        }
    }
}
