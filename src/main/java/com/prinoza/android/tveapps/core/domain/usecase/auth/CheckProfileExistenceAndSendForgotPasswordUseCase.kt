/*
 * Checks that an e-mail is registered, then asks the entitlements repository to send the
 * password-reset mail and returns the Profile that call yields. The check runs first, so an
 * unknown address never reaches the send step. Callers only need to catch the two nested exception
 * types declared here.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.entitlements.Profile
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

/**
 * Sends the password-reset mail for an e-mail that has an account. An unknown e-mail fails with
 * [UserNotExistsException], a blocked account with [AccountTemporarilyBlockedException].
 */
class CheckProfileExistenceAndSendForgotPasswordUseCase(
    private val entitlementsRepository: EntitlementsRepository,
) : UseCase<CheckProfileExistenceAndSendForgotPasswordUseCase.Params, Profile>() {

    data class Params(val email: String, val productId: String)

    class UserNotExistsException : Exception("No account for this e-mail")
    class AccountTemporarilyBlockedException : Exception("Account temporarily blocked")

    override suspend fun run(params: Params): Profile {
        if (!entitlementsRepository.isEmailRegistered(params.email)) throw UserNotExistsException()
        return try {
            // Only the repository's blocked-account exception is translated below; any other
            // failure from this call propagates as it was thrown.
            entitlementsRepository.sendForgotPassword(params.email)
        } catch (e: EntitlementsRepository.AccountTemporarilyBlockedException) {
            throw AccountTemporarilyBlockedException()
        }
    }
}
