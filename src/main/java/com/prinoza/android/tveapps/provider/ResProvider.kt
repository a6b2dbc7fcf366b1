/*
 * Wraps Context resource lookups behind an interface, so view models take text from an injected
 * dependency instead of a Context.
 */
package com.prinoza.android.tveapps.provider

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/** Reads the app's text resources. */
interface ResProvider {
    fun getString(@StringRes id: Int, vararg args: Any): String
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg args: Any): String
    fun getStringArray(@ArrayRes id: Int): Array<String>
}

class ResProviderImpl(private val context: Context) : ResProvider {
    /**
     * The arguments are spread into the platform's format call. A missing id throws
     * Resources.NotFoundException.
     */
    override fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)

    /**
     * The quantity picks the plural form by the current locale's rules, and the arguments fill
     * that form's placeholders.
     */
    override fun getQuantityString(id: Int, quantity: Int, vararg args: Any): String =
        context.resources.getQuantityString(id, quantity, *args)

    override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)
}
