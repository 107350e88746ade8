/*
 * Lists the consent choices, each with a label resource and a remote name, which also builds its
 * preference key.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class ConsentType(
    override val resInt: Int,
    override val remoteName: String,
    override var selected: Boolean = false
): SelectableFormsItem {
    STATISTICS(
        resInt = R.string.consent_statistics,
        remoteName = "statistics"
    ),
    MARKETING(
        resInt = R.string.consent_marketing,
        remoteName = "marketing"
    );

    companion object {
        /**
         * Joins the prefix and the remote name with an underscore, so STATISTICS gives
         * "consent_statistics".
         */
        fun getPreferenceKey(consentType: ConsentType): String {
            return "${CONSENT}_${consentType.remoteName}"
        }

        private const val CONSENT = "consent"
    }
}
