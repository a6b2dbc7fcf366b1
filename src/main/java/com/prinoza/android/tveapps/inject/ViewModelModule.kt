package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.core.utils.appCoroutineScope
import com.prinoza.android.tveapps.feature.auth.AuthViewModel
import com.prinoza.android.tveapps.feature.auth.createaccount.CreateAccountViewModel
import com.prinoza.android.tveapps.feature.auth.login.LoginViewModel
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Every view model a screen asks for with `koinViewModel()`, each under its own type. A
 * `SavedStateHandle` parameter comes from the `koinViewModel()` call (the screen's route).
 */
val ViewModelModule = module {
    viewModel(definition = RoadblockViewModelCreator())
    viewModel(definition = ForgotPasswordViewModelCreator())
    viewModel(definition = DevOptionsViewModelCreator())
    viewModel(definition = SharedViewModelCreator())
    viewModel(definition = SyncViewModelCreator())
    viewModel(definition = TVProviderLoginViewModelCreator())
    viewModel(definition = TVProviderProfileViewModelCreator())
    viewModel(definition = TroubleshootingViewModelCreator())
    // These two take the app-wide scope, which is registered under a qualifier.
    viewModel { AuthViewModel(androidApplication(), get(), get(), get(), get(), get(appCoroutineScope)) }
    viewModel {
        PurchaseViewModel(get(), get(), get(), get(), get(), get(), get(appCoroutineScope), get(), get(), get(), get(), get(), get())
    }
    viewModelOf(::LoginViewModel)
    viewModelOf(::CreateAccountViewModel)
}
