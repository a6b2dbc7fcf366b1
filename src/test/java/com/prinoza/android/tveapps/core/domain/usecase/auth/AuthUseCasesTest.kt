/*
 * Exercises the login, registration, password-reset, purchase, logout and entitlement use cases as
 * wired in the global Koin graph. Accounts are held by ProfileService and purchases by PlayStore.
 * Each test seeds accounts, calls the use cases directly, and reads the outcome from DataResult
 * values, IsUserSignInIntoProfileUseCase and the entitlements state in EntitlementsStateHolder.
 * tearDown clears the store purchase and stops Koin after each test.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import androidx.activity.ComponentActivity
import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository.EmailAndPasswordLoginParams
import com.prinoza.android.tveapps.core.data.repository.billing.google.model.GoogleBillingParams
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.ProfileUser
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionType
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.entitlements.EntitlementsUpdater
import com.prinoza.android.tveapps.core.domain.usecase.purchases.BuySubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.ObserveBuySubscriptionResultUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.StartBillingConnectionUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.billing.PlayStore
import stubs.profile.ProfileService

/** The auth and purchase use cases, taken from the Koin graph the App starts, over the profile and store stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AuthUseCasesTest {

    /**
     * As a getter, it reads whatever graph GlobalContext holds at each access.
     */
    private val koin get() = GlobalContext.get()
    private val service get() = koin.get<ProfileService>()

    @After
    fun tearDown() {
        PlayStore.clearForTest()
        stopKoin()
    }

    /**
     * It casts to Fail and throws if the result succeeded, which fails the test.
     */
    private fun failureOf(result: DataResult<*>) = (result as DataResult.Fail).throwable

    private suspend fun login(email: String, password: String) =
        koin.get<LoginAndCheckSubscriptionUseCase>()(EmailAndPasswordLoginParams(email, password))

    @Test
    fun loginSignsInTheProfileUser() = runBlocking {
        service.addAccount("ann@example.com", "Secret12!", "Ann")
        // The user is not signed in before the login.
        assertEquals(false, koin.get<IsUserSignInIntoProfileUseCase>()(Unit).getSafeData())

        // The cast fails the test unless the login ends in SignedIn.
        val state = login("ann@example.com", "Secret12!").getSafeData() as AuthState.SignedIn

        assertEquals("ann@example.com", (state.user as ProfileUser).email)
        assertEquals(true, koin.get<IsUserSignInIntoProfileUseCase>()(Unit).getSafeData())
        // An account with no purchase is signed in but not entitled.
        assertFalse(koin.get<EntitlementsStateHolder>().entitlements.value.isEntitled)
    }

    @Test
    fun loginFailsForAnUnknownEmailOrAWrongPassword() = runBlocking {
        service.addAccount("ann@example.com", "Secret12!", "Ann")
        // An unknown email fails with the use case's own EmailNotInSystemException.
        assertTrue(failureOf(login("bob@example.com", "Secret12!")) is LoginAndCheckSubscriptionUseCase.EmailNotInSystemException)
        // A wrong password for a known email fails with InvalidLoginIDException from
        // EntitlementsRepository.
        assertTrue(failureOf(login("ann@example.com", "wrong")) is EntitlementsRepository.InvalidLoginIDException)
        // Neither failed attempt leaves a user signed in.
        assertEquals(false, koin.get<IsUserSignInIntoProfileUseCase>()(Unit).getSafeData())
    }

    @Test
    fun forgotPasswordSendsTheMailOnlyForAnOpenAccount() = runBlocking {
        service.addAccount("ann@example.com", "Secret12!", "Ann")
        // The blocked flag is set on the account that addAccount returns.
        service.addAccount("eve@example.com", "Secret12!", "Eve").blocked = true
        val useCase = koin.get<CheckProfileExistenceAndSendForgotPasswordUseCase>()
        fun params(email: String) = CheckProfileExistenceAndSendForgotPasswordUseCase.Params(email, "product")

        // Only the open account gets status Ok, while the unknown and the blocked address fail
        // with distinct exceptions.
        assertEquals("Ok", useCase(params("ann@example.com")).getSafeData()?.status)
        assertTrue(failureOf(useCase(params("bob@example.com"))) is CheckProfileExistenceAndSendForgotPasswordUseCase.UserNotExistsException)
        assertTrue(failureOf(useCase(params("eve@example.com"))) is CheckProfileExistenceAndSendForgotPasswordUseCase.AccountTemporarilyBlockedException)
    }

    @Test
    fun registerCreatesAnAccountOnce() = runBlocking {
        val useCase = koin.get<CheckProfileExistenceAndRegisterUseCase>()
        val params = CheckProfileExistenceAndRegisterUseCase.Params("new@example.com", "Secret12!", "New")

        // The first registration succeeds, and the new account can log in.
        assertEquals("Ok", useCase(params).getSafeData()?.status)
        assertTrue(login("new@example.com", "Secret12!").getSafeData() is AuthState.SignedIn)
        // Registering with the same params again fails with UserExistsException.
        assertTrue(failureOf(useCase(params)) is CheckProfileExistenceAndRegisterUseCase.UserExistsException)
    }

    @Test
    fun purchaseIsUnpaidUntilTheStoreHoldsItThenEntitles() = runBlocking {
        service.addAccount("ann@example.com", "Secret12!", "Ann")
        login("ann@example.com", "Secret12!")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).get()
        val buy = BuySubscriptionUseCase.Params(GoogleBillingParams("monthly", activity))
        // The results flow is taken before the billing connection and the purchase attempts.
        val results = koin.get<ObserveBuySubscriptionResultUseCase>()(ObserveBuySubscriptionResultUseCase.Params())
        koin.get<StartBillingConnectionUseCase>()(Unit)

        koin.get<BuySubscriptionUseCase>()(buy)
        // With no purchase set in PlayStore, the first buy yields null.
        assertNull(results.first())

        PlayStore.setPurchaseForTest("monthly", "token-1")
        koin.get<BuySubscriptionUseCase>()(buy)
        // After the purchase is set, the same buy yields its token.
        val token = results.first()!!.token
        assertEquals("token-1", token)

        // The token is registered as a GOOGLE_PLAY subscription, and the entitlements are
        // refreshed before the check.
        koin.get<EntitlementsRepository>().queryAddSubscriptionForProduct(SubscriptionType.GOOGLE_PLAY, token)
        koin.get<RefreshEntitlementsUseCase>()(Unit)
        assertTrue(koin.get<EntitlementsStateHolder>().entitlements.value.isEntitled)
    }

    @Test
    fun logoutSignsOutAndForgetsTheEntitlements() = runBlocking {
        service.addAccount("ann@example.com", "Secret12!", "Ann")
        login("ann@example.com", "Secret12!")
        // The entitlements are set to true by hand so that the logout has something to clear.
        koin.get<EntitlementsStateHolder>().update(EntitlementsStateHolder.Entitlements(isEntitled = true))

        assertTrue(koin.get<LogoutUseCase>()(Unit) is DataResult.Success)

        // After logout, the user is signed out and the entitlement is false again.
        assertEquals(false, koin.get<IsUserSignInIntoProfileUseCase>()(Unit).getSafeData())
        assertFalse(koin.get<EntitlementsStateHolder>().entitlements.value.isEntitled)
    }

    @Test
    fun entitlementsAreKeptForTheNextStart() {
        // Both flags are written through EntitlementsUpdater.
        koin.get<EntitlementsUpdater>().update(isEntitled = true, isPlayStoreSubscription = true)

        // A new holder built from the application and the Koin dependency reads back both flags as
        // true, so they outlive the first holder.
        val nextStart = EntitlementsStateHolder(RuntimeEnvironment.getApplication(), koin.get())

        assertEquals(EntitlementsStateHolder.Entitlements(true, true), nextStart.entitlements.value)
    }
}
