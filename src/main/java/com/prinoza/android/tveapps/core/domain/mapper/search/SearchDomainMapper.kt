/*
 * Takes its own nested tile style, BOX_ART or STANDARD, at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.search

class SearchDomainMapper(private val listItemType: ListItemType) {
    enum class ListItemType { BOX_ART, STANDARD }
}
