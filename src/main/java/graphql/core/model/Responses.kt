/*
 * Gives each query a Moshi target shaped like its JSON: a response class whose data holds a Data
 * class whose single property is named after the query's root field. Because every level is
 * nullable, a missing data object or root field decodes to null instead of failing, so callers
 * check each step, e.g. SeriesResponse.data?.series.
 */
package graphql.core.model

/*
 * Moshi wrappers of the JSON that YogaService writes from a query's data: {"data": {<root field>: ...}}.
 */

class EpisodeResponse(val data: Data? = null) { class Data(val episode: Episode? = null) }
class VideoResponse(val data: Data? = null) { class Data(val video: Video? = null) }
class AllSpecialsResponse(val data: Data? = null) { class Data(val allSpecials: List<Special?>? = null) }
class SpecialResponse(val data: Data? = null) { class Data(val special: Special? = null) }
class AllSeriesResponse(val data: Data? = null) { class Data(val allSeries: List<Series?>? = null) }
class SeriesResponse(val data: Data? = null) { class Data(val series: Series? = null) }
class SeasonResponse(val data: Data? = null) { class Data(val season: Season? = null) }
/**
 * The continue-watching video sits one level deeper, at data.cPlayContinueWatchVideo.video.
 */
class ProgressResponse(val data: Data? = null) {
    class Data(val cPlayContinueWatchVideo: ContinueWatch? = null)
    class ContinueWatch(val video: Video? = null)
}
class AllMoviesResponse(val data: Data? = null) { class Data(val allMovies: List<Movie?>? = null) }
class MovieResponse(val data: Data? = null) { class Data(val movie: Movie? = null) }
/**
 * No Data wrapper: data is read straight as NowPlaying, so the video list sits at data.nowPlaying.
 */
class NowPlayingResponse(val data: NowPlaying? = null)
class CPlayNextVideoResponse(val data: Data? = null) { class Data(val cPlayNextVideo: Video? = null) }
class MVPDResponse(val data: Data? = null) { class Data(val mvpd: List<MVPD?>? = null) }
class ConfigResponse(val data: Data? = null) { class Data(val config: Config? = null) }
/**
 * The add, remove and exist-in-queue responses all read a root field named result, so each query's
 * JSON must use that key.
 */
class AddToQueueResponse(val data: Data? = null) { class Data(val result: Boolean? = null) }
class RemoveFromQueueResponse(val data: Data? = null) { class Data(val result: Boolean? = null) }
class ExistInQueueResponse(val data: Data? = null) { class Data(val result: Boolean? = null) }
/**
 * The screen sections sit at data.screens.screenItems.
 */
class ScreensResponse(val data: Data? = null) { class Data(val screens: ScreensItems? = null) }
class SearchSeriesResponse(val data: Data? = null) { class Data(val searchSeries: List<Series?>? = null) }
class SearchMoviesResponse(val data: Data? = null) { class Data(val searchMovies: List<Movie?>? = null) }
class SearchSpecialsResponse(val data: Data? = null) { class Data(val searchSpecials: List<Special?>? = null) }
class SearchTopicsResponse(val data: Data? = null) { class Data(val searchTopics: List<Topic?>? = null) }
class InsightsYouMayAlsoLikeResponse(val data: Data? = null) {
    class Data(val insightsYouMayAlsoLikeByTypeRecs: InsightsYouMayAlsoLike? = null)
}
class PlaylistResponse(val data: Data? = null) { class Data(val list: PlaylistData? = null) }
class ProfileAuthUserInfo(val data: Data? = null) { class Data(val authenticateRegCode: UserInfo? = null) }
class ProfileAuthMetadata(val data: Data? = null) { class Data(val retrieveMetadataByToken: SSAMetadata? = null) }
class TopicResponse(val data: Data? = null) { class Data(val topic: Topic? = null) }
/**
 * Program is sealed, so this read needs an adapter in the Moshi in use that picks the Program
 * subclass.
 */
class ProgramByUriResponse(val data: Data? = null) { class Data(val programByUri: Program? = null) }
class NewsletterMutationResponse(val data: Data? = null) {
    class Data(val newsletters: Newsletters? = null)
    class Newsletters(val subscribe: NewsletterMutationSubscribe? = null)
}
/**
 * list holds non-null entries, unlike most lists here, whose elements may be null.
 */
class AllNewslettersQueryResponse(val data: Data? = null) {
    class Data(val newsletters: Newsletters? = null)
    class Newsletters(val list: List<NewsletterEntry>? = null)
}
