/*
 * Renders a subscription plan picker in Compose and passes the user's choice to PurchaseViewModel.
 * The stateful PurchaseScreen reads the view model's plan list as lifecycle-aware state and hands
 * it to a stateless overload. That overload lays out a title, feature pills and one tappable card
 * per plan. A tap travels back up through onPlanSelected to confirmChosenProduct, together with
 * the current Activity and the plan's period type. While the screen is composed, it forwards
 * loading flags and navigation events from the purchase view model to the shared AuthViewModel.
 */
package com.prinoza.android.tveapps.feature.auth.purchase

import android.app.Activity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionPeriodType
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.auth.AuthUIConstant
import com.prinoza.android.tveapps.feature.auth.AuthViewModel
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel.PurchasePlanData
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.styles.SVODLoginTextStyles
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.utils.isTablet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point that connects PurchaseViewModel to AuthViewModel and delegates all drawing
 * to the list-based overload below.
 */
@Composable
fun PurchaseScreen(
    authViewModel: AuthViewModel,
    modifier: Modifier = Modifier,
    viewModel: PurchaseViewModel = koinViewModel()
) {
    val activity = LocalContext.current

    // confirmChosenProduct is given the Activity, so when the composition's context is not an
    // Activity the function returns before collecting state or drawing anything.
    if (activity !is Activity) return

    val list = viewModel.purchaseList.collectAsStateWithLifecycle()

    // The constant key runs this block once per entry into composition, not on each recomposition.
    // Both collectors are launched in the effect's scope, so they are cancelled when the screen
    // leaves composition.
    LaunchedEffect(key1 = true) {
        authViewModel.checkIsLoggedIn()

        // Each loading value the view model emits is pushed to the auth host's loading indicator
        // as it arrives.
        viewModel.loadingState.onEach {
            authViewModel.showOrHideLoading(it)
        }.launchIn(this)

        // mapNotNull drops null events and any event whose getContentIfNotHandled returns null, so
        // processNavEvent only receives the non-null content it yields.
        viewModel.navEvents.mapNotNull { it?.getContentIfNotHandled() }
            .onEach {
                authViewModel.processNavEvent(it)
            }
            .launchIn(this)
    }

    // Only the chosen plan's subscriptionPeriodType goes to the view model; its price and info
    // strings are display data only.
    PurchaseScreen(
        list = list.value,
        onPlanSelected = { viewModel.confirmChosenProduct(activity, it.subscriptionPeriodType) },
        modifier = modifier
    )
}

/**
 * Stateless overload that takes a ready plan list. The previews call it directly, with no view
 * models involved.
 */
@Composable
fun PurchaseScreen(
    list: ImmutableList<PurchaseViewModel.PurchasePlanData>,
    modifier: Modifier = Modifier,
    onPlanSelected: (PurchasePlanData) -> Unit = {},
) {
    // The header space and the system bar and keyboard insets are applied before the caller's
    // modifier, so a caller cannot remove them.
    Box(
        Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(R.dimen.auth_header_space))
            .navigationBarsPadding()
            .imePadding()
            .then(modifier)
    ) {
        // The white background is set before the top padding, so the 20dp gap is also white.
        // verticalScroll follows the size rule, so scrolling happens within the phone's full-size
        // area or the tablet's wrapped box. The horizontal padding comes last, so it applies to
        // the scrolled content.
        PurchaseScreenContent(
            modifier = Modifier
                .background(Colors.white)
                .padding(top = 20.dp)
                .let {
                    // On tablets the content keeps its natural height, centred in the Box and
                    // lifted by the bottom padding. On phones it fills all the space below the
                    // header.
                    if (isTablet()) {
                        it
                            .wrapContentHeight()
                            .align(Alignment.Center)
                            .padding(bottom = AuthUIConstant.tabletContentBottomPadding)
                    } else it.fillMaxSize()
                }
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(R.dimen.login_item_horizontal_space)),
            list = list,
            onPlanSelected = onPlanSelected,
        )
    }
}

/**
 * Stacks the fixed marketing text, the feature list and the plan selector in a centred white
 * column.
 */
@Composable
private fun PurchaseScreenContent(
    modifier: Modifier,
    list: ImmutableList<PurchasePlanData>,
    onPlanSelected: (PurchasePlanData) -> Unit,
) {
    val context = LocalContext.current

    Column(
        Modifier
            .background(Colors.white)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.choose_your_plan_text),
            modifier = Modifier.applyAccessibilityTag(R.id.tv_title, context),
            style = SVODLoginTextStyles.title
        )

        // A fixed 258dp width keeps the feature pills the same narrow width on phones and tablets.
        Column(
            modifier = Modifier
                .width(258.dp)
                .padding(top = 34.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each string in the array becomes one pill. The test tag is 1-based, so a three-item
            // array produces benefits_1, benefits_2 and benefits_3.
            stringArrayResource(R.array.purchase_plan_feature)
                .forEachIndexed { index, feature ->
                    PurchaseAdvantage(
                        text = feature,
                        modifier = Modifier
                            .fillMaxWidth()
                            .applyAccessibilityTag("benefits_${index + 1}")
                    )
                }
        }

        Text(
            stringResource(R.string.purchases_get_free_trial),
            modifier = Modifier
                .padding(top = 22.dp)
                .applyAccessibilityTag(
                    R.id.tv_purchases_get_free_trial,
                    context
                ),
            color = Colors.gray800,
            style = TextStyles.bold12_100
        )

        // Plan taps from here are passed unchanged to the caller's onPlanSelected.
        PlanSelector(
            list = list,
            modifier = Modifier.padding(top = 30.dp),
            onPlanSelected = onPlanSelected
        )

        Text(
            stringResource(R.string.purchases_overview_text_part_3),
            modifier = Modifier
                .padding(top = 28.dp)
                .applyAccessibilityTag(R.id.tv_purchases_overview_part_3, context),
            color = Colors.black,
            style = TextStyles.regular10_100
        )
    }
}

/**
 * Draws one card per plan, in list order and 16dp apart. An empty list leaves an empty column with
 * only its top padding.
 */
@Composable
internal fun PlanSelector(
    list: ImmutableList<PurchasePlanData>,
    onPlanSelected: (PurchasePlanData) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        list.forEach {
            PurchaseItem(
                data = it, onClick = {
                    onPlanSelected(it)
                }
            )
        }
    }
}

/**
 * One 68dp plan card whose background and text colours switch while it is pressed.
 */
@Composable
private fun PurchaseItem(
    data: PurchasePlanData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The source is remembered so that the same instance feeds both clickable and the
    // pressed-state reader across recompositions. That sharing is what lets the colours follow the
    // finger.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    // clickable comes after the clip and the fixed height, so the touch area and indication match
    // the 68dp rounded card.
    Box(
        modifier
            .shadow(
                elevation = 4.dp,
                ambientColor = Colors.black25,
                spotColor = Colors.black25
            )
            .clip(
                RoundedCornerShape(2.dp)
            )
            .fillMaxWidth()
            .height(68.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick
            )
            .semantics {
                // A screen reader announces only the price for the whole card.
                contentDescription = data.price
            }
    ) {
        // The card's background cross-fades between the primary and white colours each time the
        // pressed state flips. It is drawn first, so the texts sit on top of it.
        AnimatedContent(
            targetState = pressed,
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(if (it) R.color.primary else R.color.white))
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A plan with empty info shows only its price, centred vertically. The 16$ preview
            // plan is an example.
            if (data.info.isNotEmpty()) {
                // While pressed, the description switches to on_primary so that it stays readable
                // on the primary background.
                Text(
                    data.info,
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .applyAccessibilityTag(R.id.tv_purchase_description, context),
                    color = colorResource(if (pressed) R.color.on_primary else R.color.purchase_description),
                    style = TextStyles.semiBold12_100
                )
            }

            // The price follows the same rule: black when idle and on_primary while pressed.
            Text(
                data.price,
                modifier = Modifier.applyAccessibilityTag(R.id.tv_price, context),
                color = colorResource(if (pressed.not()) R.color.black else R.color.on_primary),
                style = TextStyles.semiBold20_100
            )
        }
    }
}

/**
 * A rounded grey pill with one feature line and a check mark at its end.
 */
@Composable
fun PurchaseAdvantage(
    text: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes after the clip, background and inner padding. Sizing such as
    // fillMaxWidth therefore applies inside the padding, while the grey background still covers
    // the whole pill.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(59.dp))
            .background(Colors.gray100)
            .padding(start = 11.dp, end = 4.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the icon does not use, which keeps the icon at
        // the end. Text longer than two lines is cut off with an ellipsis.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            style = TextStyles.regular14_100,
            color = Colors.gray800,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // contentDescription is null, so accessibility services skip the check mark and read only
        // the feature text.
        Icon(
            painter = painterResource(id = R.drawable.ic_check_800),
            contentDescription = null,
            tint = Colors.gray700
        )
    }
}

/**
 * Shows the selector alone with two plans, one with info text and one without, so both card
 * layouts can be compared.
 */
@Composable
private fun PlansPreview() {
    AppTheme {
        PlanSelector(
            list = persistentListOf(
                PurchasePlanData(
                    price = "15$",
                    info = "12 Months",
                    subscriptionPeriodType = SubscriptionPeriodType.MONTH
                ),
                PurchasePlanData(
                    price = "16$",
                    info = "",
                    subscriptionPeriodType = SubscriptionPeriodType.YEAR
                )
            ),
            onPlanSelected = {}
        )
    }
}

/**
 * Phone-sized preview of the full stateless screen with the same two sample plans.
 */
@Pixel4Preview
@Composable
private fun PurchaseScreenPreview() {
    AppTheme {
        PurchaseScreen(
            persistentListOf(
                PurchasePlanData(
                    price = "15$",
                    info = "12 Months",
                    subscriptionPeriodType = SubscriptionPeriodType.MONTH
                ),
                PurchasePlanData(
                    price = "16$",
                    info = "",
                    subscriptionPeriodType = SubscriptionPeriodType.YEAR
                )
            )
        )
    }
}

/**
 * Same sample data under the tablet preview configuration.
 */
@PixelCPreview
@Composable
private fun TabletPurchaseScreenPreview() {
    AppTheme {
        PurchaseScreen(
            persistentListOf(
                PurchasePlanData(
                    price = "15$",
                    info = "12 Months",
                    subscriptionPeriodType = SubscriptionPeriodType.MONTH
                ),
                PurchasePlanData(
                    price = "16$",
                    info = "",
                    subscriptionPeriodType = SubscriptionPeriodType.YEAR
                )
            )
        )
    }
}
