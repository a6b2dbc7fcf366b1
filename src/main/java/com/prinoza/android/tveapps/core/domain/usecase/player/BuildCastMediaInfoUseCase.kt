/*
 * Declares a use case that takes ten dependencies at construction: a MediaInfoTransformer and a
 * TVEMediaInfoTransformer, the build and platform providers, GetConfigUseCase, an MrssMapper, the
 * auth, SSO and MVPD repositories, and a DeviceInfoProvider. It keeps each as a private field and
 * declares no methods. The auth and SSO repositories arrive as two separate parameters, each with
 * its own type.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.chromecast.MediaInfoTransformer
import com.prinoza.android.tveapps.core.data.repository.chromecast.TVEMediaInfoTransformer
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.domain.mapper.player.MrssMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.utils.DeviceInfoProvider
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider

class BuildCastMediaInfoUseCase(
    private val mediaInfoTransformer: MediaInfoTransformer,
    private val tveMediaInfoTransformer: TVEMediaInfoTransformer,
    private val buildProvider: BuildProvider,
    private val getConfigUseCase: GetConfigUseCase,
    private val mrssMapper: MrssMapper,
    private val authRepository: AuthRepository,
    private val ssoRepository: SSORepository,
    private val mvpdRepository: MVPDRepository,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val platformProvider: PlatformProvider,
)
