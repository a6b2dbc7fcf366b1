/*
 * Declares an empty interface; GooglePlayServicesUseCase takes an instance of it at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

interface IGoogleApiAvailabilityError
