package com.prinoza.android.tveapps.utils.extensions

import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo

/** Episodes, series, specials and hubs may carry a sponsor; other content never shows one. */
fun MetaInfo.supportsSponsorship(): Boolean =
    contentType == ContentType.EPISODE || contentType == ContentType.SHOW ||
        contentType == ContentType.SPECIAL || contentType == ContentType.HUB
