/*
 * Signs a user in through the app's SSORepository against a profile service taken from Koin, then
 * launches ProfileActivity and checks the name and email shown. Delete Account must leave the user
 * signed in and open no sign-out dialog. Sign Out with its confirmation must clear the current
 * user and the name on screen. The compose rule starts empty because ActivityScenario owns the
 * activity.
 */
package com.prinoza.android.tveapps.feature.settings

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.feature.settings.profile.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.profile.ProfileService

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheSignedInProfileAndItsSignOutDialogLogsOut() {
        val koin = GlobalContext.get()
        // The login below uses this same email and password.
        koin.get<ProfileService>().addAccount("ann@example.com", "secret1", "Ann Lee")
        val sso = koin.get<SSORepository>()
        // Runs before the activity launches, so the profile screen opens with a current user.
        runBlocking { sso.login(ProfileAuthRepository.EmailAndPasswordLoginParams("ann@example.com", "secret1")) }

        ActivityScenario.launch(ProfileActivity::class.java).use {
            rule.onNodeWithText("Ann Lee").assertIsDisplayed()
            rule.onNodeWithText("ann@example.com").assertIsDisplayed()

            // Delete account opens the service's page, not the sign-out dialog.
            rule.onNodeWithText("Delete Account").performScrollTo().performClick()
            rule.waitForIdle()
            assertNotNull(sso.getCurrentUser())
            rule.onNodeWithText("Yes, Sign Out").assertDoesNotExist()
            // Back leaves whatever Delete Account opened, so the Sign Out click that follows lands
            // on the profile screen.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }

            // Scrolled into view first, as with Delete Account, before the click.
            rule.onNodeWithText("Sign Out").performScrollTo().performClick()
            rule.onNodeWithText("Yes, Sign Out").performClick()
            rule.waitForIdle()
            assertNull(sso.getCurrentUser())
            rule.onNodeWithText("Ann Lee").assertDoesNotExist()
        }
    }
}
