/*
 * Declares an empty interface implemented by GetDefaultDetailListDataUseCase and
 * GetLmcDetailListDataUseCase.
 */
package com.prinoza.android.tveapps.core.domain.usecase.detail

interface GetDetailListDataUseCase
