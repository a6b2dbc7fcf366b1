/*
 * Checks ProgramDomainMapper, which turns GraphQL episodes, movies and series into program tiles
 * or null, and VideoDomainMapper for an episode-type video. Episode tiles take their asset id and
 * progress from the shared video fixture, so its id and its 40 percent appear in several
 * assertions.
 */
package com.prinoza.android.tveapps.core.domain.mapper

import com.prinoza.android.tveapps.core.CoreTestBase
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.VideoDomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import graphql.core.model.DisplayMetadata
import graphql.core.model.Episode
import graphql.core.model.Movie
import graphql.core.model.Progress
import graphql.core.model.Series
import graphql.core.model.Video
import graphql.core.model.VideoType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramDomainMapperTest : CoreTestBase() {

    private val video = Video(id = "v1", duration = 1800.0, isLongForm = true, progress = Progress(percentComplete = 40))

    @Test
    fun episodeBecomesAProgramTileWithItsAccessibilityLabel() {
        val episode = Episode(id = "e1", title = "Pilot", tvSeasonNumber = 3, tvSeasonEpisodeNumber = 7, series = Series(title = "Show"), primaryVideo = video)

        val tile = koin.get<ProgramDomainMapper>()(episode)!!

        assertEquals(listOf("Show", "S3 E7", "Pilot", 40), listOf(tile.tag, tile.topLabel, tile.name, tile.percentProgress.value))
        // The spoken label spells out season and episode and appends the progress from
        // primaryVideo.
        assertEquals("Show, Season 3, Episode 7, Pilot, 40 percent watched", tile.contentDescription)
        assertEquals(ContentType.EPISODE, tile.metaInfo.contentType)
        // mediaAssetId is the video id v1, while mainId is the episode id e1.
        assertEquals(listOf("v1", "e1", "Show", "3", "7"),
            listOf(tile.metaInfo.mediaAssetId, tile.metaInfo.mainId, tile.metaInfo.showName, tile.metaInfo.seasonNumber, tile.metaInfo.episodeNumber))
    }

    @Test
    fun episodeWithoutNumbersHasNoSeasonLabel() {
        // Without season and episode numbers, the top label is empty and the spoken label skips
        // those parts.
        val tile = koin.get<ProgramDomainMapper>()(Episode(id = "e2", title = "Special", series = Series(title = "Show"), primaryVideo = video))!!
        assertEquals("", tile.topLabel)
        assertEquals("Show, Special, 40 percent watched", tile.contentDescription)
    }

    @Test
    fun programsWithoutVideoOrEpisodesGiveNoTile() {
        val mapper = koin.get<ProgramDomainMapper>()
        // A movie with no video set gives no tile.
        assertNull(mapper(Movie(id = "m1", title = "No video")))
        // A series whose episodeCount string is 0 gives no tile.
        assertNull(mapper(Series(id = "s1", title = "Not yet", displayMetadata = DisplayMetadata(episodeCount = "0"))))
        // A movie with only its preview is a preview tile.
        val preview = mapper(Movie(id = "m2", title = "Soon", previewVideo = Video(id = "t1", duration = 95.0)))!!
        // 95 seconds show as 1:35, one minute and 35 seconds, and the asset id is the preview
        // video's.
        assertEquals(listOf("Soon", "1:35", "t1"), listOf(preview.tag, preview.topLabel, preview.metaInfo.mediaAssetId))
    }

    @Test
    fun episodeVideoTileSpeaksSeasonAndEpisode() {
        val episodeVideo = Video(id = "v2", title = "Pilot", videoType = VideoType.EPISODE, tvSeasonNumber = 3, tvSeasonEpisodeNumber = 7, series = Series(title = "Show"))

        // VideoDomainMapper returns a tile directly, with no null to unwrap.
        val tile = koin.get<VideoDomainMapper>()(episodeVideo)

        assertEquals(listOf("Show", "S3 E7", "Pilot"), listOf(tile.tag, tile.topLabel, tile.name))
        // The video has no progress, so the label has no percent part.
        assertEquals("Show, Season 3, Episode 7, Pilot", tile.contentDescription)
        // The metadata title is the episode title, and the subtitle is the short S3 E7 label.
        assertEquals(listOf("Pilot", "S3 E7"), listOf(tile.metaInfo.title, tile.metaInfo.subtitle))
    }
}
