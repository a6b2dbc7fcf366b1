/*
 * Maps the FeatureVideo fragment to the core FeatureVideo, taking images and call-to-action text
 * from featureVideoBase and the video from the outer doc through the injected
 * VideoPreviewFragmentMapper.
 */
package graphql.core.mapper.fragment

import com.brarelix.appsvcs.graphql.fragment.FeatureVideo

import graphql.core.mapper.Mapper
import graphql.core.model.FeatureImageURL

class FeatureVideoFragmentMapper(
    private val videoPreviewFragmentMapper: VideoPreviewFragmentMapper,
) : Mapper<FeatureVideo, graphql.core.model.FeatureVideo> {

    override fun invoke(model: FeatureVideo): graphql.core.model.FeatureVideo {
        return with(model.fragments.featureVideoBase) {
            // Only these five arguments are passed, so description, subheading and style are not
            // mapped; video is null whenever doc, fragments or videoPreview is missing.
            graphql.core.model.FeatureVideo(
                mobile_image = mobileImage?.let { FeatureImageURL(url = it.url) },
                image_url = image_url?.let { FeatureImageURL(url = it.url) },
                call_to_action = call_to_action,
                call_to_action_override_long = call_to_action_override_long,
                video = model.doc?.fragments?.videoPreview?.let(videoPreviewFragmentMapper::invoke)
            )
        }
    }
}
