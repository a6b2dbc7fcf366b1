/*
 * Converts a GraphQL PlaylistData into a list-typed standard section. The display title is
 * HTML-decoded, or empty when missing. Each raw item goes through the injected
 * PlaylistItemDomainMapper, and null results are dropped. The surviving watch items are then
 * stamped with the playlist title and slug and wrapped together with a sponsor logo.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.addPlaylistInfo
import com.prinoza.android.tveapps.core.domain.model.common.ListItem
import com.prinoza.android.tveapps.core.domain.model.common.PlaylistType
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import graphql.core.model.PlaylistData
import graphql.core.model.SponsorLogo

class PlaylistDataDomainMapper(
    private val playlistItemDomainMapper: PlaylistItemDomainMapper
) : DomainMapper<PlaylistData, ListItem.StandardSection> {

    override fun invoke(model: PlaylistData): ListItem.StandardSection {

        return getListItem(
            title = model.displayTitle?.fromHtml() ?: "",
            type = PlaylistType.List,
            items = model.items?.mapNotNull { item -> playlistItemDomainMapper.invoke(item) } ?: emptyList(),
            slug = model.slug,
            sponsorLogo = model.sponsorLogo
        )

    }

    private fun getListItem(
        title: String,
        type: PlaylistType,
        items: List<WatchItem>,
        slug: String?,
        sponsorLogo: SponsorLogo?
    ): ListItem.StandardSection {
        // addPlaylistInfo gets the already decoded title, so each item carries the same text the
        // section shows; the slug may be null here.
        val playlistItemsWithInfo = items.addPlaylistInfo(title, slug)

        // A SponsorLogo is built even when the source has none, with null img and text in that
        // case; vodEnable is fixed to true.
        return ListItem.StandardSection(
            title = title,
            type = type,
            items = playlistItemsWithInfo,
            sponsorLogo = com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo(
                sponsorLogo?.img,
                sponsorLogo?.text?.fromHtml(),
                vodEnable = true
            ),
            slug = slug
        )
    }

}
