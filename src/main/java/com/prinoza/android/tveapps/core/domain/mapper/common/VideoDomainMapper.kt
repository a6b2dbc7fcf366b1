/*
 * Converts a GraphQL Video into a WatchItem for display. The video type chooses how the header
 * strings are built. Episodes get an "S<season> E<episode>" label, localized accessibility text,
 * the episode title and the series title. Movies and specials get a duration label, and previews,
 * clips and scene lifts get a duration label built with an extra flag and no pplId. These strings
 * feed the tag, top label, name, MetaInfo and content description, and the progress computed once
 * feeds both percentProgress and isComplete.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.R
import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.buildContentDescription
import com.prinoza.android.tveapps.core.domain.mapper.getCurrentProgress
import com.prinoza.android.tveapps.core.domain.mapper.getGenresString
import com.prinoza.android.tveapps.core.domain.mapper.getInfoString
import com.prinoza.android.tveapps.core.domain.mapper.getPreviews
import com.prinoza.android.tveapps.core.domain.mapper.toContentType
import com.prinoza.android.tveapps.core.domain.mapper.toDurationString
import com.prinoza.android.tveapps.core.domain.model.PercentProgress
import com.prinoza.android.tveapps.core.domain.model.common.ImagePreview
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import com.prinoza.android.tveapps.core.utils.getDurationMillis
import com.prinoza.android.tveapps.provider.ResProvider
import com.prinoza.android.tveapps.utils.extentions.let2
import com.prinoza.android.tveapps.utils.model.Millisecond

import graphql.core.model.Video
import graphql.core.model.VideoType

class VideoDomainMapper(
    private val resProvider: ResProvider,
) : DomainMapper<Video, WatchItem> {

    @Suppress("Detekt.LongMethod")
    override operator fun invoke(model: Video): WatchItem {
        // All five strings start empty, so a video type handled by no branch yields empty labels,
        // name and pplId.
        var subTitle = ""
        var accessibilityLabelDescription = ""
        var adobeName = ""
        var seriesTitle = ""
        var reportedPPId = ""
        when (model.videoType) {
            VideoType.EPISODE -> {
                // The lambda sets the accessibility text as a side effect and returns the label:
                // season 3 and episode 7 give "S3 E7". When let2 yields null, the label is empty
                // and the accessibility text stays empty.
                subTitle = let2(
                    model.tvSeasonNumber,
                    model.tvSeasonEpisodeNumber,
                ) { seasonNumber, episodeNumber ->
                    accessibilityLabelDescription = resProvider.getString(
                        R.string.cd_season_episode_number_placeholder,
                        seasonNumber,
                        episodeNumber,
                    )
                    "S$seasonNumber E$episodeNumber"
                } ?: ""

                adobeName = model.title?.fromHtml() ?: ""
                seriesTitle = model.series?.title?.fromHtml() ?: ""
                // The pplId comes from the episode's id, then the first entry of pplId, and is
                // otherwise empty.
                reportedPPId = model.episode?.id ?: model.pplId?.firstOrNull() ?: ""
            }

            VideoType.MOVIE, VideoType.SPECIAL -> {
                // Movies and specials leave adobeName empty, so the WatchItem name and the
                // MetaInfo title are blank, and the video's own title is used as the tag.
                seriesTitle = model.title?.fromHtml() ?: ""
                subTitle = toDurationString(model.duration)
                // The duration label doubles as the accessibility description.
                accessibilityLabelDescription = subTitle
                reportedPPId = model.pplId?.firstOrNull() ?: ""
            }

            VideoType.PREVIEW, VideoType.CLIP, VideoType.SCENE_LIFT -> {
                seriesTitle = model.title?.fromHtml() ?: ""
                // Same as the movie branch except for the extra true argument to toDurationString
                // and an explicitly empty pplId.
                subTitle = toDurationString(model.duration, true)
                accessibilityLabelDescription = subTitle
                reportedPPId = ""
            }

            else -> {}
        }

        // The progress is wrapped once here. The raw value from getCurrentProgress is read again
        // later for the content description.
        val progress = PercentProgress(model.getCurrentProgress())
        // Missing images fall back to ImagePreview.empty rather than null.
        val imagePreview = model.images?.getPreviews() ?: ImagePreview.empty

        // MetaInfo's title is the episode title and its subtitle the season/episode or duration
        // text. Null season or episode numbers become the text "null". A missing isBehindWall
        // counts as false, and a missing isLongForm counts as long form.
        return WatchItem(
            tag = seriesTitle,
            topLabel = subTitle,
            name = adobeName,
            imagePreview = imagePreview,
            percentProgress = progress,
            metaInfo = MetaInfo(
                mediaAssetId = model.id,
                showName = seriesTitle,
                title = adobeName,
                subtitle = subTitle,
                rated = model.getInfoString(resProvider.getString(R.string.cc)),
                genres = model.getGenresString(),
                contentType = model.videoType.toContentType(),
                pplId = reportedPPId,
                isBehindWall = model.isBehindWall ?: false,
                episodeNumber = model.tvSeasonEpisodeNumber.toString(),
                seasonNumber = model.tvSeasonNumber.toString(),
                videoDuration = model.getDurationMillis(),
                sponsor = SponsorLogo(
                    img = model.episode?.sponsorLogo?.img,
                    text = model.episode?.sponsorLogo?.text?.fromHtml(),
                    vodEnable = false,
                ),
                isLongForm = model.isLongForm ?: true,
                isComplete = progress.isComplete(),
            ),
            contentDescription = resProvider.buildContentDescription(
                title = seriesTitle,
                description = accessibilityLabelDescription,
                subtitle = adobeName,
                progress = model.getCurrentProgress(),
            ),
        )
    }
}
