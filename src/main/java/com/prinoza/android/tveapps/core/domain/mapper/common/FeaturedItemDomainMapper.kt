/*
 * Turns playlist entries from the GraphQL layer into `Feature` models for featured slots,
 * returning null when an entry cannot be mapped. `invoke` dispatches on the concrete list-item
 * type. Plain list items get their call-to-action text and platform-specific image picked first,
 * then go to a per-content mapper (video, movie, episode, special, series, topic). Feature items
 * go through `mapFeatureItem`, which reads the nested feature detail and either reuses those same
 * mappers or builds the `Feature` inline. Image choice depends on `platformProvider`, and several
 * text fields appear only in SVOD builds. Each path ends in `buildContentDescription` to produce
 * the accessibility string passed to `Feature`.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.R
import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.getCurrentProgress
import com.prinoza.android.tveapps.core.domain.mapper.getGenresString
import com.prinoza.android.tveapps.core.domain.mapper.getInfoString
import com.prinoza.android.tveapps.core.domain.mapper.toContentType
import com.prinoza.android.tveapps.core.domain.mapper.toDurationString
import com.prinoza.android.tveapps.core.domain.mapper.toGenresString
import com.prinoza.android.tveapps.core.domain.model.PercentProgress
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticInfo
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticsSourceType
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.Feature
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import com.prinoza.android.tveapps.core.utils.fromHtml
import com.prinoza.android.tveapps.core.utils.getDurationMillis
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.Platform
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider
import com.prinoza.android.tveapps.provider.isTv
import com.prinoza.android.tveapps.utils.extentions.let2
import com.prinoza.android.tveapps.utils.extentions.takeIfNotEmpty
import com.prinoza.android.tveapps.utils.model.Millisecond
import graphql.core.model.Episode
import graphql.core.model.FeatureDetail
import graphql.core.model.FeatureEpisode
import graphql.core.model.FeatureHubPriorityTile
import graphql.core.model.FeatureMVPDMessaging
import graphql.core.model.FeatureMovie
import graphql.core.model.FeaturePlaylist
import graphql.core.model.FeaturePriority
import graphql.core.model.FeatureProgramPreview
import graphql.core.model.FeatureSeries
import graphql.core.model.FeatureSpecial
import graphql.core.model.FeatureVideo
import graphql.core.model.Images
import graphql.core.model.ListEpisodeItem
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListMovieItem
import graphql.core.model.ListSeriesItem
import graphql.core.model.ListSpecialItem
import graphql.core.model.ListTopicItem
import graphql.core.model.ListVideoItem
import graphql.core.model.Movie
import graphql.core.model.PlaylistItem
import graphql.core.model.Series
import graphql.core.model.Special
import graphql.core.model.Video
import graphql.core.model.VideoType

/**
 * Holds no mutable state, so repeated calls with the same item and the same providers give equal
 * results. `videoDomainMapper` is used only for priority features, to read the call-to-action
 * video.
 */
class FeaturedItemDomainMapper(
    private val videoDomainMapper: VideoDomainMapper,
    private val resProvider: ResProvider,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider
) : DomainMapper<PlaylistItem, Feature> {

    /**
     * Each list branch below decodes the call-to-action with `fromHtml` and falls back to ""
     * rather than to the default call-to-action string. Any subtype not listed maps to null.
     */
    override fun invoke(model: PlaylistItem): Feature? = when (model) {
        is ListFeatureItem -> {
            // Feature items carry their own detail payload, so they take a separate path instead
            // of being read here.
            mapFeatureItem(model)
        }

        is ListVideoItem -> {
            // A null doc leaves this at "", and `mapVideoItem` then returns null anyway.
            val cta = model.doc?.displayMetadata?.callToAction?.let { it.fromHtml() } ?: ""
            // Images come from the parent movie, special or episode when the video has one of
            // those types (see `getVideoImages`). The 16x9 slot prefers the no-title variant over
            // the hero, and the wide slot prefers the priority image over the plain video image.
            val notPortableImage = model.doc?.getVideoImages()?.sizes?.let {
                getFeaturedPreviewUrl(
                    it.hero1x1, it.noTitle16x9 ?: it.hero16x9, it.priorityFeature16x9 ?: it.video16x9
                )
            }
            // When the doc or its image sizes are missing, `notPortableImage` is null and "" is
            // passed as the image URL.
            mapVideoItem(
                model.doc, cta, notPortableImage ?: ""
            )
        }

        is ListMovieItem -> {
            // Same rule as the video branch: a missing or null call-to-action becomes "", not the
            // default call-to-action text.
            val cta = model.doc?.displayMetadata?.callToAction?.fromHtml() ?: ""
            // Mobile tries this square hero first inside `getFeaturedPreviewUrl`.
            val hero1x1 = model.doc?.images?.sizes?.hero1x1
            // Tablet gets the no-title 16x9 image when present, otherwise the hero 16x9.
            val hero16x9 = model.doc?.images?.sizes?.noTitle16x9 ?: model.doc?.images?.sizes?.hero16x9
            // Every other platform uses this wide image. It ends in "", so that platform never
            // falls through to a null.
            val notPortableImage = model.doc?.images?.sizes?.priorityFeature16x9 ?: model.doc?.images?.sizes?.video16x9 ?: ""
            mapMovieItem(
                model.doc, cta, getFeaturedPreviewUrl(
                    hero1x1, hero16x9, notPortableImage
                )
            )
        }

        is ListEpisodeItem -> {
            // Episodes use only the no-title square and 16x9 variants, with no hero fallback. On
            // tablet a missing no-title 16x9 therefore gives "", which `mapEpisodeItem` then swaps
            // for the series image.
            val notTitleHero1x1 = model.doc?.images?.sizes?.noTitle1x1
            val notTitleHero16x9 = model.doc?.images?.sizes?.noTitle16x9
            // Wide image order for episodes: priority feature, then plain video image, then "".
            val notPortableImage =
                model.doc?.images?.sizes?.priorityFeature16x9 ?: model.doc?.images?.sizes?.video16x9 ?: ""
            mapEpisodeItem(
                model.doc, model.doc?.displayMetadata?.callToAction?.let{ it.fromHtml() } ?: "",
                getFeaturedPreviewUrl(notTitleHero1x1, notTitleHero16x9, notPortableImage)
            )
        }

        is ListSeriesItem -> {
            // Series and specials choose their images the same way as movies, except for the wide
            // slot below.
            val hero1x1 = model.doc?.images?.sizes?.hero1x1
            val hero16x9 = model.doc?.images?.sizes?.noTitle16x9 ?: model.doc?.images?.sizes?.hero16x9
            // Unlike movies, the wide slot here tries the no-title 16x9 image between the priority
            // image and the video image.
            val notPortableImage =
                model.doc?.images?.sizes?.priorityFeature16x9 ?: model.doc?.images?.sizes?.noTitle16x9 ?: model.doc?.images?.sizes?.video16x9 ?: ""
            // The content type keeps its default (SHOW) because nothing is passed for it on this
            // path.
            mapSeriesItem(
                model.doc, model.doc?.displayMetadata?.callToAction?.let{ it.fromHtml() } ?: "",
                getFeaturedPreviewUrl (
                    hero1x1, hero16x9, notPortableImage
                )
            )
        }

        is ListSpecialItem -> {
            // Same image rules as the series branch, applied to a special.
            val hero1x1 = model.doc?.images?.sizes?.hero1x1
            val hero16x9 = model.doc?.images?.sizes?.noTitle16x9 ?: model.doc?.images?.sizes?.hero16x9
            // Order: priority feature 16x9, then no-title 16x9, then video 16x9, then "".
            val notPortableImage =
                model.doc?.images?.sizes?.priorityFeature16x9 ?: model.doc?.images?.sizes?.noTitle16x9 ?: model.doc?.images?.sizes?.video16x9 ?: ""
            // Uses the default SPECIAL content type and no feature description.
            mapSpecialItem(
                model.doc, model.doc?.displayMetadata?.callToAction?.let { it.fromHtml() } ?: "",
                getFeaturedPreviewUrl(
                    hero1x1, hero16x9, notPortableImage
                )
            )
        }

        is ListTopicItem -> {
            // Topics choose their own image inside `mapTopicItem`, so no call-to-action or image
            // is prepared here.
            mapTopicItem(model)
        }

        else -> {
            //UNKNOWN TYPE
            null
        }
    }

    /**
     * Picks one of three candidate images by platform and always returns a non-null string.
     */
    private fun getFeaturedPreviewUrl(hero1x1: String?, hero16x9: String?, notPortableImage: String?): String {
        // The `?: ""` after the `when` covers a null from any branch.
        return when (platformProvider.getPlatform()) {
            // Mobile walks the candidates in order. Example: hero1x1 null, hero16x9 "a", wide "b"
            // gives "a".
            Platform.MOBILE -> {
                hero1x1 ?: hero16x9 ?: notPortableImage
            }
            // Tablet looks only at the 16x9 argument. With that argument null the result is "",
            // even when the other candidates are set.
            Platform.TABLET -> {
                hero16x9
            }
            else -> {
                notPortableImage
            }
        } ?: ""
    }

    /**
     * Resolves the nested feature detail. Most content details delegate to the shared per-type
     * mappers, while playlist, priority, MVPD and hub tiles build the `Feature` here. A missing
     * doc or an unlisted detail type gives null.
     */
    private fun mapFeatureItem(model: ListFeatureItem): Feature? {
        val featureDetail = model.doc?.featureDetail
        // Null when the doc or its feature type is missing. That null is still passed explicitly
        // to the delegated mappers, so their default content types are not used on this path.
        val contentType = model.doc?.featureType?.let { toContentType(it) }
        return when (featureDetail) {
            is FeatureEpisode -> {
                // `getFeatureImageUrl` works out the platform-specific image from the detail
                // itself. A null result becomes "", which lets `mapEpisodeItem` fall back to the
                // series image.
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                // Episodes, videos and playlists fall back to an empty call-to-action. Movies,
                // series and specials use the default call-to-action string instead.
                val cta = featureDetail.callToAction?.let { it.fromHtml() } ?: ""
                // Passed as the feature description, which comes first in the episode's
                // description fallback chain when it is not empty.
                val description = featureDetail.description?.let { it.fromHtml() }
                mapEpisodeItem(
                    featureDetail.doc,
                    cta,
                    featureImageUrl,
                    description,
                    contentType
                )
            }

            is FeatureMovie -> {
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                // The call-to-action for a movie feature falls back to the localized default
                // string.
                val cta = featureDetail.callToAction?.let { it.fromHtml() } ?: resProvider.getString(R.string.default_cta)
                val description = featureDetail.description?.let { it.fromHtml() }
                mapMovieItem(
                    featureDetail.doc,
                    cta,
                    featureImageUrl,
                    description,
                    contentType
                )
            }

            is FeaturePlaylist -> {
                // Playlists use only the doc title, the call-to-action and the image. Every other
                // text slot in the `Feature` stays empty.
                val title = featureDetail.doc?.title?.let { it.fromHtml() } ?: ""
                val cta = featureDetail.callToAction?.let { it.fromHtml() } ?: ""
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                // Playlists carry no playback progress, so the accessibility text below is built
                // with progress 0, which selects the first placeholder.
                val percentProgress = PercentProgress()
                // Playlists don't fill meta info, so their meta info has none of the placement
                // label that the other branches set.
                val metaInfo = MetaInfo.EMPTY

                //A11Y
                val cd = buildContentDescription(cta, title, "", "", 0)

                // A playlist feature is always marked behind the wall (`true`).
                Feature(
                    title,
                    cta,
                    "",
                    "",
                    "",
                    "",
                    featureImageUrl,
                    percentProgress,
                    true,
                    metaInfo, cd
                )
            }

            is FeatureSeries -> {
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                // Same default call-to-action fallback as the movie branch.
                val cta = featureDetail.callToAction?.let { it.fromHtml() } ?: resProvider.getString(R.string.default_cta)
                val description = featureDetail.description?.let { it.fromHtml() }
                mapSeriesItem(
                    featureDetail.doc,
                    cta,
                    featureImageUrl,
                    description,
                    contentType
                )
            }

            is FeatureSpecial -> {
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                // Same default call-to-action fallback as the movie branch.
                val cta = featureDetail.callToAction?.let { it.fromHtml() } ?: resProvider.getString(R.string.default_cta)
                val description = featureDetail.description?.let { it.fromHtml() }
                mapSpecialItem(
                    featureDetail.doc,
                    cta,
                    featureImageUrl,
                    description,
                    contentType
                )
            }

            is FeatureVideo -> {
                // `contentType` may be null here. In SVOD builds `mapVideoItem` then takes its
                // `mainId` from the video id, not from `pplId`.
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                mapVideoItem(
                    featureDetail.doc,
                    featureDetail.callToAction?.let { it.fromHtml() } ?: "",
                    featureImageUrl,
                    contentType
                )
            }

            is FeaturePriority -> {
                // With no call-to-action video, `let` yields null and the whole branch maps to
                // null.
                featureDetail.callToActionVideo?.let {
                    // The video is mapped once by `videoDomainMapper`, and its label, name,
                    // progress and meta info are reused below.
                    val watchVideo = videoDomainMapper(it)
                    var subTitle = watchVideo.topLabel
                    // For episodes, the name is appended after " | " only when it is not empty.
                    // Otherwise the subtitle stays the top label alone.
                    if (featureDetail.callToActionVideo?.videoType == VideoType.EPISODE) {
                        // Example: top label "S2 E5" and name "Pilot" give "S2 E5 | Pilot". A null
                        // top label is dropped by `listOfNotNull`, leaving only the name.
                        subTitle = listOfNotNull(subTitle, watchVideo.name.takeIf { it.isNotEmpty() }).joinToString(" | ")
                    }

                    val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                    val title = featureDetail.title?.let { it.fromHtml() } ?: ""
                    val cta = featureDetail.callToActionText?.let { it.fromHtml() } ?: ""
                    val description = featureDetail.description?.let { it.fromHtml() } ?: ""
                    // This dots line shows the video's genres in SVOD builds and stays empty
                    // otherwise.
                    val dots = if (buildProvider.isSVODBuild) {
                        featureDetail.callToActionVideo?.let {
                            getGenresString(it)
                        } ?: ""
                    } else {
                        ""
                    }

                    // This logo comes straight from the feature detail, not from the video's
                    // images.
                    val logoUrl = featureDetail.logoUrl ?: ""
                    val percentProgress = watchVideo.percentProgress
                    // The `Feature`'s wall flag is read from the raw video and treated as walled
                    // when unknown. The meta info below uses the mapped video's own flag instead.
                    val behindWall = featureDetail.callToActionVideo?.isBehindWall ?: true
                    val mediaAssetId = watchVideo.metaInfo.mediaAssetId
                    // Built with the localized closed-caption label, which `getInfoString`
                    // receives as its second argument.
                    val rated = featureDetail.callToActionVideo?.let {
                        getInfoString(
                            it, resProvider.getString(R.string.cc)
                        )
                    } ?: ""
                    // Genres go into the meta info in every build, unlike `dots` above.
                    val genres = featureDetail.callToActionVideo?.let {
                        getGenresString(it)
                    } ?: ""
                    // The main id for analytics is the feature detail's own id, not the video's.
                    val showId = featureDetail.id ?: ""

                    // The season, episode, duration and long-form values are copied from the
                    // already-mapped video rather than read from the raw video again.
                    val behindWall1 = watchVideo.metaInfo.isBehindWall
                    val seasonNumber = watchVideo.metaInfo.seasonNumber
                    val episodeNumber = watchVideo.metaInfo.episodeNumber
                    val millisecond = watchVideo.metaInfo.videoDuration
                    val isLongForm = watchVideo.metaInfo.isLongForm


                    val placement = FEATURE_SPOT
                    // `showName` stays empty here, and the subtitle holds the label built above.
                    val metaInfo =
                        MetaInfo(
                            mediaAssetId = mediaAssetId,
                            title = title,
                            showName = "",
                            subtitle = subTitle,
                            rated = rated,
                            genres = genres,
                            contentType = contentType, mainId = showId,
                            isBehindWall = behindWall1,
                            placement = placement,
                            episodeNumber = episodeNumber,
                            seasonNumber = seasonNumber,
                            videoDuration = millisecond,
                            isLongForm = isLongForm,
                        )

                    //A11Y
                    val cd = buildContentDescription(
                        cta, title, subTitle, description, watchVideo.percentProgress.value
                    )


                    // The third argument is the feature's logo URL rather than a title logo taken
                    // from images.
                    Feature(
                        title,
                        cta,
                        logoUrl,
                        subTitle,
                        dots,
                        description,
                        featureImageUrl,
                        percentProgress,
                        behindWall,
                        metaInfo, cd
                    )
                }
            }

            is FeatureMVPDMessaging -> {
                // An MVPD message without a provider id maps to null.
                if (featureDetail.mvpdProviderId != null) {
                    // See `getFeatureMVPDMessagingImage`: mobile prefers the mobile image and
                    // falls back to the shared one.
                    val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                    val percentProgress = PercentProgress()
                    // The external URL becomes the twelfth `Feature` argument, which no other
                    // branch sets to a real URL.
                    val ctaUrl = featureDetail.externalUrl ?: ""
                    // Only the provider id is set on top of the empty meta info.
                    val metaInfo = MetaInfo.EMPTY.copy(mvpdProviderId = featureDetail.mvpdProviderId)
                    // The title never appears as visible text here (all text slots are empty). It
                    // is used only as the accessibility string.
                    val cd = featureDetail.title?.fromHtml() ?: ""
                    Feature(
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        featureImageUrl,
                        percentProgress,
                        true,
                        metaInfo, cd, ctaUrl
                    )
                } else {
                    null
                }

            }

            is FeatureHubPriorityTile -> {
                // Hub tiles take their title from the detail and their subtitle from the list
                // item's own doc.
                val title = featureDetail.title?.fromHtml() ?: ""
                val subtitle = model.doc?.title?.fromHtml()
                // The call-to-action override is used as-is, without HTML decoding, and becomes ""
                // when missing.
                val ctaTitle = featureDetail.callToActionOverride ?: ""
                val logoUrl = featureDetail.logoUrl ?: ""
                val description = featureDetail.description?.fromHtml() ?: ""
                val featureImageUrl = featureDetail.getFeatureImageUrl() ?: ""
                val percentProgress = PercentProgress()
                // The main id comes from the detail's doc, so it is "" when that doc is missing.
                val showId = featureDetail.doc?.id ?: ""
                val placement = FEATURE_SPOT
                // Hub tiles are never behind the wall and always long-form. The sponsor logo URL
                // is passed through with no sponsor text.
                val metaInfo =
                    MetaInfo(
                        mediaAssetId = null,
                        title = title,
                        showName = "",
                        subtitle = "",
                        rated = "",
                        genres = "",
                        contentType = contentType,
                        mainId = showId,
                        sponsor = SponsorLogo(featureDetail.sponsorLogoUrl, null, false),
                        isBehindWall = false,
                        placement = placement,
                        isLongForm = true,
                    )
                // Accessibility text falls back from the detail title to the list doc title, then
                // to "".
                val cd = featureDetail.title?.fromHtml() ?: subtitle ?: ""

                // The analytics title is the detail doc's title. The visible title above comes
                // from the detail itself.
                val analyticsTitle = (featureDetail.doc)?.title?.fromHtml()

                val analyticsSourceType = AnalyticsSourceType.HUB.value

                // `documentTitle` gets the list item's title. Contributor, sponsor and unit stay
                // null.
                val analyticInfo = AnalyticInfo(
                    contributor = null,
                    metaType = analyticsSourceType,
                    sponsor = null,
                    title = analyticsTitle,
                    tunit = null,
                    documentTitle = subtitle
                )


                // The only branch that passes analytics info. The twelfth argument is null because
                // hub tiles have no external URL.
                Feature(
                            title,
                            ctaTitle,
                            logoUrl,
                            "",
                            "",
                            description,
                            featureImageUrl,
                            percentProgress,
                            false,
                            metaInfo,
                            cd,
                            null,
                            analyticInfo
                        )
            }

            else -> {
                //UNKNOWN TYPE
                null
            }
        }
    }

    /**
     * Builds a featured video. `contentType` defaults to VIDEO for list items, but feature items
     * may pass any value, including null.
     */
    private fun mapVideoItem(model: Video?, cta: String, featureImageUrl: String, contentType: ContentType? = ContentType.VIDEO): Feature? {

        // A null video gives null, which `invoke` and `mapFeatureItem` return unchanged.
        return model?.let {
            val title = model.title?.let { it.fromHtml() } ?: ""
            // For SVOD builds with VIDEO content, mainId is the first pplId, or "" when pplId is
            // null or empty. Other content types and non-SVOD builds use the video id.
            val mainId = if (buildProvider.isSVODBuild) {
                // Example: SVOD, VIDEO, `pplId` ["p1", "p2"] gives "p1". The same video with
                // contentType EPISODE gives `model.id`.
                if (contentType == ContentType.VIDEO) model.pplId?.firstOrNull() ?: "" else model.id
             } else
                 model.id
            // Parent type follows the first parent present, in this order: series, movie, special.
            // With none of them it is null.
            val parentType = if (model.series != null) ContentType.SHOW else if(model.movie !=null) ContentType.MOVIE else if(model.special != null) ContentType.SPECIAL  else null
            val description = model.description?.let { it.fromHtml() } ?: ""
            // Dots show the formatted duration only in SVOD builds. The subtitle below holds
            // genres under the same condition.
            val dots = if (buildProvider.isSVODBuild) toDurationString(model.duration) else ""
            val subtitle = if (buildProvider.isSVODBuild) getGenresString(model) else ""
            // The title logo comes from the images chosen by video type, so an episode video uses
            // its episode's logo.
            val titleLogoUrl =
                model.getVideoImages()?.sizes?.priorityFeatureTitleLogo ?: ""
            // The same current progress feeds both the progress bar and the accessibility template
            // choice.
            val percentProgress = PercentProgress(getCurrentProgress(model))
            val behindWall = model.isBehindWall ?: true
            val rated = getInfoString(model, resProvider.getString(R.string.cc))
            val genres = getGenresString(model)
            // SVOD builds derive the content type from the video's own type and ignore the
            // argument. Other builds use the argument.
            val videoType = if (buildProvider.isSVODBuild) {
                toContentType(model.videoType)
            } else
                contentType
            // Series id, else movie id, else special id. This parent id is stored as `videoId` in
            // the meta info.
            val showId = model.series?.id ?: if (model.movie != null) model.movie?.id else model.special?.id
            // The video's own id becomes the media asset id, and `mainId` carries the id chosen
            // above.
            val primaryVideoId = model.id
            // Both the `Feature` and the meta info treat an unknown wall flag as walled.
            val behindWall1 = model.isBehindWall ?: true
            val tvSeasonNumber = model.tvSeasonNumber.toString()
            val tvSeasonEpisodeNumber = model.tvSeasonEpisodeNumber.toString()
            // `getDurationMillis` gives the duration as `Millisecond` for the meta info, while
            // `dots` uses the formatted string.
            val millisecond = model.getDurationMillis()
            val isLongForm = model.isLongForm ?: true

            val placement = FEATURE_SPOT
            val metaInfo =
                MetaInfo(
                    mediaAssetId = primaryVideoId,
                    title = title,
                    showName = "",
                    subtitle = "",
                    rated = rated,
                    genres = genres,
                    contentType = videoType,
                    parentType,
                    mainId = mainId,
                    videoId = showId,
                    isBehindWall = behindWall1,
                    placement = placement,
                    episodeNumber = tvSeasonEpisodeNumber,
                    seasonNumber = tvSeasonNumber,
                    videoDuration = millisecond,
                    isLongForm = isLongForm,
                )

            //A11Y
            val cd = buildContentDescription(
                cta, title, "", description, getCurrentProgress(model)
            )

            Feature(
                title,
                cta,
                titleLogoUrl,
                dots,
                subtitle,
                description,
                featureImageUrl,
                percentProgress,
                behindWall,
                metaInfo,
                cd
            )
        }
    }

    /**
     * Builds a featured movie. The feature description passed by `mapFeatureItem` comes before the
     * movie's own descriptions.
     */
    private fun mapMovieItem(model: Movie?, cta: String, featureImageUrl: String, featureDescription: String? = null, contentType: ContentType? = ContentType.MOVIE): Feature? {

        return model?.let {
            val title = model.title?.let { it.fromHtml() } ?: ""
            // At most two genres from the movie itself. Without movie genres it uses the genre
            // string of the attached video, then "".
            val subtitle = model.genres?.let { it.toGenresString(maxGenres = 2) } ?: model.video?.let { getGenresString(it) } ?: ""
            val shortDescription = model.shortDescription?.fromHtml()
            val description =  model.description?.fromHtml()
            // Visible description order: non-empty feature description, description, short
            // description, long description, then "".
            val description1 = featureDescription?.fromHtml()?.takeIfNotEmpty() ?: description ?: shortDescription ?: model.longDescription?.fromHtml() ?: ""
            // Dots hold the video's formatted duration only in SVOD builds, and only when the
            // video has a duration.
            val dots = if (buildProvider.isSVODBuild) model.video?.duration?.let { toDurationString(it) } ?: "" else ""
            val subtitle1 = if (buildProvider.isSVODBuild) subtitle else ""
            val titleLogoUrl = model.images?.sizes?.priorityFeatureTitleLogo ?: ""
            val percentProgress = PercentProgress(getCurrentProgress(model.video))
            // The `Feature` treats a missing video as walled, while the meta info flag below
            // defaults to not walled.
            val behindWall = model.video?.isBehindWall ?: true
            val rated = model.video?.let { getInfoString(it, resProvider.getString(R.string.cc)) } ?: ""
            // `mainId` is the movie id, and the media asset id is the attached video's id.
            val movieId = model.id
            val videoId = model.video?.id
            val behindWall1 = model.video?.isBehindWall ?: false
            // Duration, episode, season and long-form values come from `primaryVideo`, while ids,
            // progress and wall flags come from `video`.
            val duration = model.primaryVideo?.getDurationMillis() ?: Millisecond.zero
            val tvSeasonEpisodeNumber = model.primaryVideo?.tvSeasonEpisodeNumber.toString()
            val tvSeasonNumber = model.primaryVideo?.tvSeasonNumber.toString()
            val isLongForm = model.primaryVideo?.isLongForm ?: true

            val placement = FEATURE_SPOT
            val metaInfo =
                MetaInfo(
                    mediaAssetId = videoId,
                    title = title,
                    showName = "",
                    subtitle = "",
                    rated = rated,
                    genres = subtitle,
                    contentType = contentType,
                    mainId = movieId,
                    isBehindWall = behindWall1,
                    placement = placement,
                    episodeNumber = tvSeasonEpisodeNumber,
                    seasonNumber = tvSeasonNumber,
                    videoDuration = duration,
                    isLongForm = isLongForm,
                )

            //A11Y
            val cd = buildContentDescription(
                cta, title, "", shortDescription ?: description ?: "", getCurrentProgress(model.video)
            )

            Feature(
                title,
                cta,
                titleLogoUrl,
                dots,
                subtitle1,
                description1,
                featureImageUrl,
                percentProgress,
                behindWall,
                metaInfo,
                cd
            )
        }
    }

    /**
     * Builds a featured episode. The title shown is the series title, and the episode details go
     * into dots, meta info and accessibility text.
     */
    private fun mapEpisodeItem(model: Episode?, cta: String, featureImageUrl: String, featureDescription: String? = null, contentType: ContentType? = ContentType.EPISODE) : Feature? {
        return model?.let {
            // This string is filled inside the season/episode lambda, so it has to be declared
            // before `let2` is called.
            var a11y = ""
            // Example: season 3, episode 7 gives "S3 E7" and sets `a11y` from the localized
            // placeholder. When `let2` yields null, the subtitle is "".
            val subtitle = let2(model.tvSeasonNumber, model.tvSeasonEpisodeNumber) { season, episode ->
                a11y = resProvider.getString(R.string.cd_season_episode_number_placeholder, season, episode)
                "S$season E$episode"
            } ?: ""
            val title = model.title?.fromHtml()
            // Example: placeholder text "Season 3 Episode 7" and title "Pilot" give "Season 3
            // Episode 7 , Pilot". With a null title only the placeholder text remains.
            a11y = listOfNotNull(a11y, title).joinToString(" , ")

            // The main title prefers the series title and falls back to the episode title, then
            // "".
            val mainTitle = model.series?.title?.fromHtml() ?: title ?: ""

            // The episode's video supplies progress, wall flag, rating, genres, media asset id and
            // long-form flag.
            val tunit = model.video
            val showName = model.series?.title?.let { it.fromHtml() } ?: ""
            val shortDescription = model.shortDescription?.fromHtml()
            val description =  model.description?.fromHtml()
            // The order differs from movies: the short description comes before the full
            // description.
            val description2 = featureDescription?.takeIfNotEmpty()?.fromHtml() ?: shortDescription ?: description ?: model.longDescription?.fromHtml() ?: ""
            // A blank or empty feature image falls back to the series' no-title 16x9 image, then
            // to "".
            val imageUrl = (featureImageUrl.takeIf { it.isNullOrBlank().not() }) ?: model.series?.images?.sizes?.noTitle16x9  ?: ""
            // Example: "S3 E7" and "Pilot" give "S3 E7 | Pilot". A null title leaves just the
            // season/episode label.
            val dots = listOfNotNull(subtitle, title).joinToString(" | ")
            // The genre subtitle appears only in SVOD builds and stays "" when there is no video.
            val subtitle1 = if (buildProvider.isSVODBuild) tunit?.let { getGenresString(it) } ?: "" else ""
            // The title logo comes from the series, not the episode.
            val titleLogoUrl = model.series?.images?.sizes?.priorityFeatureTitleLogo ?: ""
            val percentProgress = PercentProgress(getCurrentProgress(tunit))
            val behindWall = tunit?.isBehindWall ?: true
            val mediaAssetId = tunit?.id
            val episodeTitle = title ?: ""
            val rated = tunit?.let { getInfoString(it, resProvider.getString(R.string.cc)) } ?: ""
            val genres = tunit?.let { getGenresString(it) } ?: ""
            val episodeId = model.id
            val seriesId = model.series?.id ?: ""
            val behindWall1 = tunit?.isBehindWall ?: false
            val tvSeasonNumber = model.tvSeasonNumber?.toString()
            val tvSeasonEpisodeNumber = model.tvSeasonEpisodeNumber?.toString()
            // Duration is read from the preview video, not from the main video used elsewhere.
            val millisecond = model.previewVideo?.getDurationMillis() ?: Millisecond.zero
            val isLongForm = tunit?.isLongForm ?: true

            val placement = FEATURE_SPOT
            //SponsorLogo
            val sponsorLogoImg = model.sponsorLogo?.img
            val sponsorText = model.sponsorLogo?.text?.fromHtml()
            // The sponsor image and decoded text are always wrapped, even when both are null.
            val sponsorLogo = SponsorLogo(sponsorLogoImg, sponsorText, false)
            // The parent type is fixed to SHOW. `mainId` is the episode id and `videoId` is the
            // series id ("" when there is no series).
            val metaInfo =
                MetaInfo(
                    mediaAssetId = mediaAssetId,
                    title = episodeTitle,
                    showName = showName,
                    subtitle = subtitle,
                    rated = rated,
                    genres = genres,
                    contentType = contentType,
                    ContentType.SHOW,
                    mainId = episodeId,
                    videoId = seriesId,
                    isBehindWall = behindWall1,
                    sponsor = sponsorLogo,
                    placement = placement,
                    episodeNumber = tvSeasonEpisodeNumber,
                    seasonNumber = tvSeasonNumber,
                    videoDuration = millisecond,
                    isLongForm = isLongForm,
                )

            // The series name fills the second slot and the season/episode accessibility string
            // fills the third, where other mappers use the title and "".
            val cd = buildContentDescription(
                cta, showName, a11y, shortDescription ?: description ?: "", getCurrentProgress(tunit)
            )

            Feature(
                mainTitle,
                cta,
                titleLogoUrl,
                dots,
                subtitle1,
                description2,
                imageUrl,
                percentProgress,
                behindWall,
                metaInfo,
                cd
            )
        }
    }

    /**
     * Builds a featured special. It follows `mapMovieItem` except for the description order and
     * the absence of season and episode meta info.
     */
    private fun mapSpecialItem(model: Special?, cta: String, featureImageUrl: String, featureDescription: String? = null,  contentType: ContentType? = ContentType.SPECIAL): Feature? {
        return model?.let {
            val title = model.title?.let { it.fromHtml() } ?: ""
            // At most two genres from the special. Without them it uses the video's genre string,
            // then "".
            val subtitle = model.genres?.let { it.toGenresString(maxGenres = 2) } ?: model.video?.let { getGenresString(it) } ?: ""
            val shortDescription = model.shortDescription?.fromHtml()
            val description =  model.description?.fromHtml()
            // The raw description is checked for emptiness before decoding. An empty one falls
            // through to the short description, then the long one.
            val description1 = featureDescription?.takeIfNotEmpty()?.fromHtml() ?: model.description?.takeIfNotEmpty()?.fromHtml() ?: shortDescription ?: model.longDescription?.fromHtml() ?: ""
            // Dots hold the duration only in SVOD builds, and only when the video has one.
            val dots = if (buildProvider.isSVODBuild) model.video?.duration?.let { toDurationString(it) } ?: "" else ""
            val subtitle1 = if (buildProvider.isSVODBuild) subtitle else ""
            val titleLogoUrl = model.images?.sizes?.priorityFeatureTitleLogo ?: ""
            val percentProgress = PercentProgress(getCurrentProgress(model.video))
            // The `Feature` treats a missing video as walled, while the meta info flag defaults to
            // false.
            val behindWall = model.video?.isBehindWall ?: true
            val rated = model.video?.let { getInfoString(it, resProvider.getString(R.string.cc)) } ?: ""
            val specialId = model.id
            val primaryVideoId = model.video?.id
            val behindWall1 = model.video?.isBehindWall ?: false
            // Duration comes from `primaryVideo`, but the long-form flag comes from `video`.
            val millisecond = model.primaryVideo?.getDurationMillis() ?: Millisecond.zero
            val isLongForm = model.video?.isLongForm ?: true

            val placement = FEATURE_SPOT

            // No episode or season numbers are set, unlike the movie and video mappers.
            val metaInfo =
                MetaInfo(
                    mediaAssetId = primaryVideoId,
                    title = title,
                    showName = "",
                    subtitle = "",
                    rated = rated,
                    genres = subtitle,
                    contentType = contentType,
                    mainId = specialId,
                    isBehindWall = behindWall1,
                    placement = placement,
                    videoDuration = millisecond,
                    isLongForm = isLongForm,
                )

            //A11Y
            val cd = buildContentDescription(
                cta, title, "", shortDescription ?: description ?: "", getCurrentProgress(model.video)
            )

            Feature(
                title,
                cta,
                titleLogoUrl,
                dots,
                subtitle1,
                description1,
                featureImageUrl,
                percentProgress,
                behindWall,
                metaInfo,
                cd
            )
        }
    }

    /**
     * Builds a featured series. Genre, rating, wall and long-form values come from the latest
     * episode's video, and progress is always empty.
     */
    private fun mapSeriesItem(model: Series?, cta: String, featureImageUrl: String, featureDescription: String? = null,  contentType: ContentType? = ContentType.SHOW): Feature? {
        return model?.let {
            // Example: "12" parses and is passed both as the quantity and as the format argument
            // of the episode plural. A count that isn't numeric, such as "New", is shown raw, and
            // null gives "".
            val dots = model.displayMetadata?.episodeCount?.toIntOrNull()
                ?.let {
                    resProvider.getQuantityString(
                        R.plurals.episode, it, it
                    )
                } ?: model.displayMetadata?.episodeCount ?: ""
            val title = model.title?.let { it.fromHtml() } ?: ""
            // Genres come from the latest episode's video, and this string is stored as the meta
            // info genres in every build.
            val subtitle = model.latestEpisode?.video?.let {
                getGenresString(it)
            } ?: ""
            val shortDescription = model.shortDescription?.fromHtml()
            val description =  model.description?.fromHtml()
            // Order: feature description, raw description if not empty, non-blank short
            // description, long description, then "".
            val description1 = featureDescription?.takeIfNotEmpty()?.fromHtml() ?: model.description?.takeIfNotEmpty()?.fromHtml() ?: shortDescription?.takeIf { it.isNotBlank() } ?: model.longDescription?.fromHtml() ?: ""
            val subtitle1 = if (buildProvider.isSVODBuild) subtitle else ""
            val titleLogoUrl =
                model.images?.sizes?.priorityFeatureTitleLogo ?: ""
            // Series have no single playback position, so progress is empty and the accessibility
            // call below passes 0.
            val percentProgress = PercentProgress()
            val rated = model.latestEpisode?.video?.let {
                getInfoString(it, resProvider.getString(R.string.cc))
            } ?: ""
            val seriesId = model.id
            // Only the meta info reads this flag. The `Feature` itself is always passed `false`
            // for the wall.
            val isBehindWall = model.latestEpisode?.video?.isBehindWall ?: false
            val isLongForm = model.latestEpisode?.video?.isLongForm ?: true

            val placement = FEATURE_SPOT

            val metaInfo =
                MetaInfo(
                    mediaAssetId = null,
                    title = title,
                    showName = "",
                    subtitle = "",
                    rated = rated,
                    genres = subtitle,
                    contentType = contentType,
                    mainId = seriesId,
                    isBehindWall = isBehindWall,
                    placement = placement,
                    isLongForm = isLongForm,
                )

            //A11Y
            val cd = buildContentDescription(
                cta, title, dots, description ?: "", 0
            )

            // The short description also goes in as the named `subTitle`, separate from the genre
            // subtitle.
            Feature(
                title,
                cta,
                titleLogoUrl,
                dots,
                subtitle1,
                description1,
                featureImageUrl,
                percentProgress,
                false,
                metaInfo,
                cd, subTitle = shortDescription ?: ""
            )
        }
    }

    /**
     * Builds a featured topic. A topic has no call-to-action, progress or wall, and its logline
     * serves as the subtitle.
     */
    private fun mapTopicItem(model: ListTopicItem): Feature? {
        // A missing doc gives null.
        return model.doc?.let {
            // Image order: featured 16x9, priority 16x9, no-title 16x9, video 16x9, then "", on
            // every platform.
            val featureImageUrl = model.doc?.images?.sizes?.run {
                featured16x9 ?: priorityFeature16x9 ?: noTitle16x9 ?: video16x9
            } ?: ""

            val title = it.title?.fromHtml() ?: ""
            // The logline is used without HTML decoding. It goes into the meta info subtitle and
            // the fourth `Feature` argument.
            val subtitle = model.doc?.displayMetadata?.logline ?: ""
            val titleLogoUrl =
                model.doc?.images?.sizes?.priorityFeatureTitleLogo ?: ""
            val percentProgress = PercentProgress()
            val behindWall = false

            val placement = FEATURE_SPOT

            // The content type is always TOPIC and the main id is the topic doc id. Topics are
            // never long-form or walled.
            val metaInfo =
                MetaInfo(
                    mediaAssetId = null,
                    title = title,
                    showName = "",
                    subtitle = subtitle,
                    rated = "",
                    genres = "",
                    contentType = ContentType.TOPIC,
                    mainId = model.doc?.id,
                    isBehindWall = behindWall,
                    placement = placement,
                    isLongForm = false,
                )

            //A11Y
            val cd = buildContentDescription(
                "", title, "", "", 0
            )


            // The call-to-action and description are always empty for topics.
            Feature(
                title,
                "",
                titleLogoUrl,
                subtitle,
                "",
                "",
                featureImageUrl,
                percentProgress,
                false,
                metaInfo,
                cd
            )
        }
    }


    /**
     * For movie, special or episode videos this returns the parent's images and is null when that
     * parent is missing, with no fallback to the video's own images.
     */
    private fun Video.getVideoImages(): Images? = when (videoType) {
        VideoType.MOVIE -> movie?.images
        VideoType.SPECIAL -> special?.images
        VideoType.EPISODE -> episode?.images
        else -> images
    }

    /**
     * Fills a localized template with four text slots and the progress value.
     */
    private fun buildContentDescription(
        slot1: String, slot2: String, slot3: String, slot4: String, progress: Int
    ): String {
        val index = when(progress) {   // progress 0 and 1 have their own placeholders, any other value shares the third
            0, 1 -> progress
            else -> 2
        }
        // Example: progress 45 uses the third template, filled with the four slots and then 45.
        // Progress 1 uses the second. The template array needs at least three entries.
        return String.format(
            resProvider.getStringArray(
                R.array.cd_featured_placeholder
            )[index], slot1, slot2, slot3, slot4, progress
        )
    }

    /**
     * Picks the image for a feature detail by subtype and platform. Unknown subtypes give null,
     * which callers turn into "".
     */
    private fun FeatureDetail.getFeatureImageUrl(): String? {
        return when (this) {
            is FeatureEpisode -> {
                // For episodes, mobile prefers the explicit mobile image, then series square, then
                // series 16x9. Tablet uses only the series no-title 16x9. Other platforms use the
                // priority image, then the preview URL.
                when (platformProvider.getPlatform()) {
                    Platform.MOBILE -> mobileImage ?: doc?.series?.images?.sizes?.noTitle1x1 ?: doc?.series?.images?.sizes?.noTitle16x9
                    Platform.TABLET -> doc?.series?.images?.sizes?.noTitle16x9
                    else -> images?.sizes?.priorityFeature16x9 ?: previewUrl
                }
            }
            is FeatureProgramPreview -> {
                // Program previews have their own fallback chain in
                // `getPriorityFeaturePreviewUrl`.
                getPriorityFeaturePreviewUrl(this)
            }
            is FeaturePlaylist -> {
                // Playlists have one image for every platform.
                imageUrl?.url
            }
            is FeaturePriority -> {
                // The property is copied to a local value so the chains below read one consistent
                // value.
                val callToActionVideo = callToActionVideo
                when (platformProvider.getPlatform()) {
                    Platform.MOBILE -> {
                        // Mobile ignores `mainImageUrl` and uses only the video's images: square
                        // hero, then no-title 16x9, then hero 16x9.
                        callToActionVideo?.images?.sizes?.hero1x1 ?: callToActionVideo?.images?.sizes?.noTitle16x9 ?: callToActionVideo?.images?.sizes?.hero16x9
                    }
                    Platform.TABLET -> {
                        // Tablet prefers the feature's main image and falls back to the video's
                        // hero 16x9.
                        mainImageUrl ?: callToActionVideo?.images?.sizes?.hero16x9
                    }
                    else -> {
                        // Other platforms prefer the main image, then the video's priority 16x9.
                        mainImageUrl ?: callToActionVideo?.images?.sizes?.priorityFeature16x9
                    }
                }
            }
            is FeatureMVPDMessaging -> {
                getFeatureMVPDMessagingImage(this)
            }
            is FeatureHubPriorityTile -> {
                // The TV check comes first, so a TV gets the main image whatever `getPlatform`
                // reports. Only non-TV, non-tablet devices get the mobile image.
                return when {
                    platformProvider.isTv() -> mainImageUrl
                    platformProvider.getPlatform() == Platform.TABLET -> {
                        mainImageUrl
                    }
                    else -> {
                        mobileMainImageUrl
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Chooses the image object by platform, then reads its URL. A null choice gives null.
     */
    private fun getFeatureMVPDMessagingImage(detail: FeatureMVPDMessaging): String? {
        return when (platformProvider.getPlatform()) {
            Platform.MOBILE -> {
                // Mobile falls back to the shared image when no mobile image is set.
                detail.mobileImageUrl ?: detail.imageUrl
            }
            else -> {
                detail.imageUrl
            }
        }?.url

    }

    /**
     * Builds the program-preview image by platform, falling back to the preview URL when the sized
     * images are missing.
     */
    private fun getPriorityFeaturePreviewUrl(detail: FeatureProgramPreview):
            String? = when (platformProvider.getPlatform()) {
        Platform.MOBILE -> {
            // Mobile order: explicit mobile image, square hero, no-title 16x9, hero 16x9, then
            // preview URL.
            detail.mobileImage ?: detail.images?.sizes?.hero1x1 ?:  detail.images?.sizes?.noTitle16x9
            ?: detail.images?.sizes?.hero16x9 ?: detail.previewUrl
        }
        Platform.TABLET -> {
            // Tablet uses the hero 16x9, then the preview URL.
            detail.images?.sizes?.hero16x9 ?: detail.previewUrl
        }
        else -> {
            // Other platforms try the priority 16x9 and the preview URL before the no-title 16x9.
            detail.images?.sizes?.priorityFeature16x9 ?: detail.previewUrl
            ?: detail.images?.sizes?.noTitle16x9
        }
    }

    companion object {
        /**
         * Placement label set on every meta info built from scratch here. Playlist and MVPD
         * features start from the empty meta info and don't set it.
         */
        private const val FEATURE_SPOT = "Featured Spot"
    }
}
