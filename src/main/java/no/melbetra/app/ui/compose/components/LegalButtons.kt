package no.melbetra.app.ui.compose.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import no.melbetra.app.utils.exts.openUrlInCustomTab

/**
 * Terms of use and privacy policy links, opened in a custom tab (same pages as the account screen).
 */
@Composable
fun LegalButtons() {
    val context = LocalContext.current
    TextButton(
        onClick = { context.openUrlInCustomTab("https://vendor.example/terms-and-conditions/") },
        content = legalButtonsTermsOfUseText,
    )
    TextButton(
        onClick = { context.openUrlInCustomTab("https://vendor.example/privacy-policy/") },
        content = legalButtonsPrivacyPolicyText,
    )
}
