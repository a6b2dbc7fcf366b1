/*
 * Resolves each listed view model type from the Koin graph with one SavedStateHandle parameter,
 * and checks the type of what comes back. A missing definition or unresolvable dependency fails
 * the test at that type. Koin is stopped afterwards so the next test's application start can
 * register it again.
 */
package com.prinoza.android.tveapps.inject

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.feature.auth.AuthViewModel
import com.prinoza.android.tveapps.feature.auth.createaccount.CreateAccountViewModel
import com.prinoza.android.tveapps.feature.auth.forgotpassword.ForgotPasswordViewModel
import com.prinoza.android.tveapps.feature.auth.login.LoginViewModel
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel
import com.prinoza.android.tveapps.feature.auth.roadblock.RoadblockViewModel
import com.prinoza.android.tveapps.feature.newsletter.NewsletterFormDialog
import com.prinoza.android.tveapps.feature.settings.acknowledgments.AcknowledgmentsViewModel
import com.prinoza.android.tveapps.feature.settings.devoptions.DevOptionsViewModel
import com.prinoza.android.tveapps.feature.settings.profile.ProfileViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The Koin graph the App starts gives every view model a screen asks for with `koinViewModel()`. */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyViewModelAScreenAsksForResolves() {
        // Robolectric creates the application before the test body runs, so GlobalContext already
        // holds the graph.
        val koin = GlobalContext.get()
        // koinViewModel() hands the destination's arguments in as a SavedStateHandle.
        val route = SavedStateHandle(mapOf("email" to "a@b.co", "openedFromFreeTrial" to false))
        listOf(
            AuthViewModel::class,
            RoadblockViewModel::class,
            LoginViewModel::class,
            ForgotPasswordViewModel::class,
            PurchaseViewModel::class,
            CreateAccountViewModel::class,
            DevOptionsViewModel::class,
            ProfileViewModel::class,
            AcknowledgmentsViewModel::class,
            NewsletterFormDialog::class,
        ).forEach { type ->
            val model: ViewModel = koin.get(type, null) { parametersOf(route) }
            // isInstance checks that the resolved object is of the exact requested class, not just
            // some ViewModel.
            assertTrue(type.isInstance(model))
        }
    }
}
