/*
 * Maps the FeatureMovie fragment to the core FeatureMovie: display and style fields come from
 * featureMovieBase, and the movie comes from the outer doc through the injected
 * MoviePreviewFragmentMapper.
 */
package graphql.core.mapper.fragment

import com.brarelix.appsvcs.graphql.fragment.FeatureMovie

import graphql.core.mapper.Mapper
import graphql.core.model.FeatureImageURL

class FeatureMovieFragmentMapper(
    private val moviePreviewFragmentMapper: MoviePreviewFragmentMapper,
) : Mapper<FeatureMovie, graphql.core.model.FeatureMovie> {

    override fun invoke(model: FeatureMovie): graphql.core.model.FeatureMovie {
        return with(model.fragments.featureMovieBase) {
            // Images keep only their url or stay null; movie stays null, without calling the
            // preview mapper, when doc, fragments or moviePreview is missing.
            graphql.core.model.FeatureMovie(
                image_url = image_url?.let { FeatureImageURL(url = it.url) },
                mobile_image = mobileImage?.let { FeatureImageURL(url = it.url) },
                call_to_action = call_to_action,
                call_to_action_override_long = call_to_action_override_long,
                description = description,
                style = style,
                movie = model.doc?.fragments?.moviePreview?.let(moviePreviewFragmentMapper::invoke),
                subheading = subheading,
            )
        }
    }
}
