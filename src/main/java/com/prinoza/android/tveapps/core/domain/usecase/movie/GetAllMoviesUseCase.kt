/*
 * Declares an empty interface implemented by GetAllSvodMoviesUseCase and GetAllTveMoviesUseCase.
 */
package com.prinoza.android.tveapps.core.domain.usecase.movie

interface GetAllMoviesUseCase
