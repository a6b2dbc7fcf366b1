/*
 * Converts a nullable list of GraphQL list maps into domain StreamingRibbon items for display.
 * Only ListMapStreamingRibbon entries are read, and in each one the first ListFeatureItem decides
 * the path. Streaming ribbon details go through mapStreamingRibbon, link details go through
 * mapLinkRibbon, and any other feature type is skipped. Both helpers take the entry's index in the
 * input list as the analytics position. A null or empty input gives an empty list.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticInfo
import com.prinoza.android.tveapps.core.domain.model.streamingribbon.RibbonType
import com.prinoza.android.tveapps.core.domain.model.streamingribbon.StreamingRibbon
import com.prinoza.android.tveapps.core.domain.model.streamingribbon.StreamingRibbonTargetType
import com.prinoza.android.tveapps.core.utils.fromHtml

import graphql.core.model.DocStreamingRibbonType
import graphql.core.model.FeatureLink
import graphql.core.model.FeatureType
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListMap
import graphql.core.model.ListMapStreamingRibbon

class StreamingRibbonDomainMapper : DomainMapper<List<ListMap>?, List<StreamingRibbon>> {
    override operator fun invoke(model: List<ListMap>?): List<StreamingRibbon> {
        val domainModel = mutableListOf<StreamingRibbon>()
        // The index counts every input entry, including skipped ones, so positions can have gaps:
        // if entry 1 of [ribbon, other, ribbon] is skipped, the output positions are 0 and 2.
        model?.forEachIndexed { index, item ->
            if (item is ListMapStreamingRibbon) {
                // Only the first ListFeatureItem is read and any later ones are ignored; when
                // there is none, the when below falls into the else branch and the entry is
                // dropped.
                val featureItem =
                    item.doc?.items?.filterIsInstance<ListFeatureItem>()?.firstOrNull()

                // A null feature item or feature type also reaches the else branch, so such
                // entries add nothing.
                when (featureItem?.doc?.featureTypeEnum) {
                    FeatureType.STREAMING_RIBBON -> {
                        // The safe cast gives null when the detail is not the GraphQL
                        // StreamingRibbon type; mapStreamingRibbon then returns null and nothing
                        // is added.
                        val featureDetail =
                            item.doc?.items?.filterIsInstance<ListFeatureItem>()?.firstOrNull()?.doc?.featureDetail as? graphql.core.model.StreamingRibbon
                        mapStreamingRibbon(featureDetail = featureDetail, index = index)?.let {
                            domainModel.add(
                                it
                            )
                        }
                    }

                    FeatureType.LINK -> {
                        // As above, a detail that is not a FeatureLink casts to null and the entry
                        // is dropped.
                        val featureDetail =
                            item.doc?.items?.filterIsInstance<ListFeatureItem>()?.firstOrNull()?.doc?.featureDetail as? FeatureLink
                        mapLinkRibbon(featureDetail, index)?.let {
                            domainModel.add(
                                it
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        return domainModel
    }

    /**
     * First builds a base ribbon with null id, slug and target type from the detail's text and
     * images, then fills those fields in from the concrete doc subtype; returns null only for a
     * null detail.
     */
    private fun mapStreamingRibbon(
        featureDetail: graphql.core.model.StreamingRibbon?,
        index: Int
    ): StreamingRibbon? {
        return featureDetail?.let {
            // The title stays null when the text is missing, but the analytics display title below
            // falls back to an empty string.
            val title = it.text?.fromHtml()
            val imageUrl = it.imageUrl
            val mobileImageUrl = it.mobileImageUrl

            val streamingRibbon = StreamingRibbon(
                mobileImageUrl = mobileImageUrl,
                imageUrl = imageUrl,
                title = title,
                id = null,
                slug = null,
                targetType = null,
                ribbonType = RibbonType.STREAMING_RIBBON,
                analyticInfo = AnalyticInfo(
                    null,
                    null,
                    displayTitle = title.orEmpty(),
                    position = index,
                ),
            )

            // The when is the let's result, so the copy it picks is returned. The four known
            // subtypes set id, slug and a matching target type, and replace the display title with
            // the doc's HTML-converted title, which may be null.
            when (val doc = featureDetail.doc) {
                is DocStreamingRibbonType.ScreenRibbon -> streamingRibbon.copy(
                    id = doc.id,
                    slug = doc.slug,
                    targetType = StreamingRibbonTargetType.HUB,
                    analyticInfo = streamingRibbon.analyticInfo.copy(
                        displayTitle = doc.title?.fromHtml(),
                    ),
                )

                is DocStreamingRibbonType.MovieRibbon -> streamingRibbon.copy(
                    id = doc.id,
                    slug = doc.slug,
                    targetType = StreamingRibbonTargetType.MOVIE,
                    analyticInfo = streamingRibbon.analyticInfo.copy(
                        displayTitle = doc.title?.fromHtml(),
                    ),
                )

                is DocStreamingRibbonType.SeriesRibbon -> streamingRibbon.copy(
                    id = doc.id,
                    slug = doc.slug,
                    targetType = StreamingRibbonTargetType.SERIES,
                    analyticInfo = streamingRibbon.analyticInfo.copy(
                        displayTitle = doc.title?.fromHtml(),
                    ),
                )

                is DocStreamingRibbonType.SpecialRibbon -> streamingRibbon.copy(
                    id = doc.id,
                    slug = doc.slug,
                    targetType = StreamingRibbonTargetType.SPECIAL,
                    analyticInfo = streamingRibbon.analyticInfo.copy(
                        displayTitle = doc.title?.fromHtml(),
                    ),
                )

                // The unknown subtype keeps the text-based display title and uses empty strings
                // for id and slug.
                DocStreamingRibbonType.UnknownStreamingRibbonType -> streamingRibbon.copy(
                    id = "",
                    slug = "",
                    targetType = StreamingRibbonTargetType.UNKNOWN,
                )
            }
        }
    }

    /**
     * Unlike mapStreamingRibbon, each missing text or URL becomes an empty string here, and every
     * link ribbon gets an UNKNOWN target type and a LINK ribbon type.
     */
    private fun mapLinkRibbon(
        featureDetail: FeatureLink?,
        index: Int
    ): StreamingRibbon? {
        return featureDetail?.let {
            val title = it.title?.fromHtml() ?: ""
            // The ctvImageUrl's URL becomes the main image, and the mobile URL is kept separately.
            val imageUrl = it.ctvImageUrl?.url ?: ""
            val mobileImageUrl = it.mobileImageUrl?.url ?: ""

            StreamingRibbon(
                mobileImageUrl = mobileImageUrl,
                imageUrl = imageUrl,
                title = title,
                slug = "",
                id = "",
                targetType = StreamingRibbonTargetType.UNKNOWN,
                ribbonType = RibbonType.LINK,
                analyticInfo = AnalyticInfo(
                    null,
                    null,
                    displayTitle = title,
                    position = index,
                ),
            )
        }
    }
}
