/*
 * Declares a class with no constructor parameters and no members.
 */
package com.prinoza.android.tveapps.core.domain.usecase.documentary

class FilterTopicsUseCase
