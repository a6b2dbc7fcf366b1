package com.prinoza.android.tveapps.analytics

import com.prinoza.android.tveapps.analytics.adobe.AdobeApi
import com.prinoza.android.tveapps.analytics.adobe.SVODAdobeAnalytic
import com.prinoza.android.tveapps.analytics.adobe.TVEAdobeAnalytic
import com.prinoza.android.tveapps.analytics.heartbeat.HeartbeatClient
import com.prinoza.android.tveapps.analytics.heartbeat.TveHeartbeatAnalytic
import com.prinoza.android.tveapps.provider.BuildProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The analytics of the build: an SVOD build reports to Adobe, a TVE build to Adobe and to the
 * Adobe Media heartbeat. The manager is created when Koin starts.
 */
val AnalyticsModule = module {
    single { AnalyticsParamsProvider(androidContext(), get(), get()) }
    single { AdobeApi() }
    single { HeartbeatClient() }
    single(createdAtStart = true) {
        val params = get<AnalyticsParamsProvider>()
        AnalyticsManager(
            if (get<BuildProvider>().isSVODBuild) {
                listOf(SVODAdobeAnalytic(params.adobeParams(), get()))
            } else {
                listOf(
                    TVEAdobeAnalytic(params.adobeParams(), get()),
                    TveHeartbeatAnalytic(params.heartbeatParams(), get())
                )
            }
        )
    }
}
