package com.prinoza.android.tveapps.core.data.repository.newsletter

import android.content.Context
import com.prinoza.android.tveapps.provider.BuildProvider
import graphql.core.YogaService

class NewsletterRepository(
    private val yogaService: YogaService,
    private val context: Context,
    private val buildProvider: BuildProvider,
) {
    /** Signs [email] up for the brand's newsletter; true when the service accepted it. */
    suspend fun subscribe(email: String): Boolean =
        yogaService.subscribeNewsletters(email, buildProvider.getBrand().id, null, null, null, null)?.success == true
}
