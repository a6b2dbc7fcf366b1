/*
 * Defines the typed values an analytics event carries. Each nested subclass fixes the type of its
 * value. Unless it passes a name, its context-data key is its own simple class name with the first
 * letter lowercased. A reporter reads value and name together. Because the key follows the class
 * name, renaming a subclass changes the key it sends.
 */
package com.prinoza.android.tveapps.analytics.data

import com.prinoza.android.tveapps.utils.model.Millisecond

/**
 * One value carried by an [Event]. Abstract rather than sealed: the analytics match it in `when`
 * statements that list only the properties they report.
 */
abstract class EventProperty<T>(val value: T, name: String? = null) {

    /** The context-data key for properties reported under their own name. */
    val name: String = name ?: javaClass.simpleName.replaceFirstChar { it.lowercaseChar() }

    /**
     * The key here is "playlistTitle": the simple name "PlaylistTitle" with its first character
     * lowercased. The same rule applies to every subclass below that passes no name.
     */
    class PlaylistTitle(value: String) : EventProperty<String>(value)
    class ScreenLocation(value: String) : EventProperty<String>(value)
    class VerticalPosition(value: Int) : EventProperty<Int>(value)
    class HorizontalPosition(value: Int) : EventProperty<Int>(value)
    class TopicName(value: String) : EventProperty<String>(value)
    class Filters(value: List<String>) : EventProperty<List<String>>(value)
    class DocumentaryName(value: String) : EventProperty<String>(value)
    class SeriesTileName(value: String) : EventProperty<String>(value)
    class IsDocuSeries(value: Boolean) : EventProperty<Boolean>(value)
    class EpisodeName(value: String) : EventProperty<String>(value)
    class MovieName(value: String) : EventProperty<String>(value)
    class Title(value: String) : EventProperty<String>(value)
    class Genre(value: String) : EventProperty<String>(value)
    /**
     * The key is "name", the same text as the property that holds keys, so a lookup by that string
     * is ambiguous only by context.
     */
    class Name(value: String) : EventProperty<String>(value)
    class VideoTitle(value: String) : EventProperty<String>(value)
    class CcpaConsent(value: Boolean) : EventProperty<Boolean>(value)
    class GppString(value: String) : EventProperty<String>(value)
    class IsLongForm(value: Boolean) : EventProperty<Boolean>(value)
    class MediaTitle(value: String) : EventProperty<String>(value)
    class SeasonNumber(value: String) : EventProperty<String>(value)
    class VideoCategory(value: String) : EventProperty<String>(value)
    class IsFastFollow(value: Boolean) : EventProperty<Boolean>(value)
    class VideoContentType(value: AnalyticContentType) : EventProperty<AnalyticContentType>(value)
    /**
     * Typed as Number, so a caller may pass an Int count or a fractional value. The key is
     * "daysSincePremiere".
     */
    class DaysSincePremiere(value: Number) : EventProperty<Number>(value)
    class DaysSinceAvailable(value: Number) : EventProperty<Number>(value)
    class VideoPplId(value: String) : EventProperty<String>(value)
    class ContinuousPlay(value: ContinuousPlaySource) : EventProperty<ContinuousPlaySource>(value)
    class ViewedFrom(value: String) : EventProperty<String>(value)
    /**
     * The key is "isPlaylistIsMyList", exactly the class name with its first letter lowercased.
     */
    class IsPlaylistIsMyList(value: Boolean) : EventProperty<Boolean>(value)
    class StreamId(value: String) : EventProperty<String>(value)
    class VideoPublisherBrand(value: String) : EventProperty<String>(value)
    class IsSponsored(value: Boolean) : EventProperty<Boolean>(value)
    class SponsorName(value: String) : EventProperty<String>(value)
    class ChapterName(value: String) : EventProperty<String>(value)
    class ChapterNumber(value: Int) : EventProperty<Int>(value)
    class ChapterStartTime(value: Seconds) : EventProperty<Seconds>(value)
    class AssetType(value: AnalyticContentType) : EventProperty<AnalyticContentType>(value)
    class TileValue(value: String) : EventProperty<String>(value)
    /**
     * Passes its own key. The derived one would be "myListPresentValue", with a capital L and the
     * Value suffix, so the explicit "mylistPresent" replaces it.
     */
    class MyListPresentValue(value: Boolean) : EventProperty<Boolean>(value, "mylistPresent")
    /**
     * The explicit key drops the Value suffix that the derived "continueWatchingPresentValue"
     * would carry.
     */
    class ContinueWatchingPresentValue(value: Boolean) :
        EventProperty<Boolean>(value, "continueWatchingPresent")
    class SeriesListName(value: String) : EventProperty<String>(value)
    class ListTilePosition(value: Int) : EventProperty<Int>(value)
    class ListRowPosition(value: Int) : EventProperty<Int>(value)
    class VideoSeries(value: String) : EventProperty<String>(value)
    class HubTileName(value: String) : EventProperty<String>(value)
    class Campaign(value: String) : EventProperty<String>(value)
    /**
     * With no name passed, the key keeps the Property suffix: "episodeTitleTypeProperty".
     */
    class EpisodeTitleTypeProperty(value: EpisodeTileType) : EventProperty<EpisodeTileType>(value)
    class IsPreRoll(value: Boolean) : EventProperty<Boolean>(value)
    /**
     * Inside EventProperty, the simple name Error refers to this class rather than kotlin.Error.
     * Its key is "error".
     */
    class Error(value: String) : EventProperty<String>(value)
    class Bitrate(value: Number) : EventProperty<Number>(value)
    class VideoType(value: AnalyticStreamType) : EventProperty<AnalyticStreamType>(value)
    class VideoId(value: String) : EventProperty<String>(value)
    /**
     * The key is "videoDuration". The value keeps its Millisecond type, so any unit conversion is
     * left to whoever reports it.
     */
    class VideoDuration(value: Millisecond) : EventProperty<Millisecond>(value)
    class EpisodeNumber(value: String) : EventProperty<String>(value)
    class IsBehindWall(value: Boolean) : EventProperty<Boolean>(value)
    class VideoResume(value: Boolean) : EventProperty<Boolean>(value)
    class AdPodPosition(value: Int) : EventProperty<Int>(value)
    class AdBreakName(value: String) : EventProperty<String>(value)
    class AdBreakId(value: String) : EventProperty<String>(value)
    class AdLength(value: Millisecond) : EventProperty<Millisecond>(value)
    class AdName(value: String) : EventProperty<String>(value)
    class AdPosition(value: Int) : EventProperty<Int>(value)
    class AdId(value: String) : EventProperty<String>(value)
    class AdCreativeId(value: String) : EventProperty<String>(value)
}
