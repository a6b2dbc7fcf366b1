package com.prinoza.android.tveapps.inject

import amazonHeaderBidding.AmazonHeaderBiddingService
import com.google.android.gms.common.GoogleApiAvailability
import com.prinoza.android.tveapps.core.domain.usecase.auth.IGoogleApiAvailabilityError
import com.prinoza.android.tveapps.feature.settings.mvpd.ObservableAuthWebView
import com.prinoza.android.tveapps.utils.AnalyticUserPropertiesUpdater
import org.koin.dsl.module

/** The things the use cases and view models look up that no other module registers. */
val AppModule = module {
    single { GoogleApiAvailability.getInstance() }
    single<IGoogleApiAvailabilityError> { object : IGoogleApiAvailabilityError {} }
    single { AmazonHeaderBiddingService() }
    single { ObservableAuthWebView() }
    single { AnalyticUserPropertiesUpdater() }
}
