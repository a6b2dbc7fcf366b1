/*
 * Checks that HomeIndexDomainMapper turns the home screen's GraphQL sections into feed rows of
 * ListItem types. The mapper takes a HomeIndexScreenData holding the section list and the user's
 * name. The first test feeds one section of each kind and checks each row's type, title and
 * surviving items. The second test varies the name to show when the recommendations title falls
 * back to a general one. The movie and episode fixtures are shared across sections.
 */
package com.prinoza.android.tveapps.core.domain.mapper

import com.prinoza.android.tveapps.core.CoreTestBase
import com.prinoza.android.tveapps.core.domain.mapper.home.HomeIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.ListItem
import com.prinoza.android.tveapps.core.domain.model.common.PlaylistType
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import graphql.core.model.ContinueWatchingScreenItem
import graphql.core.model.DisplayMetadata
import graphql.core.model.DynamicSectionPersonalizedRecommendations
import graphql.core.model.Episode
import graphql.core.model.ImageSizes
import graphql.core.model.Images
import graphql.core.model.ListEpisodeItem
import graphql.core.model.ListMovieItem
import graphql.core.model.ListScreenItem
import graphql.core.model.ListSeriesItem
import graphql.core.model.ListSpecialItem
import graphql.core.model.ListVideoItem
import graphql.core.model.LocationList
import graphql.core.model.LocationListItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.Movie
import graphql.core.model.MyListItem
import graphql.core.model.MyListScreenItem
import graphql.core.model.Progress
import graphql.core.model.Series
import graphql.core.model.Special
import graphql.core.model.UnknownScreenItem
import graphql.core.model.Video
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeIndexDomainMapperTest : CoreTestBase() {

    /**
     * The &amp; entity in the title is expected decoded, as Big & Bold, wherever this movie
     * appears.
     */
    private val movie = Movie(
        id = "m1", title = "Big &amp; Bold", images = Images(ImageSizes(hero1x1 = "square.jpg")),
        primaryVideo = Video(id = "mv1", duration = 5400.0, isBehindWall = false),
    )
    /**
     * Its 40 percent progress sits on primaryVideo, which the continue-watching tile is expected
     * to read.
     */
    private val episode = Episode(
        id = "e1", title = "Pilot", tvSeasonNumber = 3, tvSeasonEpisodeNumber = 7, series = Series(id = "s1", title = "Show"),
        primaryVideo = Video(id = "v1", duration = 1800.0, progress = Progress(percentComplete = 40)),
    )

    @Test
    fun homeScreenIsMappedToTheFeed() {
        // There are six sections, the last an UnknownScreenItem, and the feed has five rows in the
        // same order, so the unknown section adds none.
        val screen = listOf(
            ListScreenItem(listId = "l1", displayTitle = "Featured", title = "featured", items = listOf(ListMovieItem(doc = movie))),
            ContinueWatchingScreenItem(items = listOf(ListEpisodeItem(doc = episode))),
            MyListScreenItem(
                items = listOf(
                    MyListItem("video", ListVideoItem(doc = Video(id = "clip"))),
                    MyListItem("series", ListSeriesItem(doc = Series(id = "s2", title = "Drama", displayMetadata = DisplayMetadata(episodeCount = "12")))),
                ),
            ),
            DynamicSectionPersonalizedRecommendations(items = listOf(ListMovieItem(doc = movie), ListEpisodeItem(doc = episode))),
            LocationsScreenItem(
                locationId = "loc", title = "Later", slug = "later",
                location = LocationListItem(
                    "loc",
                    LocationList("loc", "Later picks", "later", listOf(ListSpecialItem(doc = Special(id = "sp1", title = "Gala", primaryVideo = Video(id = "spv", duration = 600.0))))),
                ),
            ),
            UnknownScreenItem,
        )

        // The lower-case user name is passed as is, and the recommendations title below shows it
        // capitalized.
        val feed = koin.get<HomeIndexDomainMapper>()(HomeIndexDomainMapper.HomeIndexScreenData(screen, "alex"))

        assertEquals(5, feed.size)
        // The first list becomes the featured tiles.
        val featured = (feed[0] as ListItem.FeaturedList).items.single()
        assertEquals("Big & Bold", featured.title)
        assertEquals("square.jpg", featured.imageUrl)

        val continueWatching = feed[1] as ListItem.ContinueWatchingSection
        // The section is given no title, yet the row is titled Continue Watching.
        assertEquals("Continue Watching", continueWatching.title)
        val tile = continueWatching.items.single()
        // The tag is the series title, the top label is S3 E7, the name is the episode title, and
        // the progress is the 40 from primaryVideo.
        assertEquals(listOf("Show", "S3 E7", "Pilot", 40), listOf(tile.tag, tile.topLabel, tile.name, tile.percentProgress.value))
        assertEquals("Continue Watching", tile.metaInfo.playListName)

        // My List leaves out videos.
        val myList = feed[2] as ListItem.StandardSection
        assertEquals(PlaylistType.MyList, myList.type)
        // The series' top label is built from its episodeCount string 12.
        assertEquals(listOf("Drama" to "12 Episodes"), myList.items.map { it.tag to it.topLabel })

        // Personal recommendations keep movies, shows and specials, and are titled for the user.
        val recommended = feed[3] as ListItem.StandardSection
        assertEquals("Recommended for Alex", recommended.title)
        // The episode in that section is dropped, which leaves only the movie.
        assertEquals(listOf("Big & Bold"), recommended.items.map { it.tag })
        // The playlist name here is Personalized Recommendations, not the personal row title.
        assertEquals("Personalized Recommendations", recommended.items.single().metaInfo.playListName)

        // A location after the first place is shown as a plain row with its slug.
        val later = feed[4] as ListItem.StandardSection
        // The row title is the nested LocationList's title, not the screen item's title Later.
        assertEquals(listOf("Later picks", "later"), listOf(later.title, later.slug))
        // The special's 600-second duration shows as 10m, which is 600 divided by 60.
        assertEquals(listOf("Gala" to "10m"), later.items.map { it.tag to it.topLabel })
        assertEquals("later", later.items.single().metaInfo.playListSlug)
        // A location without sponsor data still gets a SponsorLogo, with null image and text and
        // true as the third field.
        assertEquals(SponsorLogo(null, null, true), later.sponsorLogo)
    }

    @Test
    fun longOrMissingUserNamesGetTheGeneralTitle() {
        val mapper = koin.get<HomeIndexDomainMapper>()
        val recommendations = listOf(DynamicSectionPersonalizedRecommendations(items = listOf(ListMovieItem(doc = movie))))

        // A null name, an empty name and a 15-character name all give the general title, while the
        // four-letter name in the first test got a personal one.
        for (name in listOf(null, "", "a-name-of-15-ch")) {
            // single() checks that the one section maps to exactly one row before the cast.
            val row = mapper(HomeIndexDomainMapper.HomeIndexScreenData(recommendations, name)).single() as ListItem.StandardSection
            assertEquals("Recommended for you", row.title)
        }
    }
}
