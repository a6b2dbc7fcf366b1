/*
 * Builds the selection text that operations send. Each shared selection is registered once as a
 * named fragment while the object's properties initialize, and the properties hold the `...Name`
 * spreads that other selections and operation texts embed. document appends the definitions of
 * every registered fragment a text reaches, directly or through other fragments; expand instead
 * pastes the fields in place of the spreads. Because registration runs in the initializers, the
 * first use of Selections fills FRAGMENTS before document or expand can read it.
 */
package com.brarelix.appsvcs.graphql

/** Selection sets shared by the operation texts (the fields the app's models hold), as named fragments. */
internal object Selections {
    /**
     * This must stay above every fragment() call: the initializers run top to bottom, and one
     * running before this map exists would fail. Entries keep declaration order, and registering a
     * name again keeps the later text.
     */
    private val FRAGMENTS = LinkedHashMap<String, String>()

    /** Registers `fragment name on type { body }` and gives its spread. */
    private fun fragment(name: String, type: String, body: String): String {
        FRAGMENTS[name] = "fragment $name on $type { $body }"
        return "...$name"
    }

    /**
     * A spread is three dots followed directly by a name. Inline fragments are written `... on
     * Type`, with a space after the dots, so they never match.
     */
    private val SPREAD = Regex("""\.\.\.([A-Za-z_][A-Za-z0-9_]*)""")

    /** The operation text followed by the definitions of the fragments it spreads, each once. */
    fun document(text: String): String {
        // This set keeps first-seen order and is also the visited set, which ends recursion when
        // fragments spread each other.
        val used = LinkedHashSet<String>()
        fun collect(part: String) {
            // toList runs the whole filter first, so every new spread in this part is recorded
            // before any of them is descended into. Names not in FRAGMENTS are skipped and stay in
            // the text as plain spreads.
            SPREAD.findAll(part).map { it.groupValues[1] }.filter { it in FRAGMENTS && used.add(it) }
                .toList().forEach { collect(FRAGMENTS.getValue(it)) }
        }
        collect(text)
        // For a text that spreads only SeasonFields, the result is the text, then the definitions
        // of SeasonFields, EpisodeFields, ImageFields and VideoFields, one per line.
        return (listOf(text) + used.map { FRAGMENTS.getValue(it) }).joinToString("\n")
    }

    /** The selection with its spreads replaced by their fields. */
    fun expand(selection: String): String = SPREAD.replace(selection) { match ->
        FRAGMENTS[match.groupValues[1]]?.let { expand(it.substringAfter("{").substringBeforeLast("}")) } ?: match.value
    }

    /**
     * ImageFields is registered here once. IMAGES is the images field wrapped around the spread
     * and is pasted into many selections below.
     */
    val IMAGES = "images { " + fragment("ImageFields", "Images", "__typename sizes { __typename hero1x1 hero16x9 noTitle1x1 noTitle16x9 priorityFeature16x9 priorityFeatureTitleLogo video16x9 featured16x9 }") + " }"
    /**
     * DISPLAY, SPONSOR and PROGRESS are plain text copied inline wherever used, not fragments.
     */
    val DISPLAY = "displayMetadata { __typename callToAction episodeCount logline }"
    val SPONSOR = "sponsorLogo { __typename img text }"
    val PROGRESS = "progress { __typename position percentComplete }"
    val VIDEO = fragment("VideoFields", "Video", "__typename id title description duration isBehindWall isLongForm tvSeasonNumber tvSeasonEpisodeNumber pplId videoType genres rating hasClosedCaptions $IMAGES $DISPLAY" +
        " series { __typename id title $IMAGES } movie { __typename id title $IMAGES } special { __typename id title $IMAGES } episode { __typename id title $IMAGES $SPONSOR }")
    /**
     * VideoProgressFields is VideoFields plus the PROGRESS block.
     */
    val VIDEO_PROGRESS = fragment("VideoProgressFields", "Video", "$VIDEO $PROGRESS")
    /**
     * These fields are shared by episodes, movies, specials and series, and are pasted as text
     * into each of their fragments.
     */
    private val PROGRAM_OWN = "__typename id title shortDescription description longDescription $IMAGES $DISPLAY $SPONSOR"
    val EPISODE = fragment("EpisodeFields", "Episode", "$PROGRAM_OWN tvSeasonNumber tvSeasonEpisodeNumber series { __typename id title $IMAGES } video { $VIDEO } primaryVideo { $VIDEO } previewVideo { $VIDEO }")
    /**
     * Each progress fragment repeats its plain twin, with video and primaryVideo switched to
     * VideoProgressFields and nested fragments switched to their progress forms. previewVideo
     * keeps plain VideoFields.
     */
    val EPISODE_PROGRESS = fragment("EpisodeProgressFields", "Episode", "$PROGRAM_OWN tvSeasonNumber tvSeasonEpisodeNumber series { __typename id title $IMAGES } video { $VIDEO_PROGRESS } primaryVideo { $VIDEO_PROGRESS } previewVideo { $VIDEO }")
    val MOVIE = fragment("MovieFields", "Movie", "$PROGRAM_OWN genres video { $VIDEO } primaryVideo { $VIDEO } previewVideo { $VIDEO }")
    val MOVIE_PROGRESS = fragment("MovieProgressFields", "Movie", "$PROGRAM_OWN genres video { $VIDEO_PROGRESS } primaryVideo { $VIDEO_PROGRESS } previewVideo { $VIDEO }")
    val SPECIAL = fragment("SpecialFields", "Special", "$PROGRAM_OWN genres video { $VIDEO } primaryVideo { $VIDEO } previewVideo { $VIDEO }")
    val SPECIAL_PROGRESS = fragment("SpecialProgressFields", "Special", "$PROGRAM_OWN genres video { $VIDEO_PROGRESS } primaryVideo { $VIDEO_PROGRESS } previewVideo { $VIDEO }")
    val SERIES = fragment("SeriesFields", "Series", "$PROGRAM_OWN slug isBehindWall primaryVideo { $VIDEO } latestEpisode { $EPISODE }")
    val SERIES_PROGRESS = fragment("SeriesProgressFields", "Series", "$PROGRAM_OWN slug isBehindWall primaryVideo { $VIDEO_PROGRESS } latestEpisode { $EPISODE_PROGRESS }")
    val SEASON = fragment("SeasonFields", "Season", "__typename id title seasonNumber episodes { $EPISODE }")
    val SEASON_PROGRESS = fragment("SeasonProgressFields", "Season", "__typename id title seasonNumber episodes { $EPISODE_PROGRESS }")
    val TOPIC = fragment("TopicFields", "Topic", "__typename id title $IMAGES $DISPLAY")
    /**
     * Program is selected per concrete type with inline fragments, each spreading that type's
     * progress fragment.
     */
    val PROGRAM_PROGRESS = fragment("ProgramProgressFields", "Program", "__typename ... on Episode { $EPISODE_PROGRESS } ... on Movie { $MOVIE_PROGRESS } ... on Series { $SERIES_PROGRESS } ... on Special { $SPECIAL_PROGRESS }")
    /**
     * This is a sub-selection appended after a field name, as in image_url { __typename url }.
     */
    val IMAGE_URL = "{ __typename url }"
    /**
     * These are the per-type branches of a feature's detail. In the ribbon branch image_url is
     * aliased to ribbon_image_url, since GraphQL rejects a response key that is a plain value in
     * one branch and an object in another.
     */
    private val FEATURE_DETAIL = fragment("FeatureDetailFields", "FeatureDetail", "__typename" +
        " ... on FeatureEpisode { image_url $IMAGE_URL mobile_image: mobileImage $IMAGE_URL call_to_action call_to_action_override_long suppress_season_number_episode_number description subheading style doc { $EPISODE } }" +
        " ... on FeatureMovie { image_url $IMAGE_URL mobile_image: mobileImage $IMAGE_URL call_to_action call_to_action_override_long description subheading style doc { $MOVIE } }" +
        " ... on FeatureSeries { image_url $IMAGE_URL mobile_image: mobileImage $IMAGE_URL call_to_action call_to_action_override_long description subheading doc { $SERIES } }" +
        " ... on FeatureSpecial { image_url $IMAGE_URL mobile_image: mobileImage $IMAGE_URL call_to_action call_to_action_override_long description subheading style doc { $SPECIAL } }" +
        " ... on FeatureVideo { image_url $IMAGE_URL mobile_image: mobileImage $IMAGE_URL call_to_action call_to_action_override_long doc { $VIDEO } }" +
        " ... on FeaturePlaylist { callToAction imageUrl $IMAGE_URL doc { __typename id display_title slug } }" +
        " ... on FeaturePriority { id title description callToActionText logoUrl mainImageUrl callToActionVideo { $VIDEO } }" +
        " ... on FeatureMVPDMessaging { title mvpdProviderId externalUrl imageUrl $IMAGE_URL mobileImageUrl $IMAGE_URL }" +
        " ... on FeatureHubPriorityTile { title description callToActionOverride logoUrl sponsorLogoUrl mainImageUrl mobileMainImageUrl doc { __typename id title } }" +
        " ... on FeatureLink { title ctvImageUrl $IMAGE_URL mobileImageUrl $IMAGE_URL }" +
        " ... on FeatureStreamingRibbon { mobile_image_url ribbon_image_url: image_url text doc { __typename" +
        " ... on Series { id slug title } ... on Movie { id slug title } ... on Screens { id slug title } ... on Special { id slug title } } }")
    val FEATURE = fragment("FeatureFields", "Feature", "__typename id title feature_type featureDetail { $FEATURE_DETAIL }")
    /**
     * ListItemFields and ListItemProgressFields differ only in which program fragments they
     * spread; topic and feature items are the same in both.
     */
    val LIST_ITEM = fragment("ListItemFields", "ListItem", "__typename" +
        " ... on ListMovieItem { id doc { $MOVIE } } ... on ListVideoItem { id doc { $VIDEO } }" +
        " ... on ListEpisodeItem { id doc { $EPISODE } } ... on ListSeriesItem { id doc { $SERIES } }" +
        " ... on ListSpecialItem { id doc { $SPECIAL } } ... on ListTopicItem { id doc { $TOPIC } }" +
        " ... on ListFeatureItem { id doc { $FEATURE } }")
    val LIST_ITEM_PROGRESS = fragment("ListItemProgressFields", "ListItem", "__typename" +
        " ... on ListMovieItem { id doc { $MOVIE_PROGRESS } } ... on ListVideoItem { id doc { $VIDEO_PROGRESS } }" +
        " ... on ListEpisodeItem { id doc { $EPISODE_PROGRESS } } ... on ListSeriesItem { id doc { $SERIES_PROGRESS } }" +
        " ... on ListSpecialItem { id doc { $SPECIAL_PROGRESS } } ... on ListTopicItem { id doc { $TOPIC } }" +
        " ... on ListFeatureItem { id doc { $FEATURE } }")
    val PLAYLIST = fragment("PlaylistFields", "List", "__typename id display_title slug $SPONSOR items { $LIST_ITEM_PROGRESS }")
    /**
     * Every section takes progress-bearing items except Locations, whose nested lists use plain
     * ListItemFields.
     */
    private val SCREEN_ITEMS = fragment("ScreenItemFields", "ScreenItem", "__typename" +
        " ... on List { listId display_title title slug subtitle $SPONSOR items { $LIST_ITEM_PROGRESS } }" +
        " ... on DynamicSectionRecentlyAdded { items { $PROGRAM_PROGRESS } }" +
        " ... on DynamicSectionPremieresPrograms { items { $PROGRAM_PROGRESS } }" +
        " ... on DynamicSectionLeavingSoon { items { $PROGRAM_PROGRESS } }" +
        " ... on DynamicSectionPersonalizedRecommendations { items { $LIST_ITEM_PROGRESS } }" +
        " ... on DynamicSectionMyList { items { __typename contentType item { $LIST_ITEM_PROGRESS } } }" +
        " ... on DynamicSectionContinueWatching { items { $LIST_ITEM_PROGRESS } }" +
        " ... on Recommendations { id title slug algorithm contentType items { $LIST_ITEM_PROGRESS } }" +
        " ... on Insights { title items { $LIST_ITEM_PROGRESS } }" +
        " ... on Locations { locationId title slug location { __typename id lists { __typename id display_title title items { $LIST_ITEM } } } }")
    /**
     * This is the top of the chain: calling document on a text that spreads ScreensFields pulls in
     * every fragment reachable below it.
     */
    val SCREENS = fragment("ScreensFields", "Screens", "__typename id slug title screenItems { $SCREEN_ITEMS }")
}
