/*
 * Checks how FeaturedItemDomainMapper turns GraphQL list items into featured tiles, and how
 * VideoDomainMapper treats an empty pplId list. Each test fetches the mappers from koin, builds
 * the GraphQL models by hand and compares several mapped fields in one assertion. Between the
 * featured cases only the feature_type string and the detail change, while the feature id and
 * title stay fixed.
 */
package com.prinoza.android.tveapps.core.domain.mapper

import com.prinoza.android.tveapps.core.CoreTestBase
import com.prinoza.android.tveapps.core.domain.mapper.common.FeaturedItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.VideoDomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import graphql.core.model.Episode
import graphql.core.model.Feature
import graphql.core.model.FeatureEpisode
import graphql.core.model.FeatureImageURL
import graphql.core.model.FeatureMVPDMessaging
import graphql.core.model.FeaturePriority
import graphql.core.model.ImageSizes
import graphql.core.model.Images
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListVideoItem
import graphql.core.model.Progress
import graphql.core.model.Series
import graphql.core.model.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeaturedItemDomainMapperTest : CoreTestBase() {

    private fun featureItem(type: String, detail: graphql.core.model.FeatureDetail) =
        ListFeatureItem(feature = Feature(id = "f1", title = "Feature", feature_type = type, featureDetail = detail))

    @Test
    fun featuredEpisodeWithSponsorAndProgressBecomesItsTile() {
        // Season 3, episode 7, a series title logo, a video behind the wall at 40 percent
        // progress, and a sponsor text with an i tag.
        val episode = Episode(
            id = "e1", title = "Pilot", tvSeasonNumber = 3, tvSeasonEpisodeNumber = 7, description = "Desc",
            series = Series(id = "s1", title = "Show", images = Images(ImageSizes(priorityFeatureTitleLogo = "logo.png"))),
            video = Video(id = "v1", isBehindWall = true, progress = Progress(percentComplete = 40)),
            sponsorLogo = graphql.core.model.SponsorLogo(img = "sponsor.png", text = "Presented by <i>Acme</i>"),
        )
        // The call to action holds a b tag, which the expected cta Watch now no longer has.
        val detail = FeatureEpisode(mobile_image = FeatureImageURL("mobile.jpg"), call_to_action = "Watch <b>now</b>", episode = episode)

        val tile = koin.get<FeaturedItemDomainMapper>()(featureItem("episode", detail))!!

        // The tile title is the series title rather than the fixed feature title, and the info
        // line joins S3 E7 and the episode title with a bar.
        assertEquals(listOf("Show", "Watch now", "logo.png", "S3 E7 | Pilot", "Desc", "mobile.jpg"),
            listOf(tile.title, tile.cta, tile.titleLogoUrl, tile.infoLine, tile.description, tile.imageUrl))
        assertEquals(40, tile.progress.value)
        assertEquals(true, tile.isBehindWall)
        // The sponsor keeps its image, loses the markup in its text, and carries false as the
        // third field.
        assertEquals(SponsorLogo("sponsor.png", "Presented by Acme", false), tile.metaInfo.sponsor)
        assertEquals(ContentType.EPISODE, tile.metaInfo.contentType)
        // mediaAssetId holds the video id, mainId the episode id and videoId the series id s1,
        // while the season and episode numbers arrive as strings.
        assertEquals(listOf("v1", "e1", "s1", "3", "7"),
            listOf(tile.metaInfo.mediaAssetId, tile.metaInfo.mainId, tile.metaInfo.videoId, tile.metaInfo.seasonNumber, tile.metaInfo.episodeNumber))
        // The spoken form spells out Season 3 and Episode 7, with a space before the comma after
        // the 7, and ends with the progress.
        assertEquals("Watch now, Show, Season 3, Episode 7 , Pilot, Desc, 40 percent watched", tile.contentDescription)
    }

    @Test
    fun featuresWithoutTheirVideoOrProviderGiveNoTile() {
        val mapper = koin.get<FeaturedItemDomainMapper>()
        // A priority feature without callToActionVideo maps to null.
        assertNull(mapper(featureItem("priority", FeaturePriority(id = "p1", title = "Priority"))))
        assertNull(mapper(featureItem("mvpd_messaging", FeatureMVPDMessaging(title = "Provider"))))
    }

    @Test
    fun priorityFeatureTakesTheTextsOfItsMappedVideo() {
        val video = Video(
            id = "v9", title = "Pilot", videoType = graphql.core.model.VideoType.EPISODE, tvSeasonNumber = 2, tvSeasonEpisodeNumber = 5,
            series = Series(id = "s9", title = "Show"), progress = Progress(percentComplete = 1),
            images = Images(ImageSizes(hero1x1 = "hero.jpg")),
        )
        val tile = koin.get<FeaturedItemDomainMapper>()(featureItem("priority", FeaturePriority(id = "p1", title = "Big night", callToActionText = "Play", callToActionVideo = video)))!!

        // The title comes from the priority feature, and the rest comes from the video.
        assertEquals(listOf("Big night", "S2 E5 | Pilot", "hero.jpg", "v9"), listOf(tile.title, tile.infoLine, tile.imageUrl, tile.metaInfo.mediaAssetId))
        assertEquals(1, tile.progress.value)
        // The description reuses the short S2 E5 info line, and the slot that the episode case
        // fills with Desc is empty here.
        assertEquals("Play, Big night, S2 E5 | Pilot, , 1 percent watched", tile.contentDescription)
    }

    @Test
    fun videosWithAnEmptyPplIdListMapWithAnEmptyId() {
        val videoMapper = koin.get<VideoDomainMapper>()
        // This episode video has an empty pplId list, and the expected pplId is the empty string.
        val episode = videoMapper(Video(id = "v1", title = "Pilot", videoType = graphql.core.model.VideoType.EPISODE,
            tvSeasonNumber = 2, tvSeasonEpisodeNumber = 5, pplId = emptyList(), series = Series(title = "Show")))
        assertEquals("", episode.metaInfo.pplId)
        assertEquals("Show, Season 2, Episode 5, Pilot", episode.contentDescription)
        assertEquals("", videoMapper(Video(id = "m1", videoType = graphql.core.model.VideoType.MOVIE, pplId = emptyList())).metaInfo.pplId)

        // A ListVideoItem also goes through the featured mapper, and its mainId is expected to be
        // empty when pplId is empty.
        val tile = koin.get<FeaturedItemDomainMapper>()(ListVideoItem(doc = Video(id = "v2", pplId = emptyList())))!!
        assertEquals("", tile.metaInfo.mainId)
    }
}
