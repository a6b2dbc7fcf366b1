/*
 * Declares no constructor parameters and no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.chromecast

class MediaInfoTransformer
