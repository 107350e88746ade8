/*
 * Gives the scan fragments shared argument accessors, activity-scoped view models and result
 * launchers for camera/location permissions and gallery image picking. Every launcher is
 * registered during construction, as the Activity Result API requires. Picking starts at
 * showPhotoPicker, which checks the version-specific read permission. It then either opens the
 * document picker or asks for permission, and the grant result chooses the document or standard
 * picker. Picked images go to viewModel.handleImageSelection tagged GALLERY, and a camera/location
 * grant calls the overridable checkARCoreSupport hook.
 */
package no.melbetra.app.ui.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.isAllPermissionsGranted
import no.melbetra.app.utils.log.LogUtils

/**
 * Base fragment for the Scan screens handling camera permissions.
 */
open class BaseScanFragment : Fragment() {

  companion object {

    private val TAG = LogUtils.makeLogTag(ScanArFragment::class.java)

    fun newInstance() = ScanArFragment()

    /**
     * Requested together through permissionsRequest, whose handler checks this whole array rather
     * than reading the per-permission result map.
     */
    val PERMISSIONS = arrayOf(
      Manifest.permission.CAMERA,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )

  }

  /**
   * Each of these getters rereads the fragment arguments on every access and yields null when
   * there are no arguments or the key is absent; uri also parses its string anew each time.
   */
  val groupId: String? get() = arguments?.getString("groupId")

  val contestId: String? get() = arguments?.getString("contestId")

  val contestClasses: ArrayList<String>? get() = arguments?.getStringArrayList("contestClasses")

  val uri: Uri? get() = arguments?.getString("uri")?.let { Uri.parse(it) }

  /**
   * Scoped to the host activity, so other fragments of the same activity share these instances.
   */
  val viewModel by activityViewModels<ScanViewModel>()

  val resultViewModel by activityViewModels<ScanResultViewModel>()

  /**
   * On denial the fragment pops itself off the navigation back stack, leaving the scan screen
   * instead of continuing without camera or location.
   */
  val permissionsRequest: ActivityResultLauncher<Array<String>> by lazy {
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
      if (isAllPermissionsGranted(PERMISSIONS)) {
        LogUtils.LOGD(TAG, "permission granted")
        checkARCoreSupport()
      } else {
        LogUtils.LOGD(TAG, "permission not granted")
        findNavController().popBackStack()
      }
    }
  }

  private val documentImagePicker: ActivityResultLauncher<PickVisualMediaRequest> by lazy {
    registerForActivityResult(PickImageDocumentContract()) { uri ->
      uri?.let { viewModel.handleImageSelection(it, ScanResultType.GALLERY) }
    }
  }

  private val standardImagePicker: ActivityResultLauncher<PickVisualMediaRequest> by lazy {
    registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
      uri?.let { viewModel.handleImageSelection(it, ScanResultType.GALLERY) }
    }
  }

  /**
   * Touching each lazy property forces its registerForActivityResult call now; registering once
   * the fragment is already created throws, so leaving it to the first launch would crash.
   */
  init {
    // Launchers must be registered while the fragment is being constructed
    documentImagePicker
    standardImagePicker
    permissionsRequest
  }

  /**
   * Reuses the photo picker contract but rewrites its intent into an ACTION_OPEN_DOCUMENT request
   * for openable images of any image type.
   */
  class PickImageDocumentContract : ActivityResultContracts.PickVisualMedia() {
    override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent =
      super.createIntent(context, input).apply {
        action = Intent.ACTION_OPEN_DOCUMENT
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "image/*"
      }
  }

  private val requestStoragePermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) {
    // The map holds only the requested permissions, and showPhotoPicker requests one; any grant
    // opens the document picker, otherwise the standard photo picker, which works without storage
    // permission.
    if (it[Manifest.permission.READ_MEDIA_IMAGES] == true ||
      it[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true ||
      it[Manifest.permission.READ_EXTERNAL_STORAGE] == true
    ) {
      launchDocumentImagePicker()
    } else {
      launchStandardImagePicker()
    }
  }

  private fun launchDocumentImagePicker() {
    try {
      documentImagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    } catch (e: Exception) {
      // If the document picker fails to open, launch the standard picker.
      LogUtils.LOGD(TAG, "Failed to open document picker. Falling back to standard picker.", e)
      launchStandardImagePicker()
    }
  }

  private fun launchStandardImagePicker() {
    standardImagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
  }

  fun showPhotoPicker() {
    // READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for images from API 33, so both the check
    // and the request below split on the same version.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.READ_MEDIA_IMAGES
      )
    } else {
      ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.READ_EXTERNAL_STORAGE
      )
    }

    if (permission == PackageManager.PERMISSION_GRANTED) {
      // Permission is granted, open the document picker
      TrackUtils.trackScreen("smart_catch_gallery", "BaseScanFragment")
      launchDocumentImagePicker()
    } else {
      // Permission not granted, request the correct one
      TrackUtils.trackScreen("smart_catch_gallery_permission", "BaseScanFragment")
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestStoragePermissionLauncher.launch(
          arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES
          )
        )
      } else {
        requestStoragePermissionLauncher.launch(
          arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
          )
        )
      }
    }
  }

  /**
   * No-op hook that runs after the camera/location grant; subclasses override it to continue the
   * scan flow.
   */
  open fun checkARCoreSupport() {}
}
