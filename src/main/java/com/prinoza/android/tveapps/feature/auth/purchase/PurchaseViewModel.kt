/*
 * Runs the subscription purchase screen: it builds the monthly and yearly plan cards from remote
 * config and opens a billing connection when created, then closes it in onCleared. Choosing a plan
 * sends an analytics event, then either starts a purchase (signed-in user) or emits navigation to
 * account creation using the Purchases route arguments. Purchase results from billing are sent to
 * the entitlements backend in appScope, and the screen navigates Home at once. loadingState is
 * raised when a buy starts and cleared by a purchase-updated signal or by a purchase result.
 */
package com.prinoza.android.tveapps.feature.auth.purchase

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.PlanType
import com.prinoza.android.tveapps.analytics.data.TrialStatusType
import com.prinoza.android.tveapps.core.common.SingleEvent
import com.prinoza.android.tveapps.core.data.repository.billing.BillingWrapper
import com.prinoza.android.tveapps.core.data.repository.billing.ObservePurchasesUpdatedUseCase
import com.prinoza.android.tveapps.core.data.repository.billing.google.model.GoogleBillingParams
import com.prinoza.android.tveapps.core.data.repository.billing.google.model.GooglePurchase
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionPeriodType
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionResult
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionType
import com.prinoza.android.tveapps.core.domain.usecase.auth.IsUserSignInIntoProfileUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.RefreshEntitlementsUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.BuySubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.EndBillingConnectionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.ObserveBuySubscriptionResultUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.StartBillingConnectionUseCase
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.provider.ResProvider
import graphql.core.model.ChooseAPlan
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * appScope is not tied to this view model, so work launched there keeps running after
 * viewModelScope is cancelled in onCleared.
 */
class PurchaseViewModel(
    private val analytics: AnalyticsManager,
    private val getConfigUseCase: GetConfigUseCase,
    private val buySubscriptionUseCase: BuySubscriptionUseCase,
    private val observeBuySubscriptionResultUseCase: ObserveBuySubscriptionResultUseCase,
    private val startBillingConnectionUseCase: StartBillingConnectionUseCase,
    private val endBillingConnectionUseCase: EndBillingConnectionUseCase,
    private val appScope: CoroutineScope,
    private val refreshEntitlementsUseCase: RefreshEntitlementsUseCase,
    private val observePurchasesUpdatedUseCase: ObservePurchasesUpdatedUseCase,
    private val entitlementsRepository: EntitlementsRepository,
    private val isUserSignInIntoProfileUseCase: IsUserSignInIntoProfileUseCase,
    private val resProvider: ResProvider,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * price is already formatted through a string resource; info is empty for the monthly plan.
     */
    data class PurchasePlanData(
        val price: String,
        val info: String,
        val subscriptionPeriodType: SubscriptionPeriodType,
    )

    /**
     * Holds the month item then the year item once config is read; stays empty if config has no
     * chooseAPlan screen.
     */
    private val _purchaseList = MutableStateFlow<ImmutableList<PurchasePlanData>>(persistentListOf())
    val purchaseList = _purchaseList.asStateFlow()

    /**
     * Null until the first navigation; each new event replaces the previous value.
     */
    private val _navEvents: MutableStateFlow<SingleEvent<AuthNavigation>?> = MutableStateFlow(null)
    val navEvents: StateFlow<SingleEvent<AuthNavigation>?> = _navEvents

    /**
     * Set true when a purchase starts and back to false on a purchases-updated value of true or on
     * any non-null purchase result.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * Set by confirmChosenProduct; until then buySubscription(activity) does nothing.
     */
    private var chosenProduct = MutableStateFlow<SubscriptionPeriodType?>(null)
    /**
     * The Purchases entry's route, set by that destination: this view model is shared by the whole
     * auth flow, so its own SavedStateHandle does not hold the route.
     */
    var routeArgs: AuthNavigation.Purchases? = null

    /**
     * Read only when navigation to account creation needs it.
     */
    private val args: AuthNavigation.Purchases get() = routeArgs ?: savedStateHandle.toRoute<AuthNavigation.Purchases>()

    companion object {
        private const val BILLING_PLATFORM = "Google"
    }

    /**
     * Steps run in order inside one coroutine: startBillingConnection suspends, so both observers
     * are registered only after it returns.
     */
    init {
        viewModelScope.launch {
            loadPurchaseItems()
            startBillingConnection()
            observeBuySubscriptionResult()
            observePurchasesUpdatedUseCase(Unit)
                .onEach {
                    // The value is compared with true, so false or null leave the loading flag
                    // unchanged.
                    if (it == true) _loadingState.value = false
                }.launchIn(viewModelScope)
        }
    }

    private suspend fun startBillingConnection() {
        startBillingConnectionUseCase(Unit)
    }

    /**
     * Reuses the last product passed to confirmChosenProduct.
     */
    fun buySubscription(activity: Activity) {
        chosenProduct.value?.let { buySubscription(activity, it) }
    }

    private fun buySubscription(activity: Activity, subscription: SubscriptionPeriodType) {
        viewModelScope.launch {
            _loadingState.value = true
            // The period selects the monthly or yearly product id from the config brand; if config
            // or brand is unavailable the id falls back to an empty string and is still passed to
            // the buy use case.
            val purchaseProduct = getConfigUseCase(Unit).getSafeData()
                ?.brand?.let {
                    when (subscription) {
                        SubscriptionPeriodType.MONTH -> it.monthlyInAppPurchaseProductId
                        SubscriptionPeriodType.YEAR -> it.yearlyInAppPurchaseProductId
                    }
                } ?: ""

            buySubscriptionUseCase(
                params = BuySubscriptionUseCase.Params(
                    GoogleBillingParams(
                        productId = purchaseProduct,
                        activity = activity
                    )
                )
            )
        }
    }

    /**
     * The analytics event is sent before the sign-in check, so it is sent even when the user is
     * sent to account creation instead of buying.
     */
    fun confirmChosenProduct(activity: Activity, chosenProduct: SubscriptionPeriodType) {
        this.chosenProduct.value = chosenProduct

        val subscriptionPlanType = when (chosenProduct) {
            SubscriptionPeriodType.MONTH -> PlanType.MONTHLY
            SubscriptionPeriodType.YEAR -> PlanType.ANNUAL
        }
        analytics.sendEvent(
            Event.ChoseSubscribePlan(
                subscriptionPlan = subscriptionPlanType,
                subscriptionProduct = resProvider.getString(R.string.analytic_subscription_product)
            )
        )

        viewModelScope.launch {
            // A missing or failed result counts as not signed in.
            val isUserLoggedIn = isUserSignInIntoProfileUseCase(Unit).getSafeData() ?: false
            if (isUserLoggedIn) {
                buySubscription(activity, chosenProduct)
            } else {
                // args reads routeArgs first and falls back to the SavedStateHandle route.
                _navEvents.value = SingleEvent(
                    AuthNavigation.CreateAccount(
                        args.email,
                        args.openedFromFreeTrial
                    )
                )
            }
        }
    }

    /**
     * For each non-null result, backend registration is launched in appScope, while navigation
     * Home and the loading reset run right away without waiting for it.
     */
    private fun observeBuySubscriptionResult() {
        observeBuySubscriptionResultUseCase(ObserveBuySubscriptionResultUseCase.Params())
            .filterNotNull()
            .onEach {
                appScope.launch {
                    try {
                        val updateResponse = entitlementsRepository.queryAddSubscriptionForProduct(
                            SubscriptionType.GOOGLE_PLAY,
                            it.token,
                        )

                        // A null response throws here and, like any other exception in this block,
                        // is only logged.
                        val result = updateResponse!!.result
                        // Entitlements are refreshed only when the backend marks the subscription
                        // active.
                        if (result.active == true) {
                            refreshEntitlements()
                        }
                        logAnalytics(
                            result, it
                        )
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }

                }
                _navEvents.value = SingleEvent(AuthNavigation.Home)
                _loadingState.value = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * The trial event and the purchase event are checked independently, so an active trial
     * subscription sends both.
     */
    private fun logAnalytics(subscription: SubscriptionResult, purchase: BillingWrapper.PurchaseModel) {
        if (subscription.isTrialPeriod == true) {
            val configData = getConfigUseCase(Unit).getSafeData()
            // Only a GooglePurchase is inspected, and only its first product id.
            val productId = (purchase as? GooglePurchase)?.purchase?.products?.firstOrNull()
            // The purchased product is matched against the configured product ids; unknown products are not reported
            val subscriptionPlanType = when (productId) {
                configData?.brand?.monthlyInAppPurchaseProductId -> PlanType.MONTHLY
                configData?.brand?.yearlyInAppPurchaseProductId -> PlanType.ANNUAL
                else -> null
            }

            if (subscriptionPlanType != null) {
                // Time to expiry is truncated to whole days, e.g. 36 hours ahead is 129,600,000
                // ms, giving 1; a missing expiry date gives 0.
                val daysLeft =
                    subscription.expiresDate?.let {
                        TimeUnit.MILLISECONDS.toDays(it - System.currentTimeMillis()).toInt()
                    } ?: 0

                analytics.sendEvent(
                    Event.TrialStart(
                        daysLeft = daysLeft,
                        paymentService = BILLING_PLATFORM,
                        trialStatus = TrialStatusType.TRIAL,
                        subscriptionPlan = subscriptionPlanType
                    )
                )
            }
        }
        // Reported with isUpgrade always false.
        if (subscription.active == true) {
            analytics.sendEvent(Event.PurchaseSubscription(isUpgrade = false))
        }
    }

    /**
     * Also called from init; returns without changing the list when chooseAPlan is absent from
     * config.
     */
    fun loadPurchaseItems() {
        val purchase = getConfigUseCase(Unit).getSafeData()
            ?.brand?.screens?.chooseAPlan ?: return
        buildPurchaseItems(purchase)
    }

    /**
     * A missing price text becomes an empty format argument rather than skipping the card.
     */
    private fun buildPurchaseItems(planScreen: ChooseAPlan) {
        val monthPlanItem = planScreen.run {
            PurchasePlanData(
                price = resProvider.getString(
                    R.string.purchases_month_price,
                    monthlyPlanPriceText ?: ""
                ),
                info = "",
                subscriptionPeriodType = SubscriptionPeriodType.MONTH
            )
        }

        val yearPlanItem = planScreen.run {
            PurchasePlanData(
                price = resProvider.getString(R.string.purchases_year_price, yearlyPlanPriceText ?: ""),
                info = yearlyPlanHeaderText2 ?: "",
                subscriptionPeriodType = SubscriptionPeriodType.YEAR
            )
        }

        // The month card is listed before the year card.
        _purchaseList.value = persistentListOf(
            monthPlanItem,
            yearPlanItem
        )
    }

    private suspend fun refreshEntitlements() {
        refreshEntitlementsUseCase(Unit)
    }

    /**
     * Closes the billing connection opened in init before the base class clears the view model.
     */
    override fun onCleared() {
        endBillingConnectionUseCase(Unit)
        super.onCleared()
    }
}
