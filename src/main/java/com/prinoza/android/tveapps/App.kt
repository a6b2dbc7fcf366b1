/*
 * Sets up dependency injection once, when the process creates the Application, so later lookups in
 * Koin can resolve from these modules.
 */
package com.prinoza.android.tveapps

import android.app.Application
import com.prinoza.android.tveapps.analytics.AnalyticsModule
import com.prinoza.android.tveapps.core.inject.mapper.MapperModule
import com.prinoza.android.tveapps.core.inject.provider.ProviderModule
import com.prinoza.android.tveapps.core.inject.repository.RepositoryModule
import com.prinoza.android.tveapps.core.inject.usecase.UseCaseModule
import com.prinoza.android.tveapps.feature.settings.SettingsModule
import com.prinoza.android.tveapps.inject.AppModule
import com.prinoza.android.tveapps.inject.ViewModelModule
import graphql.inject.GraphQLModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The application: starts Koin with every module of the app. */
class App : Application() {

    override fun onCreate() {
        // The platform requires super.onCreate() to run before the app's own setup.
        super.onCreate()
        startKoin {
            // Registers the Application as the Koin context, which AnalyticsModule reads through
            // androidContext().
            androidContext(this@App)
            // AnalyticsModule's manager is created at start, so every module that provides its
            // dependencies, such as BuildProvider and PlatformProvider, must be in this list.
            modules(listOf(GraphQLModule, ProviderModule, MapperModule, RepositoryModule, AnalyticsModule, UseCaseModule, AppModule, SettingsModule, ViewModelModule))
        }
    }
}
