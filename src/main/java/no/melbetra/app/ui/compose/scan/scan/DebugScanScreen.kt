/*
 * Asks for the camera permission, builds an ARCore Session once it is granted and hands it to
 * ScanViewModel, then shows the camera feed in a GL surface view with a frame guide, capture
 * buttons, a thumbnail row of results and a full-screen pager for one result. Capture works
 * through a flag: the scan button sets captureRequested, and the surface view's per-frame callback
 * passes the next frame to the view model and clears the flag. The selected result, the pager page
 * and the thumbnail row are kept in step by two effects that write to each other's inputs.
 * ScanResultItem draws one result, with its crop and mask laid over the original image.
 */
package no.melbetra.app.ui.compose.scan.scan

import android.Manifest
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.ar.core.Session
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.StyledDialog
import no.melbetra.app.ui.compose.scan.classes.ScanData
import no.melbetra.app.ui.compose.scan.classes.ScanStage
import no.melbetra.app.ui.scan.ar.ml.utils.BitmapUtils
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.composable.toDp
import no.melbetra.app.utils.composable.toPx
import no.melbetra.app.utils.exts.capitalizeWords
import no.melbetra.app.utils.textStyle.color

val InfoButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Info") }

val ScanButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Scan") }

val GalleryButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Gallery") }

/**
 * Shows the stage's enum name with capitalizeWords applied, as the content of an AnimatedContent
 * keyed on the stage.
 */
val StageLabel: @Composable AnimatedContentScope.(ScanStage) -> Unit = { targetState ->
    Text(
        text = targetState.name.capitalizeWords(),
        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.secondary)
    )
}

val RemoveButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_delete_outline_24),
        contentDescription = "Remove"
    )
    Text(
        text = "Remove",
        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.surface)
    )
}

@Composable
fun DebugScanScreen() {
    // The view model holds the session, the captured results and the scan stage; this screen reads
    // them as lifecycle-aware state and sends commands back.
    val viewModel: ScanViewModel = viewModel()
    val scanState by viewModel.state.collectAsStateWithLifecycle()
    val scanStage by viewModel.scanStage.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Determine screen size and calculate frame dimensions
    val screenSize = ScreenSize()
    // Screen size in pixels, which is both the starting frame size and the base for fitting the
    // camera aspect ratio below.
    val screenWidthPx = screenSize.width().toPx(context)
    val screenHeightPx = screenSize.height().toPx(context)

    // Size in pixels of the camera surface; it starts at the full screen and is replaced once a
    // session reports its camera image size.
    val frameWidth = remember { mutableFloatStateOf(screenWidthPx.toFloat()) }
    val frameHeight = remember { mutableFloatStateOf(screenHeightPx.toFloat()) }

    // Kept as a plain MutableState object because it is handed as a whole to the surface view, the
    // only place that gets it in writable form; the capture-enable effect reads it.
    val hasValidPoints = remember { mutableStateOf(false) }
    // Set by the scan button and cleared in the draw callback after one frame is handed on, so
    // each tap captures at most one frame. The callback reads it through the remembered state, so
    // it sees taps made after the view was built.
    var captureRequested by remember { mutableStateOf(false) }
    var captureEnabled by remember { mutableStateOf(true) }

    var selectedResult: ScanData? by remember { mutableStateOf(null) }

    val rowState = rememberLazyListState()
    // The page count lambda reads the current list size, so the pager follows additions and
    // removals.
    val pagerState = rememberPagerState { scanState.scanData.size }

    // Permission handling
    val permissions = listOf(Manifest.permission.CAMERA)
    val multiplePermissionsState = rememberMultiplePermissionsState(permissions)

    // Keyed on the grant flag: when the user grants the camera, the key turns true and the effect
    // reruns to create the Session and pass it to init. While the flag stays false the effect does
    // not rerun, so a denial brings no new request until the effect enters composition again.
    LaunchedEffect(multiplePermissionsState.allPermissionsGranted) {
        if (multiplePermissionsState.allPermissionsGranted) {
            val session = Session(context)
            viewModel.init(session)
        } else {
            multiplePermissionsState.launchMultiplePermissionRequest()
        }
    }

    // Handle selection change and scroll to item
    LaunchedEffect(selectedResult) {
        if (selectedResult != null) {
            // Launched in the screen scope rather than the effect's own coroutine, so a later
            // change of selection cancels neither the row scroll nor the pager scroll already
            // running.
            scope.launch {
                // Find the index of the selected result in the scan list
                val selectedIndex = scanState.scanData.indexOf(selectedResult)
                // indexOf gives -1 when the selected item is not in the current list, and then
                // neither list scrolls.
                if (selectedIndex >= 0) {
                    rowState.animateScrollToItem(selectedIndex)
                    pagerState.animateScrollToPage(selectedIndex)
                }
            }
        }
    }

    // Turns a pager swipe into a selection; the guard skips the write when the page already shows
    // the selection. With the selection at index 1, swiping to page 2 selects scanData[2] and
    // scrolls the row to thumbnail 2. With no selection, indexOf(null) is -1, so a run over a
    // non-empty list selects the item on the current page.
    LaunchedEffect(pagerState.currentPage) {
        if (
            scanState.scanData.isNotEmpty() &&
            pagerState.currentPage != scanState.scanData.indexOf(selectedResult)
        ) {
            selectedResult = scanState.scanData[pagerState.currentPage]
            rowState.animateScrollToItem(pagerState.currentPage)
        }
    }

    // Calculate frame dimensions based on camera feed
    LaunchedEffect(scanState.session) {
        // Keyed on the session, so sizing runs once per new session; while it is null the
        // screen-size defaults stay.
        scanState.session?.let { sess ->
            val imageSize = sess.cameraConfig.imageSize
            // Height over width of the camera image. Below 1 (a wider image) the frame keeps the
            // screen width and grows taller: a 640x480 image gives 0.75, so a 1080 px wide screen
            // gets a 1080 x 1440 px frame. At 1 or above it keeps the screen height, and the width
            // becomes height times the ratio. The frame can exceed the screen and is centered.
            val imageRatio = imageSize.height.toFloat() / imageSize.width
            if (imageRatio < 1) {
                frameWidth.floatValue = screenWidthPx.toFloat()
                frameHeight.floatValue = screenWidthPx / imageRatio
            } else {
                frameWidth.floatValue = screenHeightPx * imageRatio
                frameHeight.floatValue = screenHeightPx.toFloat()
            }
        }
    }

    // Capturing is only allowed with valid points while idle or after a scan
    LaunchedEffect(hasValidPoints.value, scanStage) {
        // Set from an effect rather than inline, so the button's enabled flag changes in the
        // recomposition after the points or the stage change.
        captureEnabled = (hasValidPoints.value && scanStage == ScanStage.IDLE) ||
            (hasValidPoints.value && scanStage == ScanStage.SCANNED)
    }

    // Lifecycle handling
    val lifeCycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifeCycleOwner) {
        // The observer reads scanState through its delegate each time an event fires, so it acts
        // on the current session even though the effect is keyed only on the lifecycle owner. With
        // no session each call is skipped.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scanState.session?.resume()
            if (event == Lifecycle.Event.ON_PAUSE) scanState.session?.pause()
            if (event == Lifecycle.Event.ON_DESTROY) scanState.session?.close()
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a departed or replaced owner from driving the
        // session.
        onDispose { lifeCycleOwner.lifecycle.removeObserver(observer) }
    }

    // false is the darkTheme flag, as named in the call in ScanScreen, so the light theme is used.
    MelbetraTheme(false) {
        // Until a session exists only the loading state is shown; the camera surface, controls and
        // overlays need a session and are composed only in the else branch.
        Scaffold { innerPadding ->
            if (scanState.session == null) {
                // Loading screen
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(innerPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(alignment = Alignment.CenterHorizontally)
                                .padding(bottom = 16.dp),
                            color = MaterialTheme.colorScheme.surface, strokeWidth = 4.dp
                        )
                        Text("Setting up AR session", style = MaterialTheme.typography.titleLarge.color(MaterialTheme.colorScheme.surface))
                    }
                }
            } else {
                // Main AR content
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(innerPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    // GLSurfaceView
                    AndroidView(
                        factory = {
                            val session = scanState.session!!
                            MelbetraGLSurfaceView(
                                context = context,
                                session = session,
                                onDrawFrame = { frame ->
                                    if (captureRequested) {
                                        // The draw callback runs per rendered frame; with a
                                        // capture pending, that frame goes to the view model and
                                        // the flag is cleared at once, so the next frame is not
                                        // captured too.
                                        viewModel.handleFrameCapture(frame)
                                        captureRequested = false
                                    }
                                },
                                hasValidPoints = hasValidPoints
                            )
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(frameWidth.floatValue.toDp(context))
                            .height(frameHeight.floatValue.toDp(context))
                    )
                }

                // Center rectangle and crosshairs
                Box(
                    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                ) {
                    // A square guide whose side equals the frame width, centered over the camera
                    // surface; the two thin dividers after it cross to form a 24 dp crosshair at
                    // the center.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(frameWidth.floatValue.toDp(context))
                            .border(2.dp, MaterialTheme.colorScheme.primary)
                    )
                    HorizontalDivider(
                        modifier = Modifier
                            .width(2.dp)
                            .height(24.dp)
                            .background(MaterialTheme.colorScheme.primary)
                    )
                    HorizontalDivider(
                        modifier = Modifier
                            .width(24.dp)
                            .height(2.dp)
                            .background(MaterialTheme.colorScheme.primary)
                    )
                }

                // Control panel at the bottom
                Box(
                    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter
                ) {
                    Row(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .clip(MaterialTheme.shapes.small)
                            .background(MaterialTheme.colorScheme.surface.alpha(0.5f))
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Button(
                            onClick = {
                            }
                        )
                        {
                        }

                        // Requests a capture of the next drawn frame. The button is disabled
                        // unless captureEnabled holds, so taps while processing or without valid
                        // points do nothing.
                        Button(
                            onClick = {
                                captureRequested = true
                            },
                            enabled = captureEnabled
                        )
                        {
                        }

                        Button(
                            onClick = {
                            }
                        )
                        {
                        }
                    }
                }

                // Pager with the selected scan result
                if (selectedResult != null && scanState.scanData.isNotEmpty()) {
                    // Composed only while a result is selected. The first box tints the screen;
                    // the second tints again and, when a tap reaches it outside the page content,
                    // clears the selection, which closes the pager.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.surface.alpha(0.5f))
                            .blur(16.dp)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.surface.alpha(0.5f))
                            .clickable { selectedResult = null }
                    ) {
                        // Each page shows one result; swiping changes currentPage, which the pager
                        // effect turns into a selection. Remove deletes the selection in the view
                        // model, then picks from the list without it at the page index minus one,
                        // floored at 0. From [A, B, C] on page 2, C goes and B is picked; on page
                        // 0 of [A, B], B is picked; removing the last item yields null and closes
                        // the pager. Filtering out the removed item gives the same pick whether or
                        // not the state already reflects the removal.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxSize()
                        ) { index ->
                            ScanResultItem(
                                scanData = scanState.scanData[index],
                                onClickRemove = {
                                    selectedResult?.let(viewModel::removeResult)
                                    selectedResult = scanState.scanData.filter { it != selectedResult }.getOrNull((index - 1).coerceAtLeast(0))
                                }
                            )
                        }
                    }
                }

                // Row of captured results at the top
                AnimatedVisibility(visible = scanState.scanData.isNotEmpty()) {
                    // The thumbnail row appears once there is a result, over a blurred translucent
                    // strip of the same 124 dp height.
                    Box(
                        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(124.dp)
                                .background(MaterialTheme.colorScheme.surface.alpha(0.45f))
                                .blur(16.dp)
                        )
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(124.dp)
                                .padding(innerPadding),
                            state = rowState,
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Tapping a thumbnail selects it, which opens the pager and scrolls
                            // both lists to it. Lazy list keys must be unique, so this relies on
                            // each result having a distinct hashCode.
                            items(items = scanState.scanData, key = { it.hashCode() }) { item ->
                                Image(
                                    bitmap = item.rotatedCroppedImage.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier.clickable { selectedResult = item }
                                )
                            }
                        }
                    }
                }

                // Processing overlay
                AnimatedVisibility(visible = scanStage != ScanStage.IDLE && scanStage != ScanStage.SCANNED) {
                    // Shown for every stage other than IDLE and SCANNED, ERROR included.
                    Box(
                        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(
                                color = MaterialTheme.colorScheme.primary, strokeWidth = 4.dp
                            )
                            Spacer(Modifier.height(16.dp))
                            Text("Processing", style = MaterialTheme.typography.titleSmall.color(MaterialTheme.colorScheme.primary))
                            // On each stage change the new label fades in over 300 ms while the
                            // old one slides down by the screen height in pixels; the lambda
                            // ignores the content height it is given.
                            AnimatedContent(
                                targetState = scanStage,
                                transitionSpec = {
                                    fadeIn(animationSpec = tween(300)) togetherWith
                                        slideOutVertically(animationSpec = tween(300)) { screenHeightPx }
                                },
                                label = "scan_progression"
                            ) { stage ->
                                Text(text = stage.toString())
                            }
                        }
                        // Composed after the column, so this translucent layer is drawn above the
                        // spinner and labels.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.surface.alpha(0.5f))
                                .blur(16.dp)
                        )
                    }
                }

                // Visible while the stage is ERROR; dismissing asks the view model to reset the
                // stage, and the dialog hides once the stage leaves ERROR.
                StyledDialog(
                    visible = scanStage == ScanStage.ERROR,
                    title = R.string.dialog_scan_no_fish_detected_title,
                    message = R.string.dialog_scan_no_fish_detected_message,
                    onDismiss = { viewModel.resetScanStage() }
                )
            }
        }
    }
}



@PreviewLightDark
@Composable
fun DebugScanScreenPreview() {
    DebugScanScreen()
}


/**
 * Shows one scan result: the original image with the crop and, when present, the segmentation mask
 * laid over it at 45% opacity, then the measured length and the classification results in a row.
 */
@Composable
fun ScanResultItem(
    scanData: ScanData,
    onClickRemove: () -> Unit = {},
) {
    val original = scanData.rotatedOriginalImage
    val cropped = scanData.rotatedCroppedImage
    // The mask is rotated 90 degrees here; it is null when there is no segmentation result or no
    // segmented image, and then its overlay is skipped.
    val mask = scanData.segmentationResult?.segmentedImage?.let { BitmapUtils.rotate(it, 90.0) }

    // One offset shared by the crop and the mask, so dragging either moves both together; the
    // offset lasts only while this item stays composed.
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }

    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        Spacer(Modifier.weight(1f))
        // Main image display area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first, so the crop and the mask stack above the original in the Box.
            Image(
                bitmap = original.asImageBitmap(),
                contentDescription = "Captured Image"
            )
            Image(
                bitmap = cropped.asImageBitmap(),
                contentDescription = "Cropped Image",
                modifier = Modifier
                    .offset {
                        // The lambda form of offset reads the state during placement, so a drag
                        // moves the image without recomposing the item.
                        IntOffset(
                            offsetX.roundToInt(),
                            offsetY.roundToInt()
                        )
                    }
                    .fillMaxWidth()
                    .border(2.dp, MaterialTheme.colorScheme.secondary)
                    .clickable {
                        offsetX = 0f
                        offsetY = 0f
                    }
                    .pointerInput(Unit) {
                        // Only the pan of each gesture is used; zoom and rotation are ignored.
                        // Pans add up in pixels, and a tap on either overlay resets both offsets
                        // to 0.
                        detectTransformGestures { _, pan, _, _ ->
                            offsetX += pan.x
                            offsetY += pan.y
                        }
                    },
                alpha = 0.45f
            )
            if (mask != null) {
                // Same offset, tap and drag handling as the crop, but scaled to fill the width.
                Image(
                    bitmap = mask.asImageBitmap(),
                    contentDescription = "Segmented Image",
                    modifier = Modifier
                        .offset {
                            IntOffset(
                                offsetX.roundToInt(),
                                offsetY.roundToInt()
                            )
                        }
                        .fillMaxWidth()
                        .border(2.dp, MaterialTheme.colorScheme.primaryContainer)
                        .clickable {
                            offsetX = 0f
                            offsetY = 0f
                        }
                        .pointerInput(Unit) {
                            detectTransformGestures { _, pan, _, _ ->
                                offsetX += pan.x
                                offsetY += pan.y
                            }
                        },
                    contentScale = ContentScale.FillWidth,
                    alpha = 0.45f
                )
            }

            // Action buttons
            Button(
                onClick = onClickRemove,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(top = 24.dp)
                    .padding(8.dp),
            ) {

            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text("length: ${scanData.lengthMillimeters}mm")
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(124.dp)
                .background(MaterialTheme.colorScheme.surface.alpha(0.45f))
        ) {
            // One text per classification entry, using its toString.
            items(
                scanData.classificationResult
            ) { result ->
                Text(text = result.toString())
            }
        }

    }
}
