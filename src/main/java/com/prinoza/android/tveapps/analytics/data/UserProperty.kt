package com.prinoza.android.tveapps.analytics.data

/**
 * A piece of user state the analytics keep and add to later events. Abstract rather than sealed:
 * the analytics match it in `when` statements that list only what they keep.
 */
abstract class UserProperty<T>(val value: T) {
    class SsoStatus(value: Boolean) : UserProperty<Boolean>(value)
    class SubscriptionPlan(value: String?) : UserProperty<String?>(value)
    class SubscriptionState(value: String?) : UserProperty<String?>(value)
    class GigyaId(value: String?) : UserProperty<String?>(value)
    class MvpdProviderName(value: String?) : UserProperty<String?>(value)
    class MvpdStatus(value: Boolean) : UserProperty<Boolean>(value)
    class NewsletterStatus(value: Boolean) : UserProperty<Boolean>(value)
    class ReferralSource(value: ReferralSourceInfo) : UserProperty<ReferralSourceInfo>(value)
    class UserId(value: String) : UserProperty<String>(value)
}
