/*
 * Declares a use case that stores an Android Context, a PlatformProvider, the Play services
 * GoogleApiAvailability object and an IGoogleApiAvailabilityError, all passed in at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.prinoza.android.tveapps.provider.PlatformProvider

class GooglePlayServicesUseCase(
    private val context: Context,
    private val platformProvider: PlatformProvider,
    private val googleApiAvailability: GoogleApiAvailability,
    private val iGoogleApiAvailabilityError: IGoogleApiAvailabilityError,
)
