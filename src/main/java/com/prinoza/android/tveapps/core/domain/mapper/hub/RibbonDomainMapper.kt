package com.prinoza.android.tveapps.core.domain.mapper.hub

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.ListItem
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListMapDoc
import graphql.core.model.ListMapStreamingRibbon

/** A list whose feature is a streaming ribbon or a link becomes a ribbon row; else nothing. */
class RibbonDomainMapper : DomainMapper<ListFeatureItem, ListItem> {
    override fun invoke(model: ListFeatureItem): ListItem? =
        StreamingRibbonDomainMapper()(listOf(ListMapStreamingRibbon(ListMapDoc(listOf(model)))))
            .firstOrNull()
            ?.let { ListItem.RibbonSection(it) }
}
