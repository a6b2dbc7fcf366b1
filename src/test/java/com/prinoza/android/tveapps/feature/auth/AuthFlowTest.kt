/*
 * Drives the sign-in, sign-up, forgot-password, plan and sign-out screens through MainActivity
 * with Compose semantics matchers, over the Koin graph the app starts. A local GraphQL server
 * answers the config with roadblock texts and two plans. setUp points GRAPHQL_URL at it and marks
 * the device online before any test launches the activity. Helpers find nodes by string resource
 * text or by test tags made from resource names, and each wait gives up after 10 seconds. Accounts
 * and purchases are seeded through ProfileService and PlayStore, and tearDown closes the activity,
 * stops the server, clears the purchase and stops Koin.
 */
package com.prinoza.android.tveapps.feature.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.subscribe.SubscribeRepository
import com.prinoza.android.tveapps.feature.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import graphql.inject.GRAPHQL_URL
import graphql.standin.GraphQLStandInServer
import stubs.billing.PlayStore
import stubs.profile.ProfileService

/** The sign-in flow as the app runs it: from MainActivity, with Koin started by the App. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * It stays null until startApp runs, and tearDown closes it with a safe call, so teardown does
     * not depend on a launch.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * As a getter, it resolves ProfileService from the graph that is current at each call.
     */
    private val profiles get() = GlobalContext.get().get<ProfileService>()

    /** The GraphQL stand-in, answering the config with a roadblock and two plans. */
    private val server = GraphQLStandInServer(
        File.createTempFile("auth", ".json").apply {
            deleteOnExit()
            // The prices stay literal in the raw string, since a dollar sign before a digit starts
            // no Kotlin template, and the monthly $4.99 is what the plan tests format into
            // purchases_month_price.
            writeText(
                """{"config": {"brand": {"monthlyInAppPurchaseProductId": "monthly", "yearlyInAppPurchaseProductId": "yearly",
                "screens": {"roadblock": {"headerText": "Stream every season", "priceText1": "From $4.99 / Month"},
                "chooseAPlan": {"monthlyPlanPriceText": "$4.99", "yearlyPlanPriceText": "$49.99", "yearlyPlanHeaderText2": "Save 16%"}}}}}"""
            )
        }
    ).start()

    @Before
    fun setUp() {
        // This is set before any launch so that the app's config query goes to this server.
        GlobalContext.get().setProperty(GRAPHQL_URL, server.url)
        // The device is online.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaches the internet capability to the active network's capabilities as the shadowed
        // ConnectivityManager reports them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        scenario?.close()
        server.stop()
        PlayStore.clearForTest()
        stopKoin()
    }

    private fun text(id: Int) = context.getString(id)
    /**
     * Matches the test tag equal to the full resource name, in package:type/entry form, that
     * getResourceName returns.
     */
    private fun tag(id: Int) = hasTestTag(context.resources.getResourceName(id))
    private fun field(label: Int) = compose.onNode(hasSetTextAction() and hasText(text(label)))
    /**
     * It excludes the node tagged as the toolbar action, so a toolbar label cannot match, and it
     * scrolls the button into view.
     */
    private fun button(label: Int) = compose.onNode(hasText(text(label)) and hasClickAction() and !tag(R.id.tv_auth_text))
        .performScrollTo()
    /**
     * Restricts the match to nodes inside a dialog.
     */
    private fun dialogButton(label: Int) = compose.onNode(hasText(text(label)) and hasClickAction() and hasAnyAncestor(isDialog()))
    private fun toolbarAction() = compose.onNode(tag(R.id.tv_auth_text))

    /**
     * Throws when nothing matches within 10,000 ms.
     */
    private fun await(matcher: SemanticsMatcher) = compose.waitUntilAtLeastOneExists(matcher, 10_000)
    private fun awaitText(id: Int) = await(hasText(text(id)))

    /** Starts the app and waits for the roadblock. */
    private fun startApp() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The free-trial button shows that the roadblock is on screen.
        await(tag(R.id.btn_start_free_trial))
    }

    private fun openLogin() {
        // The toolbar action opens the sign-in form, and the password field shows it is ready.
        toolbarAction().performClick()
        await(hasSetTextAction() and hasText(text(R.string.password_hint)))
    }

    private fun signIn(email: String, password: String) {
        openLogin()
        field(R.string.email_hint).performTextInput(email)
        field(R.string.password_hint).performTextInput(password)
        // It only clicks, and each caller waits for its own result.
        button(R.string.continue_button_text).performClick()
    }

    /** Signs in with an account that has no subscription, which leads to the plans. */
    private fun signInUnsubscribed() {
        profiles.addAccount("bob@example.com", "password1", "Bob")
        startApp()
        signIn("bob@example.com", "password1")
        awaitText(R.string.choose_your_plan_text)
        // Waits for the toolbar to switch to sign out, with runCatching turning a failed assertion
        // into false so that waitUntil keeps polling.
        compose.waitUntil(10_000) { runCatching { toolbarAction().assertTextEquals(text(R.string.sign_out_text_with_underline)) }.isSuccess }
    }

    @Test
    fun roadblockLeadsToSignIn() {
        startApp()
        await(hasText("Stream every season"))
        // Before the form opens the toolbar offers sign in, and once it is open it offers sign up.
        toolbarAction().assertTextEquals(text(R.string.sign_in_button_text))
        openLogin()
        field(R.string.email_hint).assertIsDisplayed()
        toolbarAction().assertTextEquals(text(R.string.sign_up_text))
    }

    @Test
    fun toolbarSignInReturnsToTheSignInAlreadyOpenAndBackLeavesTheFlow() {
        startApp()
        openLogin()
        button(R.string.forgot_password_link).performClick()
        awaitText(R.string.forgot_password_subtitle_text)
        toolbarAction().performClick() // Sign Up
        awaitText(R.string.choose_your_plan_text)
        toolbarAction().performClick() // Sign In: back to the sign-in screen in the stack
        await(hasSetTextAction() and hasText(text(R.string.password_hint)))
        lateinit var activity: MainActivity
        // onActivity hands out the running instance so that back presses can go straight to its
        // dispatcher.
        scenario!!.onActivity { activity = it }
        activity.onBackPressedDispatcher.onBackPressed()
        await(tag(R.id.btn_start_free_trial))
        // The first back leaves the sign-in screen for the roadblock without finishing the
        // activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // Lets the second back press settle before checking that the activity is finishing.
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signInWithSubscribedAccountReachesHome() {
        val account = profiles.addAccount("ann@example.com", "password1", "Ann")
        PlayStore.setPurchaseForTest("monthly", "token-1")
        // The purchase token is tied to the account, and addPurchase reports that it took.
        assertTrue(profiles.addPurchase(account.uid, "token-1"))
        startApp()
        signIn("ann@example.com", "password1")
        // The main_list tag marks home.
        await(tag(R.id.main_list))
    }

    @Test
    fun emptyAndMalformedEmailsShowTheirErrors() {
        startApp()
        openLogin()
        // The password is filled first so that only the email can keep Continue disabled.
        field(R.string.password_hint).performTextInput("password1")
        field(R.string.email_hint).performTextInput("ann@")
        // A partial address with no domain shows the format error.
        awaitText(R.string.email_format_error)
        button(R.string.continue_button_text).assertIsNotEnabled()
        // An empty email shows no format error, but Continue stays disabled.
        field(R.string.email_hint).performTextClearance()
        compose.waitForIdle()
        // No node with the format error text remains after the email is cleared.
        assertTrue(compose.onAllNodes(hasText(text(R.string.email_format_error))).fetchSemanticsNodes().isEmpty())
        button(R.string.continue_button_text).assertIsNotEnabled()
    }

    @Test
    fun wrongPasswordAndUnknownEmailShowTheirAlerts() {
        profiles.addAccount("ann@example.com", "password1", "Ann")
        startApp()
        // The wrong password shows the invalid credentials alert.
        signIn("ann@example.com", "password2")
        awaitText(R.string.invalid_credentials_alert)
        field(R.string.email_hint).performTextClearance()
        field(R.string.email_hint).performTextInput("nobody@example.com")
        // The password field still holds the wrong password, and only the email changes.
        button(R.string.continue_button_text).performClick()
        awaitText(R.string.email_not_in_system_alert)
        // An unknown email shows both the alert and the hint.
        awaitText(R.string.hint_email_not_in_system)
    }

    @Test
    fun forgotPasswordSendsTheMailAndConfirms() {
        profiles.addAccount("ann@example.com", "password1", "Ann")
        startApp()
        openLogin()
        field(R.string.email_hint).performTextInput("ann@example.com")
        button(R.string.forgot_password_link).performClick()
        awaitText(R.string.forgot_password_subtitle_text)
        // The address typed on sign-in is carried over.
        field(R.string.email_hint).assert(hasText("ann@example.com"))
        button(R.string.send_email_button_text).performClick()
        // A known address brings up the check-email alert, which is dismissed with its dialog OK
        // button.
        awaitText(R.string.alert_forgot_password_check_email_title)
        dialogButton(R.string.ok_text).performClick()
        // An unknown address offers sign-up instead.
        field(R.string.email_hint).performTextClearance()
        field(R.string.email_hint).performTextInput("nobody@example.com")
        button(R.string.send_email_button_text).performClick()
        awaitText(R.string.email_not_in_system_alert)
    }

    @Test
    fun plansShowAndAPurchaseAttemptStaysUnpaid() {
        signInUnsubscribed()
        // The monthly label is the resource format filled with the config's $4.99.
        val monthly = context.getString(R.string.purchases_month_price, "$4.99")
        await(hasText(monthly))
        // performScrollTo brings the plan into view before the click.
        compose.onNode(hasText(monthly) and hasClickAction()).performScrollTo().performClick()
        compose.waitForIdle()
        // The store stand-in answers unpaid: no subscription, no loading overlay left, and the
        // plans stay on screen.
        compose.onNode(hasClickAction() and isNotEnabled()).assertDoesNotExist()
        // The user is still signed in, so getCurrentUser is not null, but the user is not active.
        assertFalse(GlobalContext.get().get<SSORepository>().getCurrentUser()!!.isActive)
        compose.onNode(hasText(text(R.string.choose_your_plan_text))).assertExists()
        // Home never appears.
        compose.onNode(tag(R.id.main_list)).assertDoesNotExist()
    }

    @Test
    fun startingAFreeTrialCreatesAnAccount() {
        startApp()
        // Starting the free trial from the roadblock leads to the plans without signing in.
        compose.onNode(tag(R.id.btn_start_free_trial)).performClick()
        val monthly = context.getString(R.string.purchases_month_price, "$4.99")
        await(hasText(monthly) and hasClickAction())
        compose.onNode(hasText(monthly) and hasClickAction()).performScrollTo().performClick()
        // Choosing a plan while signed out opens account creation.
        awaitText(R.string.create_account_title)
        field(R.string.first_name_hint).performTextInput("Cleo")
        field(R.string.email_hint).performTextInput("cleo@example.com")
        field(R.string.password_hint).performTextInput("password1")
        button(R.string.create_account_button_text).performClick()
        // Signed in to the new account, the user is back at the plans with sign-out offered.
        awaitText(R.string.choose_your_plan_text)
        compose.waitUntil(10_000) { runCatching { toolbarAction().assertTextEquals(text(R.string.sign_out_text_with_underline)) }.isSuccess }
        // The account exists in ProfileService and is the current SSO user.
        assertTrue(profiles.exists("cleo@example.com"))
        assertEquals("cleo@example.com", GlobalContext.get().get<SSORepository>().getCurrentUser()?.email)
        // The roadblock's free-trial flag reached account creation.
        assertTrue(GlobalContext.get().get<SubscribeRepository>().isTrialStarted)
    }

    @Test
    fun logOutFromTheToolbarDialog() {
        signInUnsubscribed()
        toolbarAction().performClick()
        awaitText(R.string.sign_out_prompt)
        // Confirming in the dialog signs out and returns to the roadblock.
        dialogButton(R.string.signout_dialog_positive_button).performClick()
        await(tag(R.id.btn_start_free_trial))
        // The toolbar switches back to sign in, and no current user remains.
        compose.waitUntil(10_000) { runCatching { toolbarAction().assertTextEquals(text(R.string.sign_in_button_text)) }.isSuccess }
        assertEquals(null, GlobalContext.get().get<SSORepository>().getCurrentUser())
    }
}
