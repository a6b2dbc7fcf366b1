/*
 * Converts the streaming-ribbon variant of the home screen query into a StreamingRibbon, copying
 * image URLs and text from its featureStreamingRibbon fragment and choosing a ribbon type from the
 * linked doc's __typename, which carries that doc's slug, id and title.
 */
package graphql.core.mapper

import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenAndProgressQuery

import graphql.core.model.DocStreamingRibbonType
import graphql.core.model.StreamingRibbon

class StreamingRibbonMapper : Mapper<GetHomeScreenAndProgressQuery.AsFeatureStreamingRibbon, StreamingRibbon> {
   override fun invoke(model: GetHomeScreenAndProgressQuery.AsFeatureStreamingRibbon): StreamingRibbon {
      return with(model.fragments.featureStreamingRibbon) {
         // A null doc or any typename other than the four matched strings gives
         // UnknownStreamingRibbonType; a matched typename whose as-cast is null still yields that
         // ribbon, with null slug, id and title.
         StreamingRibbon(
            mobile_image_url = mobile_image_url,
            image_url = image_url,
            text = text,
            // The ribbon type follows the GraphQL typename of the linked doc
            type = when (doc?.__typename) {
               "Series" -> DocStreamingRibbonType.SeriesRibbon(
                  doc.asSeries?.slug,
                  doc.asSeries?.id,
                  doc.asSeries?.title
               )
               "Movie" -> DocStreamingRibbonType.MovieRibbon(
                  doc.asMovie?.slug,
                  doc.asMovie?.id,
                  doc.asMovie?.title
               )
               "Screens" -> DocStreamingRibbonType.ScreenRibbon(
                  doc.asScreens?.slug,
                  doc.asScreens?.id,
                  doc.asScreens?.title
               )
               "Special" -> DocStreamingRibbonType.SpecialRibbon(
                  doc.asSpecial?.slug,
                  doc.asSpecial?.id,
                  doc.asSpecial?.title
               )
               else -> DocStreamingRibbonType.UnknownStreamingRibbonType
            }
         )
      }
   }
}
