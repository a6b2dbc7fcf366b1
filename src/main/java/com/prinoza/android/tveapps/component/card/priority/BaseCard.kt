package com.prinoza.android.tveapps.component.card.priority

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prinoza.android.tveapps.component.button.ActionButton

/** A card of a paged feed: how it is sized and laid out, and the page items it shows. */
interface BaseCard {
    val id: String
    val category: CardCategory
    val itemIndex: Int?

    fun getSizeRetriever(context: Context): CardSize.Retriever
    fun getDirection(context: Context): CardDirection
    fun getLayoutRetriever(context: Context): CardLayout.Retriever
    fun getViewType(context: Context): CardViewType
    fun getPageItems(
        context: Context,
        leftAligned: Boolean,
        alpha: () -> Float,
        dependencies: Dependencies
    ): List<PageItem<*>>
}

/** The texts and background a card shows. */
abstract class BaseCardData(
    title: String,
    description: String,
    backgroundUrl: String,
    badgeLabel: String?,
) {
    open val badgeLabel: String? = badgeLabel
    open val preserveBackgroundImage: Boolean = false
}

enum class CardCategory { DATA }

enum class CardDirection { VERTICAL }

object CardSize {
    sealed interface Retriever {
        class Static(val size: DynamicSize) : Retriever
    }

    class DynamicSize {
        companion object {
            val prioritySize = DynamicSize()
        }
    }
}

object CardLayout {
    sealed interface Retriever {
        class Static(val information: Information) : Retriever
    }

    class Information {
        companion object {
            val priority = Information()
        }
    }
}

sealed interface CardViewType {
    data class Info(val title: String, val summary: String) : CardViewType
}

/** What the host hands to a card's page items. */
class Dependencies(
    val onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)? = null,
)

/** One item of a card's page, drawn by [content] with the colours of its [colorMap]. */
class PageItem<T>(
    val id: String,
    val type: PageItemType,
    val colorMap: Map<PageStateLevel, Color>,
    val content: @Composable (Map<ColorShade?, Color>, Any) -> Unit,
)

enum class PageItemType { SHOW_EPISODE_TABLET }

enum class PageStateLevel { SYSTEM }

enum class ColorShade

/** A release of the card's content. */
class Release

/** Fill style of a round action button. */
enum class ActionButtonType { SOLID, BORDERED }
