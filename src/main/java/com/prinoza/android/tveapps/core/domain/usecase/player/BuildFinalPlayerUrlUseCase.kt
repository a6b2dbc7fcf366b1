/*
 * Builds the playable stream URL for a video by first trying the Argus service when the config
 * enables it and otherwise, or after any Argus failure, using the thePlatform signing path. Both
 * paths start from the same Params: the incoming player URL, which supplies an optional originpath
 * query value, the video details and the CDN response. Both paths call getToken, which asks
 * AuthRepository for a media token only for videos behind a wall. Both end in
 * PlaylistUrlExtractor. Argus puts tokens in request headers, while thePlatform puts CDN choice,
 * auth and signature into query parameters.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import android.net.Uri
import com.prinoza.android.tveapps.core.common.getSafeData
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.error.ErrorReporting
import com.prinoza.android.tveapps.core.domain.exception.ArgusException
import com.prinoza.android.tveapps.core.domain.exception.ArgusFailedReason
import com.prinoza.android.tveapps.core.domain.mapper.player.MrssMapper
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.model.auth.AdobeUser
import com.prinoza.android.tveapps.core.domain.model.auth.User
import com.prinoza.android.tveapps.core.domain.model.player.PlayerUrl
import com.prinoza.android.tveapps.core.domain.model.player.PlayerUrlProviderType
import com.prinoza.android.tveapps.core.domain.model.player.VideoDetails
import com.prinoza.android.tveapps.core.domain.model.player.isLiveTv
import com.prinoza.android.tveapps.core.domain.usecase.UseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.signing.VideoSignatureGenerator
import com.prinoza.android.tveapps.core.remote.player.cdn.CdnResponse
import com.prinoza.android.tveapps.core.remote.player.urlextractor.PlaylistUrlExtractor
import com.prinoza.android.tveapps.core.troubleshooting.TroubleshootParams
import com.prinoza.android.tveapps.core.troubleshooting.TroubleshootingLogManager
import com.prinoza.android.tveapps.provider.BuildProvider
import graphql.core.YogaService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

/**
 * This use case is responsible to build the final video url.
 * Argus is used when it is enabled in the config, with thePlatform as the fallback.
 * The thePlatform process:
 * - Builds initial url
 * - Adds cdn info as query params to the url
 * - Gets the media token
 * - Adds signature query params to the url (manifest, auth and sig)
 * - Extracts the playlist url from the signed url
 */
class BuildFinalPlayerUrlUseCase(
    private val playlistUrlExtractor: PlaylistUrlExtractor,
    private val videoSignatureGenerator: VideoSignatureGenerator,
    private val getConfigUseCase: GetConfigUseCase,
    private val mrssMapper: MrssMapper,
    private val authRepository: AuthRepository,
    private val troubleshootingManager: TroubleshootingLogManager,
    private val buildProvider: BuildProvider,
    private val yogaService: YogaService,
    private val errorReporting: ErrorReporting,
) : UseCase<BuildFinalPlayerUrlUseCase.Params, PlayerUrl>() {

    /**
     * The provider type returned always names the path that actually produced the URL, so callers
     * can tell a fallback happened.
     */
    override suspend fun run(params: Params): PlayerUrl {
        return if (useArgusApi()) {
            try {
                PlayerUrl(
                    videoUrl = argusApiFlow(params),
                    providerType = PlayerUrlProviderType.ARGUS,
                )
            } catch (e: CancellationException) {
                // Coroutine cancellation is rethrown before the generic catch so a cancelled
                // player request does not turn into a reported Argus error and a second network
                // flow.
                throw e
            } catch (e: Exception) {
                // Every other failure in the Argus path, including the RuntimeException for a
                // missing config url, is reported as an ArgusException and then falls back to
                // thePlatform.
                val argusException = when (e) {
                    is ArgusException -> e
                    else -> ArgusException(cause = e)
                }
                // The error is reported before the fallback runs, so it is logged even when
                // thePlatform then fails too.
                errorReporting.reportArgusError(argusException)
                PlayerUrl(
                    videoUrl = thePlatformApiFlow(params),
                    providerType = PlayerUrlProviderType.THE_PLATFORM,
                )
            }
        } else {
            PlayerUrl(
                videoUrl = thePlatformApiFlow(params),
                providerType = PlayerUrlProviderType.THE_PLATFORM,
            )
        }
    }

    /**
     * A missing config or missing argus section counts as disabled.
     */
    private fun useArgusApi(): Boolean =
        getConfigUseCase(Unit).getSafeData()?.vendor?.argus?.enabled ?: false

    /**
     * The config is read again here rather than passed from useArgusApi, so enabled and url come
     * from two separate config lookups.
     */
    private suspend fun argusApiFlow(params: Params): String {
        val url = getConfigUseCase(Unit).getSafeData()?.vendor?.argus?.url
            ?: throw RuntimeException("Argus url is missing in the config")

        // The meta token is needed only for non-live video. A null for VOD is thrown inside the
        // try, caught below and rethrown as the cause of a new TOKEN exception.
        val metaToken = try {
            yogaService.getMetaToken(params.video.id).also {
                if (!params.video.isLiveTv && it == null) {
                    throw ArgusException(ArgusFailedReason.TOKEN, "Meta token is null")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ArgusException(ArgusFailedReason.TOKEN, cause = e)
        }

        // Missing requestor or provider ids become empty header values instead of failing the
        // request; a signed-in user that is not an AdobeUser also gives an empty mvpd id.
        val requestorId = getConfigUseCase(Unit).getSafeData()?.vendor?.adobePass?.requestorId
        val mvpdId = (authRepository.observeCurrentUser().first().getSafeData() as? AdobeUser)?.providerId
        val originPath = params.url.toHttpUrlOrNull()?.queryParameter("originpath")
        // mapCdn runs outside any try here, so its CDN ArgusException reaches run unchanged.
        val uri = Uri.parse(url).buildUpon()
            .appendQueryParameter("bestCdn", mapCdn(params.cdnResponse))
            .appendQueryParameter("brand", buildProvider.getBrand().id)
            .apply {
                if (params.video.isLiveTv) {
                    appendQueryParameter("streamType", "live")
                }
            }
            .build()
        // dfpOp is concatenated as raw text after the built URI, not through appendQueryParameter,
        // so originPath is added without further encoding.
        val dfpOp = if (originPath.isNullOrEmpty()) "" else "&dfpOp=$originPath"
        val urlWithDfpOp = "$uri$dfpOp"
        val urlWithDfpOpAndSig = "$urlWithDfpOp&sig=${videoSignatureGenerator.generate(urlWithDfpOp, true)}"

        return try {
            val mediaToken = getToken(params.video)
            val headers = mutableMapOf(
                "x-media-token" to mediaToken,
                "x-resource-id" to mrssMapper(params.video),
                "x-requestor-id" to (requestorId ?: ""),
                "x-mvpd-id" to (mvpdId ?: ""),
            )
            if (!params.video.isLiveTv) {
                // The non-null assertion relies on the earlier check, which already threw for a
                // null meta token on non-live video.
                headers["x-video-meta-token"] = metaToken!!
            }
            // A null result is turned into a REQUEST ArgusException. The catch below wraps it once
            // more, and Timber logs when the exception is built.
            playlistUrlExtractor.extractFrom(urlWithDfpOpAndSig, headers)
                ?: throw ArgusException(ArgusFailedReason.REQUEST, "Video url is null").also {
                    Timber.e("url extraction failed")
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ArgusException(ArgusFailedReason.REQUEST, cause = e)
        }
    }

    /**
     * Takes only the first CDN's custom "provider" value and strips the "_cdn" suffix, e.g.
     * "akamai_cdn" gives "akamai". A missing CDN, map or key throws a CDN ArgusException.
     */
    private fun mapCdn(cdnResponse: CdnResponse): String =
        cdnResponse
            .cdns
            .firstOrNull()
            ?.custom
            ?.get("provider")
            ?.removeSuffix("_cdn")
            ?: throw ArgusException(ArgusFailedReason.CDN, "Cdn is null")

    /**
     * formatInitialUrl returns "" when the player URL has no originpath, and that empty result is
     * what switches the CDN step to the public URL fallback.
     */
    private suspend fun thePlatformApiFlow(params: Params): String {
        val initialUrl = formatInitialUrl(
            params.url,
            params.video,
        )
        val cdnUrl = getCdnUrlWithCdnParams(
            videoPublicUrl = initialUrl,
            fallbackUrl = params.video.publicUrl ?: "",
            withAds = params.withAds,
            vdsEnabled = params.video.supportAudioDescription,
            cdnResponse = params.cdnResponse,
            useFallbackUrl = initialUrl.isEmpty(),
        )
        Timber.d("initial url - $initialUrl, cdnUrl - $cdnUrl")
        val token = getToken(params.video)
        troubleshootingManager.logParams(TroubleshootParams.AuthZRequest(token))
        val signedUrl = appendSignatureQueryParameters(cdnUrl, token, params.video.restrictionId)

        // Unlike Argus, the extractor gets no headers because the token and signature travel in
        // the signed URL's query.
        return playlistUrlExtractor
            .extractFrom(signedUrl, mapOf())
            ?: throw RuntimeException("Video url is null").also {
                Timber.e("url extraction failed")
            }
    }

    /**
     * Unwalled videos get the sentinel string "null" rather than a real token, which
     * appendSignatureQueryParameters recognises and then omits the auth parameter.
     */
    private suspend fun getToken(video: VideoDetails): String? {
        if (!video.isBehindWall) {
            return UNDEFINED_TOKEN
        }

        val mrssUrl = mrssMapper(video)
        Timber.d("get token with mrssString - $mrssUrl")

        return authRepository.getMediaToken(mrssUrl)
    }

    /**
     * Any exception while reading CDN data, such as the getValue lookup failing, is caught and the
     * fixed fallback parameters are applied to fallbackUrl instead.
     */
    internal fun getCdnUrlWithCdnParams(
        videoPublicUrl: String,
        fallbackUrl: String,
        withAds: Boolean,
        vdsEnabled: Boolean,
        cdnResponse: CdnResponse,
        useFallbackUrl: Boolean,
    ): String =
        runCatching {
            if (useFallbackUrl) {
                appendFallbackCdnQueryParams(
                    videoPublicUrl = fallbackUrl,
                    vdsEnabled = vdsEnabled,
                )
            } else {
                videoPublicUrl.appendCdnQueryParams(
                    cdnResponse = cdnResponse,
                    withAds = withAds,
                    vdsEnabled = vdsEnabled,
                )
            }
        }.getOrElse { e ->
            Timber.e(e)
            appendFallbackCdnQueryParams(
                videoPublicUrl = fallbackUrl,
                vdsEnabled = vdsEnabled,
            )
        }

    private fun String.appendCdnQueryParams(
        cdnResponse: CdnResponse,
        withAds: Boolean,
        vdsEnabled: Boolean,
    ): String {
        // With no CDN entry the URL is returned unchanged, without assetTypes or switch
        // parameters.
        val cdn = cdnResponse.cdns.firstOrNull() ?: return this
        val cdnDecision = getConfigUseCase(Unit).getSafeData()?.vendor?.cdnDecision
        val custom = cdn.custom ?: emptyMap()
        // The asset type key comes from config; a missing key or value falls back to
        // "medium_video_s3".
        return validateAssetTypesAndBuildUrl(
            videoPublicUrl = this,
            assetType = custom[cdnDecision?.assetTypesKey ?: ""]
                ?: FALLBACK_ASSET_TYPE,
            switchValue = custom[
                when {
                    // Audio-description videos use fixed switch keys chosen by whether ads are on.
                    // Other videos use the configured switchKey, and "hls_high_switchval" is the
                    // last resort. getValue throws if even that is absent.
                    vdsEnabled -> {
                        if (withAds) {
                            "hls_dfpdai_switchval"
                        } else {
                            "hls_vds_switchval"
                        }
                    }

                    else -> {
                        cdnDecision?.switchKey.orEmpty()
                    }
                },
            ] ?: custom.getValue("hls_high_switchval"),
        )
    }

    /**
     * Used when no originpath exists or CDN parsing failed; asset type and switch are fixed
     * constants, with only the switch depending on audio description.
     */
    private fun appendFallbackCdnQueryParams(
        videoPublicUrl: String,
        vdsEnabled: Boolean,
    ): String = validateAssetTypesAndBuildUrl(
        videoPublicUrl = videoPublicUrl,
        assetType = FALLBACK_URL_ASSET_TYPE_VALUE,
        switchValue = if (vdsEnabled) {
            FALLBACK_URL_VDS_SWITCH_VALUE
        } else {
            FALLBACK_URL_SWITCH_VALUE
        },
    )

    private fun validateAssetTypesAndBuildUrl(videoPublicUrl: String, assetType: String, switchValue: String): String {
        val defaultQuery = String.format(
            "%s%s=%s&%s=%s",
            videoPublicUrl.addConnector(), ASSET_TYPES_QUERY_KEY, assetType,
            SWITCH_QUERY_KEY,
            switchValue,
        )
        Timber.d("vide url >>> $defaultQuery")
        return defaultQuery
    }

    /**
     * Picks "&" if the string already has any "?", else "?"; an empty string becomes just "?".
     */
    private fun String.addConnector(): String {
        return this + if (this.contains("?")) {
            "&"
        } else {
            "?"
        }
    }

    private fun appendSignatureQueryParameters(
        videoUrl: String,
        token: String?,
        restriction: Int?
    ): String {
        // The text "mbr=true" is removed before parsing, then fixed manifest and format parameters
        // are added. auth is skipped for the sentinel token, and restriction only when present.
        val modifiedUrl = Uri.parse(videoUrl.replace("mbr=true", ""))
            .buildUpon()
            .appendQueryParameter("manifest", "m3u")
            .appendQueryParameter("format", "redirect")
            .apply {
                if (token != UNDEFINED_TOKEN) {
                    appendQueryParameter("auth", token)
                }
                restriction?.let {
                    appendQueryParameter("restriction", it.toString())
                }
            }.build().toString()

        // Signing happens on the URL without sig, and sig is then appended last, so the signature
        // covers every other parameter.
        val videoSignature = videoSignatureGenerator.generate(modifiedUrl, true)!!
        troubleshootingManager.logParams(TroubleshootParams.SignatureRequest(videoSignature))
        return Uri.parse(modifiedUrl)
            .buildUpon()
            .appendQueryParameter("sig", videoSignature)
            .build().toString()
    }

    internal fun formatInitialUrl(url: String, video: VideoDetails): String {
        val originPath = url.toHttpUrlOrNull()?.queryParameter("originpath")
        return if (originPath.isNullOrEmpty()) {
            ""
        } else {
            var initialUrl = url
            val publicUrl = video.publicUrl
            if (publicUrl != null) {
                val playerUrl = publicUrl.toHttpUrlOrNull()
                if (playerUrl != null) {
                    initialUrl = playerUrl.newBuilder()
                        .addEncodedQueryParameter("dfp_op", originPath)
                        .build()
                        .toString()
                }
            }
            initialUrl
        }
    }

    /**
     * url is only read for its originpath query value; cdnResponse feeds both the Argus bestCdn
     * value and the thePlatform switch selection.
     */
    class Params(
        val url: String,
        val video: VideoDetails,
        val withAds: Boolean,
        val cdnResponse: CdnResponse,
    )

    companion object {
        private const val ASSET_TYPES_QUERY_KEY = "assetTypes"
        private const val SWITCH_QUERY_KEY = "switch"

        private const val FALLBACK_ASSET_TYPE = "medium_video_s3"
        private const val FALLBACK_URL_ASSET_TYPE_VALUE = "high_video_s3"
        private const val FALLBACK_URL_SWITCH_VALUE = "hls_high_fastly"
        private const val FALLBACK_URL_VDS_SWITCH_VALUE = "hls_vds_fastly"

        /**
         * Compared by value in appendSignatureQueryParameters, so a token whose text is "null" is
         * treated as no token.
         */
        private const val UNDEFINED_TOKEN = "null"
    }
}
