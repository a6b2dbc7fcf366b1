/*
 * Holds the remote configuration as a tree of nested holder classes that Moshi fills from the
 * config root field of ConfigResponse. Every property is nullable, so any branch the server omits
 * is simply null and readers null-check each step, for example
 * brand?.screens?.roadblock?.headerText.
 */
package graphql.core.model

/** The app's remote configuration (brand texts, purchase products, vendor switches). */
class Config(
    val brand: Brand? = null,
    val native: Native? = null,
    val vendor: Vendor? = null,
) {
    class Brand(
        val privacyPolicyURL: String? = null,
        val termsAndConditionsURL: String? = null,
        val monthlyInAppPurchaseProductId: String? = null,
        val yearlyInAppPurchaseProductId: String? = null,
        val screens: Screens? = null,
    )

    class Screens(
        val roadblock: Roadblock? = null,
        val launch: Launch? = null,
        val forgotPassword: ForgotPassword? = null,
        val chooseAPlan: ChooseAPlan? = null,
    )

    class Roadblock(
        val image: String? = null,
        val descriptionText: String? = null,
        val headerText: String? = null,
        val imageCaptionText: String? = null,
        val priceText1: String? = null,
        val priceText2: String? = null,
    )

    class Launch(val errors: LaunchErrors? = null)
    /**
     * One ErrorText shape serves both launch and forgot-password errors: a header, details and
     * first-button text per error case.
     */
    class LaunchErrors(val unknown: ErrorText? = null)
    class ForgotPassword(val errors: ForgotPasswordErrors? = null)
    class ForgotPasswordErrors(val checkEmail: ErrorText? = null, val accountLocked: ErrorText? = null)
    class ErrorText(val header: String? = null, val details: String? = null, val button1Text: String? = null)

    class Native(val messages: Messages? = null)
    /**
     * Property names are the JSON keys, case included: this one reads roadBlock, while Screens
     * reads roadblock.
     */
    class Messages(val roadBlock: Message? = null)
    class Message(val header: String? = null, val details: String? = null)

    class Vendor(
        val argus: Argus? = null,
        val adobePass: AdobePass? = null,
        val cdnDecision: CdnDecision? = null,
    )

    /**
     * enabled is nullable, so an absent switch is null rather than false and callers pick the
     * default.
     */
    class Argus(val enabled: Boolean? = null, val url: String? = null)
    class AdobePass(val requestorId: String? = null)
    class CdnDecision(val assetTypesKey: String? = null, val switchKey: String? = null)
}

/**
 * Declared outside Config; Screens.chooseAPlan refers to this top-level class.
 */
class ChooseAPlan(
    val monthlyPlanPriceText: String? = null,
    val yearlyPlanPriceText: String? = null,
    val yearlyPlanHeaderText2: String? = null,
)
