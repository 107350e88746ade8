/*
 * Opens the Play services open-source licenses screen, titled from a string resource set right
 * after the launch.
 */
package no.melbetra.app.utils.exts

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import no.melbetra.app.R

fun Fragment.showThirdPartyLicenses() {
    startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
    OssLicensesMenuActivity.setActivityTitle(getString(R.string.account_legal_licenses))
}
