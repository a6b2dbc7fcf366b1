/*
 * Lists the kinds of entry the settings screen can hold as one sealed hierarchy, so a `when`
 * expression over it is checked for completeness.
 */
package com.prinoza.android.tveapps.feature.settings.model

/** One entry of the settings screen. */
sealed class SettingItem {
    /**
     * Entries declared with `class` are new instances on each call and compare by identity, so two
     * `Accessibility()` values are not equal; the `object` entries are single shared instances.
     */
    class Accessibility : SettingItem()
    class PrivacyNotice : SettingItem()
    object Profile : SettingItem()
    class Support : SettingItem()
    object TVProviderLogin : SettingItem()
    object TVProviderProfile : SettingItem()
    class AlwaysUseDownloadVersion : SettingItem()
    class ContactUs : SettingItem()
    object DownloadOptions : SettingItem()
    class DownloadVideoOverWifi : SettingItem()
    class StreamVideoOverWifi : SettingItem()
    class PrivacyManager : SettingItem()
    object DevOptions : SettingItem()
    class AdChoices : SettingItem()
    object Captions : SettingItem()
    class Nielsen : SettingItem()
    object Troubleshooting : SettingItem()
    class TermsOfUse : SettingItem()
    object Acknowledgments : SettingItem()
}
