/*
 * Registers the profile, acknowledgments and newsletter view models with Koin, plus one shared
 * holder for the sign-in web view.
 */
package com.prinoza.android.tveapps.feature.settings

import com.prinoza.android.tveapps.feature.newsletter.NewsletterFormDialog
import com.prinoza.android.tveapps.feature.settings.acknowledgments.AcknowledgmentsViewModel
import com.prinoza.android.tveapps.feature.settings.profile.ProfileViewModel
import com.prinoza.android.tveapps.feature.sso.SsoWebViewManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/** The profile, acknowledgments and newsletter view models, and the sign-in web view they share. */
val SettingsModule = module {
    // Built once on the application context, so every screen that asks for it gets the same holder
    // and the same held web view.
    single { SsoWebViewManager(androidContext()) }
    viewModelOf(::ProfileViewModel)
    viewModelOf(::AcknowledgmentsViewModel)
    viewModelOf(::NewsletterFormDialog)
}
