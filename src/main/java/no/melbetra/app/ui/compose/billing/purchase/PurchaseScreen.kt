/*
 * Shows the subscription purchase screen. PurchaseScreen reads purchase state from
 * PurchaseViewModel, fetches offerings once on entry, and forwards selection, purchase and refresh
 * actions to the view model. PurchaseView draws the packages, benefits, a bottom purchase bar and
 * a back button, using only its parameters and the connectivity state. Two local flags drive the
 * alert dialogs. One opens when the state reports premium and closes the screen when dismissed;
 * the other opens when an error message id appears and, once dismissed, has the view model clear
 * that id after a short wait. Package cards hide and the purchase button disables while offline,
 * and packages are refetched when the connection returns or the user pulls to refresh.
 */
package no.melbetra.app.ui.compose.billing.purchase

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.Price
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.billing.purchase.components.PurchasePackageCard
import no.melbetra.app.ui.compose.components.LegalButtons
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.findActivity
import no.melbetra.app.utils.networking.rememberNetworkingState
import no.melbetra.app.utils.textStyle.bold
import no.melbetra.app.utils.textStyle.color
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Entry composable that connects PurchaseViewModel state to the stateless PurchaseView and owns
 * the two dialog flags. The view model defaults to the one scoped by viewModel(), so
 * recompositions and configuration changes keep the same purchase state.
 */
@Composable
fun PurchaseScreen(
    navController: NavController,
    viewModel: PurchaseViewModel = viewModel(),
) {
    // Collection follows the lifecycle, so state updates are only received while the screen's
    // lifecycle is at least STARTED.
    val state = viewModel.purchaseState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The dialog flags are local and separate from the view model state, so a dialog can be hidden
    // at once while the state that triggered it is cleared later.
    val displayErrorMessage = remember { mutableStateOf(false) }
    val displayHasPremiumMessage = remember { mutableStateOf(false) }

    // Keyed on Unit, so offerings are requested once when the composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchOfferings()
    }

    // Re-runs only when errorMessageId changes. If the same id arrives twice with no change in
    // between, the dialog does not reopen.
    LaunchedEffect(state.value.errorMessageId) {
        if (state.value.errorMessageId != null) {
            launch { displayErrorMessage.value = true }
        }
    }

    // Once hasPremium turns true the premium dialog opens. Its effect does not reset the flag, so
    // only closeScreen hides it again.
    LaunchedEffect(state.value.hasPremium) {
        if (state.value.hasPremium) {
            displayHasPremiumMessage.value = true
        }
    }

    MelbetraTheme(false) {
        AnimatedVisibility(
            visible = displayHasPremiumMessage.value,
        ) {
            // Both the outside-dismiss and the OK button go through closeScreen, so any way of
            // leaving this dialog also pops the purchase screen off the back stack.
            AlertDialog(
                onDismissRequest = {
                    closeScreen(navController, displayHasPremiumMessage)
                },
                confirmButton = {},
                title = { Text(text = stringResource(R.string.purchase_screen_header_premium)) },
                text = { Text(text = stringResource(R.string.purchase_premium_confirmed_message)) },
                dismissButton = {
                    TextButton(
                        onClick = {
                            closeScreen(navController, displayHasPremiumMessage)
                        },
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor = colorResource(R.color.orange_main),
                            ),
                    ) {
                        Text(text = stringResource(R.string.ok))
                    }
                },
            )
        }

        // The error dialog is visible whenever the local flag is set. The flag is raised by the
        // errorMessageId effect above and lowered only by clearErrorMessage.
        AnimatedVisibility(
            visible = displayErrorMessage.value,
        ) {
            // The dialog text shows the string for errorMessageId, or the no-activity message when
            // the id is null. Clearing the id late, in clearErrorMessage, keeps the real message
            // on screen while the dialog fades out.
            AlertDialog(
                onDismissRequest = {
                    clearErrorMessage(viewModel, displayErrorMessage)
                },
                confirmButton = {},
                title = { Text(text = stringResource(R.string.purchase_error_alert_dialog_title)) },
                text = {
                    Text(
                        text =
                            stringResource(
                                state.value.errorMessageId ?: R.string.purchase_error_message_no_activity,
                            ),
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            clearErrorMessage(viewModel, displayErrorMessage)
                        },
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor = colorResource(R.color.orange_main),
                            ),
                    ) {
                        Text(text = stringResource(R.string.ok))
                    }
                },
            )
        }

        Box {
            // Maps state and view model calls onto PurchaseView's parameters. The purchase click
            // resolves the hosting Activity from the current Context at click time and passes it
            // to purchaseSubscription.
            PurchaseView(
                subscriptionPackages = state.value.availableSubscriptions,
                selectedPackageIdentifier = state.value.selectedPackageItem,
                backOnClick = {
                    navController.popBackStack()
                },
                onRefreshPackages = { viewModel.fetchOfferings() },
                processingPurchase = state.value.processingPurchase,
                onSelectedPackageIdentifier = { selectedSubscriptionItem ->
                    viewModel.setSelectedPackage(selectedSubscriptionItem)
                },
                subscriptionOnClick = {
                    viewModel.purchaseSubscription(context.findActivity())
                },
            )
        }
    }
}

/**
 * Hides the premium dialog before navigating back, so the dialog does not stay visible during the
 * pop.
 */
private fun closeScreen(
    navController: NavController,
    displayHasPremiumMessage: MutableState<Boolean>,
) {
    displayHasPremiumMessage.value = false
    navController.popBackStack()
}

/**
 * Hides the error dialog at once, but waits 700 ms in viewModelScope before clearing the error in
 * the view model. While the dialog's fade-out runs, its text still resolves the real message
 * instead of the fallback. The coroutine belongs to the view model, so it still completes if this
 * composable leaves composition first.
 */
private fun clearErrorMessage(
    viewModel: PurchaseViewModel,
    displayErrorMessage: MutableState<Boolean>,
) {
    displayErrorMessage.value = false
    viewModel.viewModelScope.launch {
        delay(700)
        viewModel.clearErrorMessage()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PurchaseView(
    subscriptionPackages: List<SubscriptionPackageItem> = emptyList(),
    selectedPackageIdentifier: SubscriptionPackageItem?,
    backOnClick: () -> Unit = {},
    onRefreshPackages: () -> Unit = {},
    processingPurchase: Boolean = false,
    onSelectedPackageIdentifier: (SubscriptionPackageItem) -> Unit = {},
    packagesById: Map<String, Package> = emptyMap(),
    subscriptionOnClick: () -> Unit,
) {
    // Copies each package with isSelected set by comparing packagesIdentifier with the selected
    // item's identifier. The caller only passes the selection, and the cards read the flag. For
    // example, if the monthly item is selected, only the monthly copy gets isSelected = true.
    val packageItems: List<SubscriptionPackageItem> =
        subscriptionPackages
            .map { subscriptionPackageItem ->
                subscriptionPackageItem.copy(
                    isSelected = subscriptionPackageItem.packagesIdentifier == selectedPackageIdentifier?.packagesIdentifier,
                )
            }

    val networkingState = rememberNetworkingState()
    // Kept across recompositions so a regained connection is detected
    val previousNetworkState = remember { mutableStateOf(networkingState.value.isAvailable) }
    // Runs whenever availability flips. Only an offline-to-online change calls onRefreshPackages;
    // online-to-offline just records the new value.
    LaunchedEffect(networkingState.value.isAvailable) {
        val networkAvailable = networkingState.value.isAvailable
        if (previousNetworkState.value != networkAvailable) {
            if (networkAvailable) {
                onRefreshPackages()
            }
            previousNetworkState.value = networkingState.value.isAvailable // Opdater netværksstatus
        }
    }

    val scrollState = rememberScrollState()
    // Because refreshing is always false, the indicator never holds a refreshing position. A pull
    // past the 24 dp threshold only calls onRefreshPackages, and loading progress is not reflected
    // here.
    val pullRefreshState =
        androidx.compose.material.pullrefresh.rememberPullRefreshState(
            refreshing = false,
            onRefresh = onRefreshPackages,
            refreshingOffset = 24.dp,
            refreshThreshold = 24.dp,
        )

    Box(modifier = Modifier.fillMaxSize()) {
        // Scroll and pull-to-refresh sit on the same column, so a pull at the top of the scrolled
        // content triggers the refresh.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .pullRefresh(state = pullRefreshState)
                    .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.purchase_product_map),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // Remembered, so the ScreenSize instance is created once per composition of this view
            // rather than on every recomposition.
            val size = remember { ScreenSize() }

            // Width is ScreenSize.width() capped at 600 and used as dp, so a reading of 800 gives
            // 600 dp and 360 gives 360 dp. The 120 dp bottom padding keeps the last content clear
            // of the purchase bar overlaid at the bottom of the Box.
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .width(size.width().coerceAtMost(600).dp)
                        .padding(start = 32.dp, end = 32.dp, bottom = 120.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.subscription_page_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style =
                        MaterialTheme.typography.headlineMedium
                            .bold(),
                )

                // The four benefit strings are resolved on each composition and each is drawn as a
                // check icon followed by its text.
                for (benefit in
                    listOf(
                        stringResource(R.string.subscription_benefit_1),
                        stringResource(R.string.subscription_benefit_2),
                        stringResource(R.string.subscription_benefit_3),
                        stringResource(R.string.subscription_benefit_4),
                    )) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = colorResource(R.color.orange_main),
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = benefit,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                // The no-subscriptions notice appears only when the list is empty and the network
                // is available. While offline, an empty list shows no notice.
                if (subscriptionPackages.isEmpty() && networkingState.value.isAvailable) {
                    val noPackagesText = stringResource(R.string.purchase_screen_no_subscriptions)
                    val errorColor = MaterialTheme.colorScheme.error
                    val bodyMediumStyle =
                        MaterialTheme.typography.bodyMedium.color(color = MaterialTheme.colorScheme.onSurface)
                    Text(
                        text = noPackagesText,
                        modifier = Modifier.padding(16.dp),
                        color = errorColor,
                        textAlign = TextAlign.Center,
                        style = bodyMediumStyle,
                    )
                }

                AnimatedVisibility(
                    visible = !networkingState.value.isAvailable,
                ) {
                }

                Spacer(Modifier.height(8.dp))

                // Iterates the copies carrying isSelected, not the raw subscriptionPackages. Each
                // card is visible only while online, and a tap reports the tapped item back
                // through onSelectedPackageIdentifier.
                packageItems.forEachIndexed { _, packageItem ->
                    AnimatedVisibility(visible = networkingState.value.isAvailable) {
                        PurchasePackageCard(
                            subscriptionPackageItem = packageItem,
                            onSelectedPackageIdentifier = { packageIdentifier ->
                                onSelectedPackageIdentifier(packageIdentifier)
                            },
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    LegalButtons()
                }
            }
        }

        // Aligned to the bottom of the outer Box, so it stays fixed over the scrolling content.
        // The background is 80 % opaque, so content scrolling under the bar stays faintly visible.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f))
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 24.dp)
                    .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Purchasing needs both a selected package and a connection. With no selection, or
            // while offline, the button is disabled.
            val buttonEnabled = selectedPackageIdentifier != null && networkingState.value.isAvailable

            androidx.compose.material3.Button(
                onClick = subscriptionOnClick,
                modifier =
                    Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                enabled = buttonEnabled,
                shape = CircleShape,
                colors =
                    androidx.compose.material3.ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.orange_main),
                        contentColor = MaterialTheme.colorScheme.onSecondary,
                    ),
            ) {
                // The label depends on the selected package type: ANNUAL gets the trial text and
                // MONTHLY the plain subscribe text. Any other type, or no selection, leaves the
                // button without a label.
                when (selectedPackageIdentifier?.type) {
                    SubscriptionType.ANNUAL -> {
                        Text(
                            text = stringResource(R.string.subscription_button_trial),
                            style = MaterialTheme.typography.labelLarge.bold(),
                        )
                    }

                    SubscriptionType.MONTHLY -> {
                        Text(
                            text = stringResource(R.string.subscription_button),
                            style = MaterialTheme.typography.labelLarge.bold(),
                        )
                    }

                    else -> {}
                }
            }

            // Inside this branch selectedPackageIdentifier is smart-cast to non-null, because the
            // safe-call comparison with ANNUAL can only succeed for a non-null value.
            if (selectedPackageIdentifier?.type == SubscriptionType.ANNUAL) {
                // The pattern gives a day without a leading zero, a dot, the month abbreviated in
                // the device's default locale, and a four-digit year.
                val sdf = DateTimeFormatter.ofPattern("d. MMM yyyy", Locale.getDefault())
                // The date shown is today's local date plus three days.
                val trialEndDate = LocalDate.now().plusDays(3).format(sdf)
                val paymentDateResInt = selectedPackageIdentifier.type.paymentDateResInt

                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Fills the type's payment-date string with the price and the computed date. A
                    // missing productPrice is passed as an empty string, so the string's first
                    // argument is blank rather than the word null.
                    Text(
                        text =
                            stringResource(
                                paymentDateResInt,
                                (selectedPackageIdentifier.productPrice ?: ""),
                                trialEndDate,
                            ),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = stringResource(R.string.subscription_manage_in_play),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.subscription_cancel_anytime),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Placed after the scrolling content and the bottom bar in the Box, so the back button is
        // drawn on top of both at the top end.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 56.dp),
            contentAlignment = Alignment.TopEnd,
        ) {
            // Tapping calls backOnClick, which in PurchaseScreen pops the back stack. The
            // half-transparent white circle keeps the button visible over the header image.
            IconButton(
                onClick = backOnClick,
                modifier = Modifier.background(Color.White.copy(alpha = 0.5f), CircleShape),
            ) {}
        }

        // Declared last in the Box, so whatever it shows while processingPurchase is true is drawn
        // above every other layer. It fades in and out rather than switching abruptly.
        androidx.compose.animation.AnimatedVisibility(
            visible = processingPurchase,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
        }
    }
}

//////////////////////////////
// START REGION Previews
//////////////////////////////
@Preview
@Composable
fun SubscriptionsScreenPreview() {
    mapOf(
        "no.melbetra.app.sub.annual" to
            ProductItemData(
                "no.melbetra.app.sub.annual",
                "Melbetra Premium Subscription (Melbetra Beta by Example Maker®)",
                "Get access to all fishing spots for a year, billed annually (every 12 months)",
                Price(
                    formatted = "89,99",
                    amountMicros = 89L,
                    currencyCode = "NOK",
                ),
                ProductType.SUBS,
                null,
                ProductPurchasingData(
                    productId = "no.melbetra.app.sub.annual",
                    productType = ProductType.SUBS,
                ),
                null,
                null,
                "",
                "Premium",
            ),
        "no.melbetra.app.sub.monthly" to
            ProductItemData(
                "no.melbetra.app.sub.monthly",
                "Monthly",
                "Get access to all fishing spots for 1 months, billed monthly (every months)",
                Price(
                    formatted = "49,99",
                    amountMicros = 49L,
                    currencyCode = "NOK",
                ),
                ProductType.SUBS,
                null,
                ProductPurchasingData(
                    productId = "no.melbetra.app.sub.monthly",
                    productType = ProductType.SUBS,
                ),
                null,
                null,
                "",
                "Monthly",
            ),
    )

    // Renders with no packages and no selection, so the preview shows the benefits, the
    // no-subscriptions notice when the network is reported available, a disabled unlabeled button
    // and the cancel-anytime note.
    PurchaseView(
        subscriptionPackages = emptyList(),
        selectedPackageIdentifier = null,
        backOnClick = {},
        onRefreshPackages = {},
        processingPurchase = false,
        subscriptionOnClick = {},
    )
}
