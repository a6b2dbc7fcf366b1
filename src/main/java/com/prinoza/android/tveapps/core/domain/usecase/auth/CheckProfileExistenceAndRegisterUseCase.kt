/*
 * Registers a profile through two calls to the entitlements repository: it first asks whether the
 * e-mail is taken, then registers only if it is not. When invoked through UseCase, a thrown
 * UserExistsException or a repository error comes back as DataResult.Fail instead of propagating.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.entitlements.Profile
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

/** Registers an account, unless the e-mail already has one ([UserExistsException]). */
class CheckProfileExistenceAndRegisterUseCase(
    private val entitlementsRepository: EntitlementsRepository,
) : UseCase<CheckProfileExistenceAndRegisterUseCase.Params, Profile>() {

    data class Params(val email: String, val password: String, val name: String)

    /**
     * Callers can tell an existing account apart from other failures by checking the throwable
     * type inside DataResult.Fail.
     */
    class UserExistsException : Exception("An account exists for this e-mail")

    override suspend fun run(params: Params): Profile {
        if (entitlementsRepository.isEmailRegistered(params.email)) throw UserExistsException()
        return entitlementsRepository.register(params.email, params.password, params.name)
    }
}
