/*
 * Shows one onboarding permission screen chosen by the permissionType navigation argument, which
 * supplies the image, the texts and the permission list to request. The enable button launches a
 * multiple-permission request through a launcher registered in onCreateView. The result either
 * moves on or, when the system advises a rationale, opens a dialog whose OK button runs the
 * request again. Skip, grant, refusal and the dialog's skip button all end in onNextNavigation,
 * which records the screen as shown in prefs and calls navigateNext.
 */
package no.melbetra.app.ui.onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.enums.OnboardingScreen
import no.melbetra.app.data.enums.PermissionScreenType
import no.melbetra.app.databinding.FragmentPermissionBinding
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.isAllPermissionsGranted
import no.melbetra.app.utils.exts.shouldShowPermissionRationale
import no.melbetra.app.utils.log.LogUtils.LOGD

class PermissionFragment : BaseOnboardingFragment() {

    companion object {
        private const val TAG = "PermissionFragment"

        fun newInstance() = PermissionFragment()
    }

    private lateinit var binding: FragmentPermissionBinding
    /**
     * Read lazily from the fragment's arguments on first use. permissionType drives every text,
     * permission list, analytics name and the next navigation step.
     */
    private val args by navArgs<PermissionFragmentArgs>()

    /**
     * Assigned in onCreateView, before onViewCreated adds the click listeners that use it, so
     * requestPermissions never sees it uninitialised.
     */
    private lateinit var permissionsRequest: ActivityResultLauncher<Array<String>>

    /*
    * Lifecycle
    * */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPermissionBinding.inflate(inflater)
        permissionsRequest = onPermissionsRequestResult()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setImageResource(args.permissionType.imageResInt)
        binding.title.text = getString(args.permissionType.titleResInt)
        binding.description.text = getString(args.permissionType.descriptionResInt)
        binding.enableButton.text = getString(args.permissionType.permissionButtonResInt)
        binding.skipButton.text = getString(args.permissionType.skipButtonResInt)
        binding.enableButton.setOnClickListener { requestPermissions() }
        binding.skipButton.setOnClickListener { onNextNavigation() }
        if (binding.toolbar.isVisible) {
            // The status-bar top inset becomes the toolbar's top margin only while the toolbar is
            // shown; a 63-pixel status bar, for example, pushes the toolbar down 63 pixels.
            // Returning CONSUMED keeps the insets from being passed on to other views.
            ViewCompat.setOnApplyWindowInsetsListener(requireView().rootView) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.top
                }
                WindowInsetsCompat.CONSUMED
            }
        }

        // From API 33, both notification types log the same notifications screen name. Below 33,
        // only LOCATION is tracked, and the notification screens send no screen event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (args.permissionType) {
                PermissionScreenType.LOCATION -> {
                    TrackUtils.trackScreen(
                        "onboarding_permission_location",
                        PermissionFragment::class.java.simpleName
                    )
                }
                PermissionScreenType.NOTIFICATION,
                PermissionScreenType.NOTIFICATION_UPDATE -> {
                    TrackUtils.trackScreen(
                        "onboarding_permission_notifications",
                        PermissionFragment::class.java.simpleName
                    )
                }
            }
        } else {
            when (args.permissionType) {
                PermissionScreenType.LOCATION -> {
                    TrackUtils.trackScreen(
                        "onboarding_permission_location",
                        PermissionFragment::class.java.simpleName
                    )
                }
                else -> {}
            }
        }
    }


    /*
    * Private Methods
    * */

    private fun savePermissionShown() {
        prefs.setPermissionScreenShown(args.permissionType)
    }

    /*
    * Overrides
    * */

    override fun onNextNavigation() {
        // The location fetch runs for LOCATION whether the user granted, refused or skipped, and
        // always before the screen is marked as shown and navigation starts.
        if (args.permissionType == PermissionScreenType.LOCATION) {
            mainViewModel.fetchUserLocation()
        }
        savePermissionShown()
        // navigateNext receives the permission type as the current OnboardingScreen.
        navigateNext(args.permissionType as OnboardingScreen)
    }

    /*
    * Permission
    * */

    private fun onPermissionsRequestResult(): ActivityResultLauncher<Array<String>> {
        return registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                LOGD(TAG, "${it.key} = ${it.value}")
            }
            // The decision re-checks the type's permissions rather than reading the result map. If
            // all are granted it moves on, if a rationale is advised it opens the dialog, and a
            // refusal without a rationale also moves on. A first refusal of location usually
            // leaves the rationale flag set and shows the dialog, while a permanent refusal moves
            // straight on.
            if (isAllPermissionsGranted(permissions = args.permissionType.permissions)) {
                LOGD(TAG, "permission granted")
                onNextNavigation()
            } else if (shouldShowPermissionRationale(args.permissionType.permissions)) {
                LOGD(TAG, "show permission rational")
                showRatingDialog()
            } else {
                LOGD(TAG, "permission not granted")
                onNextNavigation()
            }
        }
    }

    // to request permission or check permissions
    private fun requestPermissions() {
        // Only missing permissions start the system request. When all are already granted, no
        // request is launched, and the screen either shows the rationale dialog or moves on.
        if (!isAllPermissionsGranted(permissions = args.permissionType.permissions)) {
            permissionsRequest.launch(args.permissionType.permissions)
        } else {
            if (shouldShowPermissionRationale(args.permissionType.permissions)) {
                LOGD(TAG, "show permission rational")
                showRatingDialog()
            } else {
                LOGD(TAG, "all permissions granted")
                onNextNavigation()
            }

        }
    }

    /**
     * OK calls requestPermissions again, so request, rationale and dialog can repeat until the
     * user grants, skips, or the system stops advising a rationale. Skip moves on without another
     * request.
     */
    private fun showRatingDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.permissionType.rationaleTitleResInt)
            .setMessage(args.permissionType.rationaleMessageResInt)
            .setPositiveButton(R.string.ok) { _, _ -> requestPermissions() }
            .setNegativeButton(R.string.label_skip) { _, _ -> onNextNavigation() }
            .show()
    }
}
