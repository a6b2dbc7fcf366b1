/*
 * Runs BuildFinalPlayerUrlUseCase against a local player-url server and a local GraphQL server
 * that serves the config. Each test first calls useCase, which writes the config with the chosen
 * ARGUS setting, points GRAPHQL_URL at the GraphQL server and fetches the config before resolving
 * the use case. Assertions read the returned PlayerUrl and the last request the player-url server
 * recorded. The CDN keys, origin path, auth and signature all appear as query parameters of that
 * request. stopServers shuts both servers and clears the PlayStore purchase after every test.
 */
package com.prinoza.android.tveapps.core.domain.usecase

import android.net.Uri
import com.prinoza.android.tveapps.core.CoreTestBase
import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionType
import com.prinoza.android.tveapps.core.domain.model.player.PlayerUrl
import com.prinoza.android.tveapps.core.domain.model.player.PlayerUrlProviderType.ARGUS
import com.prinoza.android.tveapps.core.domain.model.player.PlayerUrlProviderType.THE_PLATFORM
import com.prinoza.android.tveapps.core.domain.model.player.VideoDetails
import com.prinoza.android.tveapps.core.domain.usecase.player.BuildFinalPlayerUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.signing.SignatureKeyProvider
import com.prinoza.android.tveapps.core.remote.player.cdn.CdnResponse
import graphql.inject.GRAPHQL_URL
import graphql.standin.GraphQLStandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.billing.PlayStore
import stubs.playerurl.PlayerUrlServer
import stubs.profile.ProfileService
import java.io.File

/** The final player url, built against the url-service stand-in and the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class BuildFinalPlayerUrlUseCaseTest : CoreTestBase() {

    private val playerServer = PlayerUrlServer(SignatureKeyProvider().getKey())
    /**
     * It is set only in useCase, and stopServers reads it, so a test that never calls useCase
     * fails in teardown on the uninitialized lateinit.
     */
    private lateinit var graphQL: GraphQLStandInServer

    /**
     * The keys asset_key and switch_key match the config's cdnDecision names, so this entry
     * supplies assetTypes high and switch sw.
     */
    private val cdn = CdnResponse(listOf(CdnResponse.Cdn(mapOf("provider" to "akamai_cdn", "asset_key" to "high", "switch_key" to "sw"))))

    private fun useCase(argusEnabled: Boolean): BuildFinalPlayerUrlUseCase = runBlocking {
        // metaTokens holds a token only for v1, and the last test relies on v2 having none.
        val data = """{
          "config": {"vendor": {"argus": {"enabled": $argusEnabled, "url": "${playerServer.baseUrl}/argus"},
            "adobePass": {"requestorId": "requestor"}, "cdnDecision": {"assetTypesKey": "asset_key", "switchKey": "switch_key"}}},
          "metaTokens": {"v1": "meta-1"}
        }"""
        graphQL = GraphQLStandInServer(File.createTempFile("config", ".json").apply { writeText(data); deleteOnExit() }).start()
        // This is set before fetchConfig so that the config request reaches this server.
        koin.setProperty(GRAPHQL_URL, graphQL.url)
        koin.get<ConfigRepository>().fetchConfig()
        koin.get<BuildFinalPlayerUrlUseCase>()
    }

    /**
     * The public url carries mbr=true, which the recorded request is expected not to carry, and
     * restrictionId 2 comes back as restriction=2.
     */
    private fun video(id: String = "v1", behindWall: Boolean = false, vds: Boolean = false) =
        VideoDetails(id = id, publicUrl = "${playerServer.baseUrl}/media/$id?mbr=true", supportAudioDescription = vds, isBehindWall = behindWall, restrictionId = 2)

    /**
     * The cast throws if the use case fails, so this helper fits only where success is expected.
     */
    private fun build(useCase: BuildFinalPlayerUrlUseCase, params: BuildFinalPlayerUrlUseCase.Params): PlayerUrl =
        (runBlocking { useCase(params) } as DataResult.Success).data

    private fun lastRequest(): Uri = Uri.parse(playerServer.requests.last())

    @After
    fun stopServers() {
        playerServer.close()
        graphQL.stop()
        PlayStore.clearForTest()
    }

    @Test
    fun thePlatformUrlCarriesCdnChoiceAndSignature() {
        // The originpath value abc in the ad url is expected as dfp_op in the request.
        val result = build(useCase(argusEnabled = false), BuildFinalPlayerUrlUseCase.Params("https://ads.example/x?originpath=abc", video(), false, cdn))

        assertEquals(PlayerUrl("${playerServer.baseUrl}/hls/media/v1/master.m3u8?assetTypes=high&switch=sw", THE_PLATFORM), result)
        val request = lastRequest()
        assertEquals(listOf("abc", "high", "sw", "m3u", "redirect", "2"),
            listOf("dfp_op", "assetTypes", "switch", "manifest", "format", "restriction").map { request.getQueryParameter(it) })
        // A video not behind the wall gets no auth parameter.
        assertFalse(request.queryParameterNames.contains("auth"))
        assertFalse(request.toString().contains("mbr=true"))
        // The signature comes after all other parameters.
        assertEquals("sig", request.queryParameterNames.last())
    }

    @Test
    fun videoBehindTheWallIsAuthorizedForTheSignedInSubscriber() = runBlocking {
        val useCase = useCase(argusEnabled = false)
        // These four steps set up a signed-in account with a registered store purchase before the
        // build.
        koin.get<ProfileService>().addAccount("ann@example.org", "secret-pw", "Ann")
        koin.get<SSORepository>().login(ProfileAuthRepository.EmailAndPasswordLoginParams("ann@example.org", "secret-pw"))
        PlayStore.setPurchaseForTest("monthly", "token-1")
        koin.get<EntitlementsRepository>().queryAddSubscriptionForProduct(SubscriptionType.GOOGLE_PLAY, "token-1")

        build(useCase, BuildFinalPlayerUrlUseCase.Params("https://ads.example/x?originpath=abc", video(behindWall = true), false, cdn))

        // Only the length of the auth value, 36 characters, is checked.
        assertEquals(36, lastRequest().getQueryParameter("auth")?.length)
    }

    @Test
    fun videoBehindTheWallIsRefusedWithoutAnEntitledUser() {
        val useCase = useCase(argusEnabled = false)

        val result = runBlocking { useCase(BuildFinalPlayerUrlUseCase.Params("https://ads.example/x?originpath=abc", video(behindWall = true), false, cdn)) }

        assertTrue(result is DataResult.Fail)
        // Exactly one request reached the player-url server in this failing run.
        assertEquals(1, playerServer.requests.size)
    }

    @Test
    fun withoutOriginPathOrCdnThePublicUrlGetsTheFallbackValues() {
        val useCase = useCase(argusEnabled = false)

        build(useCase, BuildFinalPlayerUrlUseCase.Params("https://ads.example/x", video(), false, cdn))
        // With no originpath in the ad url, the fallback asset type and switch are used even
        // though cdn holds matching keys.
        assertEquals(listOf("high_video_s3", "hls_high_fastly"), listOf(lastRequest().getQueryParameter("assetTypes"), lastRequest().getQueryParameter("switch")))

        build(useCase, BuildFinalPlayerUrlUseCase.Params("https://ads.example/x", video(vds = true), false, cdn))
        // An audio-description video changes only the fallback switch value.
        assertEquals("hls_vds_fastly", lastRequest().getQueryParameter("switch"))

        // A CDN entry without the configured keys falls back as well.
        build(useCase, BuildFinalPlayerUrlUseCase.Params("https://ads.example/x?originpath=abc", video(), false, CdnResponse(listOf(CdnResponse.Cdn(mapOf())))))
        // Here originpath is present, so only the empty map forces the fallback.
        assertEquals(listOf("high_video_s3", "hls_high_fastly"), listOf(lastRequest().getQueryParameter("assetTypes"), lastRequest().getQueryParameter("switch")))
    }

    @Test
    fun argusIsUsedWhenEnabledAndThePlatformWhenArgusFails() {
        val useCase = useCase(argusEnabled = true)
        val params = BuildFinalPlayerUrlUseCase.Params("https://ads.example/x?originpath=abc", video(), false, cdn)

        // With ARGUS enabled and a meta token for v1, the ARGUS url comes back, with no query
        // string.
        assertEquals(PlayerUrl("${playerServer.baseUrl}/hls/argus/akamai/default/master.m3u8", ARGUS), build(useCase, params))
        // The ARGUS request names the origin parameter dfpOp rather than dfp_op.
        assertEquals("abc", lastRequest().getQueryParameter("dfpOp"))

        // Argus down: the thePlatform url instead.
        playerServer.argusAvailable = false
        assertEquals(THE_PLATFORM, build(useCase, params).providerType)

        // No meta token for this video: Argus is not asked.
        playerServer.argusAvailable = true
        // The same params are used with video v2 swapped in.
        assertEquals(THE_PLATFORM, build(useCase, params.run { BuildFinalPlayerUrlUseCase.Params(url, video("v2"), withAds, cdnResponse) }).providerType)
        // The last request went to the media path for v2, so no ARGUS request followed it.
        assertEquals("/media/v2", lastRequest().path)
    }
}
