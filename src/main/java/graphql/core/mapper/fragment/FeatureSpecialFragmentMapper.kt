/*
 * Maps the FeatureSpecial fragment to the core FeatureSpecial, taking style and display fields
 * from featureSpecialBase and the special from the outer doc through the injected
 * SpecialPreviewFragmentMapper.
 */
package graphql.core.mapper.fragment

import com.brarelix.appsvcs.graphql.fragment.FeatureSpecial

import graphql.core.mapper.Mapper
import graphql.core.model.FeatureImageURL

class FeatureSpecialFragmentMapper(
    private val specialPreviewFragmentMapper: SpecialPreviewFragmentMapper,
) : Mapper<FeatureSpecial, graphql.core.model.FeatureSpecial> {

    override fun invoke(model: FeatureSpecial): graphql.core.model.FeatureSpecial {
        return with(model.fragments.featureSpecialBase) {
            // Images keep only their url or stay null; special is null, and the preview mapper
            // goes unused, when doc, fragments or specialPreview is missing.
            graphql.core.model.FeatureSpecial(
                style = style,
                image_url = image_url?.let { FeatureImageURL(url = it.url) },
                mobile_image = mobileImage?.let { FeatureImageURL(url = it.url) },
                call_to_action = call_to_action,
                call_to_action_override_long = call_to_action_override_long,
                description = description,
                special = model.doc?.fragments?.specialPreview?.let(specialPreviewFragmentMapper::invoke),
                subheading = subheading,
            )
        }
    }
}
