/*
 * Builds the subscription screen. SubscriptionScreen gets SubscriptionsViewModel, collects its
 * subscription state and hands SubscriptionView a callback that starts a purchase.
 * SubscriptionView draws a themed scaffold with a title bar and a back button. The callback finds
 * the hosting Activity from the composition context because the purchase call takes an activity.
 * SubscriptionView's navController and userData default to null, so it can be composed without
 * navigation.
 */
package no.melbetra.app.ui.compose.billing.subscription

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.revenuecat.purchases.models.StoreProduct

import no.melbetra.app.R
import no.melbetra.app.data.models.User
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.exts.findActivity

@Composable
fun SubscriptionScreen(navController: NavController) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so every recomposition
    // reuses the same view model.
    val viewModel: SubscriptionsViewModel = viewModel()

    // Collection runs only while the LocalLifecycleOwner lifecycle is at least STARTED.
    val subscriptionState: SubscriptionState by viewModel.subscriptionState.collectAsStateWithLifecycle()

    // Read here during composition because the click lambda runs outside it, where
    // CompositionLocals cannot be read.
    val context = LocalContext.current
    SubscriptionView(
        navController = navController,
        subscriptionOnClick = { product ->
            viewModel.purchaseSubscription(
                activity = context.findActivity(),
                product = product
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionView(
    navController: NavController? = null,
    userData: User? = null,
    subscriptionOnClick: (StoreProduct) -> Unit
) {
    MelbetraTheme(false) {
        // Scaffold passes innerPadding sized to the top bar, and the Surface applies it so its
        // content starts below the bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            stringResource(R.string.subscription_title),
                            style = MaterialTheme.typography.titleSmall
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = { navController?.popBackStack() },
                        ) {
                            Icon(
                                painterResource(R.drawable.ic_24_back), "Back"
                            )
                        }
                    }
                )
            }
        ) { innerPadding ->
            Surface(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),

                ) {

            }
        }
    }
}
