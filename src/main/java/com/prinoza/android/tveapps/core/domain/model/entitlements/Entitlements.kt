package com.prinoza.android.tveapps.core.domain.model.entitlements

/** The answer of the profile service to a registration or a password reset. */
data class Profile(val status: String?, val uid: String? = null)

enum class SubscriptionPeriodType { MONTH, YEAR }

/** The store a subscription was bought in. */
enum class SubscriptionType { GOOGLE_PLAY }

/** The state of a subscription once the entitlement service has registered its purchase. */
data class SubscriptionResult(
    val active: Boolean?,
    val isTrialPeriod: Boolean?,
    val expiresDate: Long?,
)

/** The entitlement service's answer to a purchase registration. */
data class SubscriptionResponse(val result: SubscriptionResult)
