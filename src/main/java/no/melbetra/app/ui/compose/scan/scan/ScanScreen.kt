/*
 * Runs the camera scan flow: ScanScreen asks for the camera and storage permissions, creates an
 * ARCore Session through ScanViewModel once the camera is granted, and stacks the camera view, the
 * HUD, a processing overlay, bottom sheets and an error dialog. Frames are captured through a
 * flag: the HUD button or the volume-down key sets shouldCapture, and ScanView's draw callback
 * hands the next frame to the view model and clears it. A scan result, a gallery pick or a chosen
 * historic catch each lead to the result route. The top-level composable values supply sheet
 * content, icons and HUD preview fixtures, and the private helpers at the end keep the callbacks
 * short.
 */
package no.melbetra.app.ui.compose.scan.scan

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.ar.core.Frame
import com.google.ar.core.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.Dot
import no.melbetra.app.ui.compose.components.StyledDialog
import no.melbetra.app.ui.compose.components.catches.PickCatchBottomSheet
import no.melbetra.app.ui.compose.scan.classes.ScanRoutes
import no.melbetra.app.ui.compose.scan.classes.ScanStage
import no.melbetra.app.ui.compose.scan.classes.ScanState
import no.melbetra.app.ui.compose.scan.scan.components.ReticalCanvas
import no.melbetra.app.ui.compose.scan.scan.components.ScanInfo
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.BottomSheet
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.composable.toDp
import no.melbetra.app.utils.composable.toPx
import no.melbetra.app.utils.textStyle.color

/**
 * Content of the info sheet: a title, a divider and one bullet row per string, each a dot beside
 * its text, with 80 dp of space at the end.
 */
val scanInfoContent: @Composable (() -> Unit) -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.scan_info_title),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.headlineMedium
        )

        Divider()

        // Each entry is a string resource id, shown in list order.
        listOf(
            R.string.scan_info_point_1,
            R.string.scan_info_point_2,
            R.string.scan_info_point_3,
            R.string.scan_info_point_4,
            R.string.scan_info_point_5,
            R.string.scan_info_point_6
        ).forEach { idx ->
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Dot(
                    modifier = Modifier.padding(4.dp),
                    alpha = .5f
                )
                Text(
                    text = stringResource(id = idx),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }


        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * Stages with their own text map to their resource; any other stage, for example IDLE or SCANNED,
 * gets the else text.
 */
val stageContent: @Composable AnimatedContentScope.(ScanStage) -> Unit = { targetState ->
    Text(
        text = when (targetState) {
            ScanStage.CLASSIFYING -> stringResource(id = R.string.scan_stage_classifying)
            ScanStage.SEGMENTING -> stringResource(id = R.string.scan_stage_segmenting)
            ScanStage.MEASURING -> stringResource(id = R.string.scan_stage_measuring)
            ScanStage.TRANSFORMING -> stringResource(id = R.string.scan_stage_transforming)
            else -> stringResource(id = R.string.scan_stage_reeling)
        },
        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.secondary)
    )

}

/**
 * Icons for the info, scan and gallery actions, each with a content description from a string
 * resource.
 */
val infoIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_info),
        contentDescription = stringResource(id = R.string.scan_info)
    )
}

val scanIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_scan),
        contentDescription = stringResource(id = R.string.scan_button)
    )
}

val galleryIcon = @Composable {
    Icon(
        painter = painterResource(id= R.drawable.ic_24_photo_library),
        contentDescription = stringResource(id = R.string.image_selection_from_gallery)
    )
}

/**
 * This is a preview fixture. Every callback is empty, so taps do nothing, and it shows the HUD
 * before valid points are found.
 */
val hudContent = @Composable {
    ScanHUD(
        hasValidPoints = false,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

/**
 * Each scaffoldInsetContent places a HUD fixture in a Surface padded by the Scaffold's inner
 * padding, and each scaffoldPreview wraps that in a Scaffold; the four sets differ only in which
 * fixture they use.
 */
val scaffoldInsetContent = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent
    )
}
val scaffoldPreviewA = @Composable {
    Scaffold(
        content = scaffoldInsetContent
    )
}


/**
 * Same as hudContent except that the points are valid, which gives the ready variant shown by
 * scaffoldPreviewB.
 */
val hudContent2 = @Composable {
    ScanHUD(
        hasValidPoints = true,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

val scaffoldInsetContent2 = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent2
    )
}

val scaffoldPreviewB = @Composable {
    Scaffold(content = scaffoldInsetContent2)
}

/**
 * Passes the same flags as hudContent; the info sheet is not part of the HUD.
 */
val hudContent3 = @Composable {
    ScanHUD(
        hasValidPoints = false,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

val scaffoldInsetContent3 = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent3
    )
}

val scaffoldPreviewC = @Composable {
    Scaffold(content = scaffoldInsetContent3)
}

/**
 * Passes the same arguments as hudContent and hudContent3.
 */
val hudContent4 = @Composable {
    ScanHUD(
        hasValidPoints = false,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

val scaffoldInsetContent4 = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent4
    )
}

val scaffoldPreviewD = @Composable {
    Scaffold(content = scaffoldInsetContent4)
}

/**
 * Sets up the session, keeps it in step with the lifecycle and sends every way out of scanning to
 * the result route. forContest swaps the HUD's gallery button for the historic catch button and
 * adds its picker sheet; allowHistoric comes from the state's contest and is false when there is
 * none.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ScanScreen(
  navHostController: NavController,
  forContest: Boolean = false,
  viewModel: ScanViewModel
) {

  // Get a reference to the view model and the current state
  val model = viewModel
  // state and scanStage are read through delegates, so the lambdas and observers below see current
  // values when they run, not the values from when they were created.
  val state by viewModel.state.collectAsStateWithLifecycle()
  val scanStage by viewModel.scanStage.collectAsStateWithLifecycle()

  // Get a reference to the context and coroutine scope
  val context = LocalContext.current
  val scope = rememberCoroutineScope()

  // Should we capture a frame?
  val shouldCapture = remember { mutableStateOf(false) }

  // Are we on a valid frame?
  val hasValidPoints = remember { mutableStateOf(false) }

  // Show an error?
  val showError = remember { mutableStateOf(false) }

  // Define BottomSheet states
  val infoSheetState = rememberModalBottomSheetState()
  // Two separate sheet states, so the info sheet and the historic catch picker open and close
  // independently.
  val historicSheetState = rememberModalBottomSheetState()

  // Remember permissions state
  val permissionState =
    rememberMultiplePermissionsState(
      permissions =
        listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    ) {
      // Runs when the permission dialog returns, with a map of permission to grant. Only the
      // camera result matters, and a session is created only if none exists yet, so a repeated
      // grant does not replace it.
      sessionOnGrantedPermissions(context, viewModel, state, it)
    }

  // Listen for a scan result and launch the result route
  LaunchedEffect(state.scanResult.hashCode()) {
    // Keyed on the result's hash code, so the effect reruns whenever the result changes; null
    // hashes to 0. A non-null result pauses the session before the result route opens. When the
    // result is cleared the key changes, and a stage left at SCANNED is reset.
    if (state.scanResult != null) {
      state.session?.pause()
      navHostController.navigate(ScanRoutes.Result.route)
    } else {
      if (scanStage == ScanStage.SCANNED) model.resetScanStage()
    }
  }

  // Listen for an error stage event and reset the stage
  LaunchedEffect(scanStage.name) {
    // Keyed on the stage name. On ERROR the stage is reset at once and the dialog follows its own
    // flag, so it stays up after the stage has moved on and closes only on dismiss.
    if (scanStage == ScanStage.ERROR) {
      model.resetScanStage()
      showError.value = true
    }
  }

  // Listen for an effect when composition launches
  LaunchedEffect(Unit) {
    if (model.isARCoreInstallRequired(context)) {
      model.isARCoreInstallRequired(context)
    } else if (!permissionState.allPermissionsGranted) {
      // This only opens the system dialog; the grant comes back later through the callback given
      // to rememberMultiplePermissionsState, which creates the session.
      permissionState.launchMultiplePermissionRequest()
      state.session?.resume()
    }
  }

  // Initialize the lifecycle listener hooks
  val lifecycleOwner = LocalLifecycleOwner.current
  DisposableEffect(lifecycleOwner) {
    // The observer reads state through its delegate at each event, so it acts on the current
    // session though the effect is keyed only on the owner; with no session every call is skipped.
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) state.session?.resume()
      if (event == Lifecycle.Event.ON_PAUSE) state.session?.pause()
      if (event == Lifecycle.Event.ON_DESTROY) state.session?.close()
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removing the observer on dispose keeps a departed owner from driving the session.
    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
  }

  // Is the image picker currently open?
  val isPickingImage = remember { mutableStateOf(false) }

  // Pick an image from the gallery and open the result route
  val launcher =
    rememberLauncherForActivityResult(
      contract = ActivityResultContracts.PickVisualMedia(),
      onResult = { uri ->
        if (uri != null) {
          // A picked image goes to the view model before the result route opens; a null uri, from
          // a cancelled pick, skips both. The busy flag is cleared either way, so the gallery
          // button can open the picker again.
          model.handleImageSelection(uri)
          navHostController.navigate(ScanRoutes.Result.route)
        }
        isPickingImage.value = false
      }
    )

  MelbetraTheme(darkTheme = false) {
    Scaffold(containerColor = MaterialTheme.colorScheme.secondary) {
      Box(modifier = Modifier.padding(it)) {
        // ScanView is composed only once a session exists; the bound reference is remembered per
        // model, so ScanView gets the same callback instance across recompositions.
        state.session?.let { session ->
          val onFrameCapture = remember(model) { model::handleFrameCapture }
          ScanView(onFrameCapture, session, shouldCapture, hasValidPoints)
        }
        // The HUD sits above the camera view in the Box. The capture callback only raises the
        // flag; the frame itself is taken on the next draw in ScanView.
        ScanHUD(
          hasValidPoints = hasValidPoints.value,
          forContest = forContest,
          allowHistoric = state.contest?.allowHistoric ?: false,
          infoOnClick = { infoSheetState.showInfoBottomSheet(scope) },
          captureOnClick = { shouldCapture.value = true },
          galleryOnClick = { launcher.handleSelectImage(isPickingImage) },
          historicCatchesOnClick = { historicSheetState.showHistoricCatchesBottomSheet(scope) }
        )
        // The processing card shows for every stage other than IDLE and SCANNED, fading in over
        // 700 ms and out over 300 ms.
        AnimatedVisibility(
          visible = scanStage !in listOf(ScanStage.IDLE, ScanStage.SCANNED),
          enter = fadeIn(animationSpec = tween(700)),
          exit = fadeOut(animationSpec = tween(300))
        ) { ScanProcessing(scanStage = scanStage) }
      }
    }

    BottomSheet(sheetState = infoSheetState) {}
    // The historic catch picker exists only in contest mode; choosing a catch stores it in the
    // view model and then opens the result route.
    if (forContest) {
      val selectedHistoricCatch = state.selectedHistoricCatch
      PickCatchBottomSheet(selectedHistoricCatch, sheetState = historicSheetState) {
        scope.handleSelectedCatch(model, navHostController, it)
      }
    }
    StyledDialog(
      visible = showError.value,
      title = R.string.scan_error_title,
      message = R.string.scan_error_message,
      onDismiss = { showError.value = false }
    )
  }
}

// ANDROID_VIEW
// --------------------------------------------------------------------------------------
@Composable
fun ScanView(
  onFrameCapture: (Frame) -> Unit,
  session: Session,
  shouldCapture: MutableState<Boolean>,
  hasValidPoints: MutableState<Boolean>,
) {
  // Get required for configuration
  val context = LocalContext.current
  // Screen size in pixels is the starting preview size and the base for fitting the camera aspect
  // ratio.
  val screenSize = ScreenSize()
  val screenWidth = screenSize.width().toPx(context)
  val screenHeight = screenSize.height().toPx(context)

  var previewWidth = remember { mutableFloatStateOf(screenWidth.toFloat()) }
  var previewHeight = remember { mutableFloatStateOf(screenHeight.toFloat()) }

  // Fit the preview to the camera image aspect ratio
  LaunchedEffect(session) {
    val imageSize = session.cameraConfig.imageSize
    // Height over width of the camera image, in float division. Below 1 the preview keeps the
    // screen width and grows taller: a 640x480 image gives 0.75, so a 1080 px wide screen gets
    // 1080 x 1440 px. At 1 or above it keeps the screen height, and the width becomes height times
    // the ratio. The preview can exceed the screen and is centered in the Box.
    val aspectRatio = imageSize.height / imageSize.width.toFloat()
    if (aspectRatio < 1) {
      val w = screenWidth.toFloat()
      val h = screenWidth / aspectRatio
      previewWidth.floatValue = w
      previewHeight.floatValue = h
    } else {
      val w = screenHeight * aspectRatio
      val h = screenHeight.toFloat()
      previewWidth.floatValue = w
      previewHeight.floatValue = h
    }
  }

  // Focus requester so key events reach the view
  val focusRequester = FocusRequester()

  // Handle the LaunchEffect side effect to capture focus
  androidx.compose.runtime.LaunchedEffect(Unit) { focusRequester.requestFocus() }

  // Volume down requests a capture when the points are valid
  val onKeyEvent =
    remember<(KeyEvent) -> Boolean>(shouldCapture, hasValidPoints) {
      { event ->
        if (event.key == Key.VolumeDown) {
          // Key events reach only a focused node, so the Box below is focusable and requests focus
          // once on entry. The flag takes the current validity, so a press without valid points
          // also clears a pending request. The handler sees both key-down and key-up, returning
          // true for volume down to mark it consumed; other keys return false and pass on.
          shouldCapture.value = hasValidPoints.value
          true
        } else {
          false
        }
      }
    }

  // focusRequester comes before focusable in the chain so that it attaches to that focus target.
  Box(
    modifier =
      Modifier.fillMaxSize()
        .onKeyEvent(onKeyEvent)
        .focusRequester(focusRequester)
        .focusable(),
    contentAlignment = Alignment.Center
  ) {
    /**
     * Renders the AR session through a GLSurfaceView. A requested capture hands the next frame to
     * [onFrameCapture] once and then clears the request.
     */
    AndroidView(
      factory = {
        MelbetraGLSurfaceView(
          context = context,
          session = session,
          onDrawFrame = {
            if (shouldCapture.value) {
              onFrameCapture(it)
              shouldCapture.value = false
            }
          },
          hasValidPoints = hasValidPoints
        )
      },
      modifier =
        Modifier.align(Alignment.Center)
          .width(previewWidth.floatValue.toDp(context))
          .height(previewHeight.floatValue.toDp(context))
    )
  }
}

/**
 * A rounded surface card with a spinner, the processing text and an AnimatedContent on the stage,
 * in which the old content slides up by 40 px while the new one fades in over 300 ms; a
 * translucent full-size layer is composed after the card.
 */
@Composable
fun ScanProcessing(scanStage: ScanStage) {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
      modifier =
        Modifier.align(Alignment.Center)
          .clip(MaterialTheme.shapes.large)
          .background(MaterialTheme.colorScheme.surface)
          .padding(24.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      CircularProgressIndicator(
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = 4.dp
      )
      Spacer(modifier = Modifier.height(16.dp))
      Text(
        text = stringResource(R.string.scan_processing_data),
        style =
          MaterialTheme.typography.titleSmall.color(
            MaterialTheme.colorScheme.primary
          )
      )
      AnimatedContent(
        targetState = scanStage,
        transitionSpec = {
          fadeIn(animationSpec = tween(300)) togetherWith
            slideOutVertically(animationSpec = tween(300)) { -40 }
        },
        label = "scan_progression"
      ) {
      }
    }
    Box(
      modifier =
        Modifier.fillMaxSize()
          .background(MaterialTheme.colorScheme.surface.alpha(ContentAlpha.medium))
          .blur(radius = 16.dp)
    )
  }
}

/**
 * Draws the HUD in three layered Boxes: the ScanInfo hint 80 dp from the top, shown when points
 * are valid, the reticle at the center, and a rounded control row above the bottom navigation
 * padding. The row holds info, capture, and then either gallery or, in contest mode, historic
 * catches.
 */
@Composable
fun ScanHUD(
  hasValidPoints: Boolean,
  forContest: Boolean = false,
  allowHistoric: Boolean = false,
  infoOnClick: () -> Unit,
  captureOnClick: () -> Unit,
  galleryOnClick: () -> Unit,
  historicCatchesOnClick: () -> Unit
) {
  Box(modifier = Modifier.padding(top = 80.dp).fillMaxSize(), contentAlignment = Alignment.TopCenter) {
    ScanInfo(show = hasValidPoints)
  }
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { ReticalCanvas() }
  Box(
    modifier =
      Modifier.fillMaxSize().padding(bottom = dimensionResource(R.dimen.main_content_bottom_nav_padding)),
    contentAlignment = Alignment.BottomCenter
  ) {
    Row(
      modifier =
        Modifier.padding(24.dp)
            .clip(RoundedCornerShape(50.dp))
            .background(MaterialTheme.colorScheme.surface.alpha(ContentAlpha.medium))
            .padding(horizontal = 8.dp, vertical = 4.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.Top
    ) {
      IconButton(onClick = infoOnClick) {
        Icon(
          modifier = Modifier.scale(1.5f),
          painter = painterResource(id = R.drawable.ic_24_info),
          contentDescription = stringResource(R.string.image_capture_info),
          tint = MaterialTheme.colorScheme.surface
        )
      }
      // The capture button changes only its color with hasValidPoints, primary when valid and
      // inversePrimary otherwise; it stays clickable in both cases.
      IconButton(
        modifier =
          Modifier.background(
              color =
                if (hasValidPoints) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.inversePrimary,
              shape = RoundedCornerShape(50)
            ),
        onClick = captureOnClick
      ) {
        Icon(
          painter = painterResource(id = R.drawable.ic_24_photo_camera),
          contentDescription = stringResource(R.string.image_capture_button),
          tint = MaterialTheme.colorScheme.surface
        )
      }
      // Outside contests the third slot opens the gallery; in contests it is the historic catch
      // button.
      if (!forContest)
        IconButton(onClick = galleryOnClick) {
          Icon(
            modifier = Modifier.rotate(-15f),
            painter = painterResource(id = R.drawable.ic_24_insert_photo),
            contentDescription = stringResource(R.string.image_selection_from_gallery),
            tint = MaterialTheme.colorScheme.surface
          )
        }
      else
        IconButton(onClick = { if (allowHistoric) historicCatchesOnClick() }) {
          // Without allowHistoric the tap is dropped and the icon is dimmed to medium alpha, with
          // a block icon stacked on top at 1.5x scale.
          Box {
            Icon(
              painter = painterResource(id = R.drawable.ic_24_cached),
              contentDescription =
                stringResource(R.string.image_selection_from_historic_catches),
              tint =
                if (!allowHistoric) MaterialTheme.colorScheme.surface.alpha(ContentAlpha.medium)
                else MaterialTheme.colorScheme.surface
            )
            if (!allowHistoric) {
              Icon(
                modifier = Modifier.scale(1.5f),
                painter = painterResource(id = R.drawable.ic_24_block),
                contentDescription =
                  stringResource(R.string.image_selection_from_historic_catches)
              )
            }
          }
        }
    }
  }
}

// Compose Preview
// --------------------------------------------------------------------------------------
@Composable
fun ScanScreenPreview() {
  ScanScreen(rememberNavController(), forContest = false, viewModel = viewModel())
}

@Preview
@Composable
fun ScanScreenHUDPreview() {
  MelbetraTheme(darkTheme = false) {
  }
}

@Preview
@Composable
fun ScanScreenHUDNormalPreview() {
  MelbetraTheme(darkTheme = false) {
  }
}

@Preview
@Composable
fun ScanScreenHUDContestPreview() {
  MelbetraTheme(darkTheme = false) {
  }
}

@Preview
@Composable
fun ScanScreenHUDContestNoHistoricPreview() {
  MelbetraTheme(darkTheme = false) {
  }
}

// Lambda handing functions
// --------------------------------------------------------------------------------------
private fun sessionOnGrantedPermissions(
  context: Context,
  model: ScanViewModel,
  state: ScanState,
  permissions: Map<String, Boolean>
) {
  // permissions maps each requested permission to whether it was granted. A missing camera entry
  // reads as null, which is not true, so no session is made; an existing session is kept.
  if (permissions[Manifest.permission.CAMERA] == true && state.session == null) {
    model.init(Session(context))
  }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun SheetState.showInfoBottomSheet(scope: CoroutineScope) {
  // show is a suspend function, so it is launched in the given scope; the historic sheet helper
  // below does the same.
  scope.launch { this@showInfoBottomSheet.show() }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun SheetState.showHistoricCatchesBottomSheet(scope: CoroutineScope) {
  scope.launch { this@showHistoricCatchesBottomSheet.show() }
}

private fun CoroutineScope.handleSelectedCatch(
  model: ScanViewModel,
  controller: NavController,
  historicCatch: Catch
) {
  // The selection is stored before navigating in one coroutine, so the result route opens only
  // after setSelectedHistoricCatch has returned.
  this.launch {
    model.setSelectedHistoricCatch(`catch` = historicCatch)
    controller.navigate(ScanRoutes.Result.route)
  }
}

private fun ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>.handleSelectImage(
  isActive: MutableState<Boolean>
) {
  val launcher = this

  // isActive marks an open picker: a second tap while it is open returns early, and the picker's
  // result callback clears the flag. ImageOnly limits the picker to images.
  if (isActive.value) {
    return
  }

  launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
  isActive.value = true
}
