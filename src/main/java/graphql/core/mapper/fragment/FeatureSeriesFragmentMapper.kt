/*
 * Maps the FeatureSeries fragment to the core FeatureSeries, reading display fields from
 * featureSeriesBase and the series from the outer doc through the injected
 * SeriesPreviewFragmentMapper; unlike its siblings, no style field is passed.
 */
package graphql.core.mapper.fragment

import com.brarelix.appsvcs.graphql.fragment.FeatureSeries

import graphql.core.mapper.Mapper
import graphql.core.model.FeatureImageURL

class FeatureSeriesFragmentMapper(
    private val seriesPreviewFragmentMapper: SeriesPreviewFragmentMapper,
) : Mapper<FeatureSeries, graphql.core.model.FeatureSeries> {

    override fun invoke(model: FeatureSeries): graphql.core.model.FeatureSeries {
        return with(model.fragments.featureSeriesBase) {
            // Images keep only their url or stay null; series is null whenever doc, fragments or
            // seriesPreview is missing.
            graphql.core.model.FeatureSeries(
                image_url = image_url?.let { FeatureImageURL(url = it.url) },
                mobile_image = mobileImage?.let { FeatureImageURL(url = it.url) },
                call_to_action = call_to_action,
                call_to_action_override_long = call_to_action_override_long,
                description = description,
                series = model.doc?.fragments?.seriesPreview?.let(seriesPreviewFragmentMapper::invoke),
                subheading = subheading,
            )
        }
    }
}
