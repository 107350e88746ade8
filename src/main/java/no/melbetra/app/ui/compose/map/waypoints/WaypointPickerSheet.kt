/*
 * Shows a bottom sheet for creating or editing the waypoint held in MapViewModel's
 * mapState.selectedWaypoint, with a type picker, a label field and delete, share and save actions.
 * The composable keeps its working state in remembered MutableState holders: the marker
 * annotation, the label, sheet visibility, the type lists, a rank counter, the drag offset and a
 * keyboard flag. It passes these holders to top-level helpers such as selectType and updateMapPin,
 * which change them and call the view model. A change of the waypoint's point opens the sheet,
 * places or updates the map marker, resolves the location off the main thread and then calls
 * onCenter. Dragging the marker writes the new point back with updateAnnotation set, and setting
 * sheetState to false starts clearWaypointSheet.
 */
package no.melbetra.app.ui.compose.map.waypoints

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import kotlin.enums.EnumEntries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.melbetra.app.R
import no.melbetra.app.di.rememberDimensionProvider
import no.melbetra.app.share.ShareHelper
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.Material3TextField
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.ui.compose.map.Waypoint
import no.melbetra.app.ui.compose.map.WaypointType
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.formatCoordinates
import no.melbetra.app.utils.exts.toFormattedString
import no.melbetra.app.utils.log.LogUtils

/**
 * Icon content for the delete IconButton, built as a composable lambda so it can be passed
 * directly as the button's content parameter.
 */
internal val deleteIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = stringResource(R.string.delete),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

internal val shareIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Share,
        contentDescription = stringResource(R.string.share),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * Typed as a RowScope extension lambda because Material3 Button takes its content as RowScope.()
 * -> Unit.
 */
internal val saveButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.save),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelMedium,
    )
}

internal val moreIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = stringResource(R.string.more),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * Reads the selected waypoint from the shared MapViewModel and keeps the sheet in step with it.
 * onCenter runs after the sheet opens for a valid point and its location lookup has finished.
 * onSave receives a copy that carries the locally chosen type and label.
 */
@Composable
fun WayPointPickerSheet(
    modifier: Modifier = Modifier,
    showDragHandle: Boolean = true,
    onCenter: (selected: Waypoint) -> Unit,
    onSave: (selected: Waypoint) -> Unit,
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this sheet
    // reads and writes the same map state as other composables in that owner.
    val model = viewModel<MapViewModel>()
    val mapState by model.mapState.collectAsStateWithLifecycle()
    val selectedWaypoint = mapState.selectedWaypoint
    val context = LocalContext.current
    val dimens = rememberDimensionProvider()
    // Holds the map marker for this sheet. It stays null until updateMapPin creates one, and from
    // then on the same marker is updated instead of a new one being added.
    val annotation: MutableState<PointAnnotation?> = remember { mutableStateOf(null) }
    // Seeded only once from the first selected waypoint. The point effect below reloads it
    // whenever the point changes, and the text field writes to it on every keystroke.
    val name = remember { mutableStateOf(selectedWaypoint.name) }
    // Drives AnimatedVisibility and BackHandler. Switching it to false also starts the cleanup
    // effect, so setting it false is how each path closes the sheet.
    val sheetState = remember { mutableStateOf(false) }
    // Holds the enum's own entries. selectType writes ranks into the entries' increment property,
    // so the ranking is kept on the enum constants and is not reset when this composable is
    // remembered again.
    val waypointList = remember { mutableStateOf<EnumEntries<WaypointType>>(WaypointType.entries) }
    // Starts as the three types with the highest increment. sortedByDescending is stable, so tied
    // ranks keep enum declaration order; if every rank is equal, the first three declared types
    // are shown.
    val list = remember { mutableStateOf(waypointList.value.sortedByDescending { it.increment }.take(3)) }
    // Defaults to the top-ranked type. This needs WaypointType to have at least one entry, because
    // first() throws on an empty list.
    val currentType = remember { mutableStateOf(list.value.first()) }
    // Starts at zero for each composition. selectType takes the larger of this counter and the
    // highest rank already on the entries, so a new selection never ranks below an earlier one.
    val increment = remember { mutableIntStateOf(0) }
    // Adds up the vertical drag in pixels for the current gesture and is reset to zero when the
    // drag stops.
    val drag = remember { mutableFloatStateOf(0f) }
    // Set from the label field's focus changes and read by getImeInsetValues only below API 30,
    // where keyboard insets are not queried.
    val imeVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val moveScreenHeight = LocalConfiguration.current.screenHeightDp
    val density = LocalDensity.current
    // Recomputed on each recomposition and read as dp, then added to the list's bottom padding.
    val imeInset =
        getImeInsetValues(
            insets = WindowInsets.ime,
            density = density,
            screenHeight = moveScreenHeight,
            imeVisible = imeVisible,
            defaultPaddingDp = dimens.getBottomNavPadding().toInt(),
        ).dp

    // Keyed on updateAnnotation, so it runs when the flag changes. updateMapPinDragged sets the
    // flag to true after the marker is dragged.
    LaunchedEffect(selectedWaypoint.updateAnnotation) {
        if (selectedWaypoint.updateAnnotation) {
            // A child of the effect's coroutine, so it is cancelled if updateAnnotation changes
            // again before resetWaypointAnnotation completes.
            launch {
                resetWaypointAnnotation(
                    model,
                    selectedWaypoint,
                    annotation,
                    currentType,
                    name,
                    sheetState,
                )
            }
        }
    }

    // Runs on first composition and again on every change of the point, including a point written
    // back by a marker drag. A newer point cancels a run still waiting on the location lookup or
    // the delay, so onCenter fires only for the latest point.
    LaunchedEffect(selectedWaypoint.point) {
        // An invalid waypoint closes the sheet, which also starts the cleanup effect.
        if (!selectedWaypoint.isValid()) {
            sheetState.value = false
        } else {
            sheetState.value = true
            name.value = selectedWaypoint.name
            // A waypoint counts as new only when it is neither edited nor shared and its version
            // is at most zero. A type tap or label edit raises the version by one. For example,
            // version 0 becomes 1 after a chip tap, so the next point change takes the selectType
            // branch with the waypoint's stored type.
            if (!selectedWaypoint.edit && !selectedWaypoint.shared && selectedWaypoint.version <= 0) {
                // new waypoint
                updateMapPin(selectedWaypoint, model, annotation, currentType, name, sheetState)
            } else {
                // is edit of existing waypoint
                selectType(
                    focusManager,
                    currentType,
                    increment,
                    waypointList,
                    list,
                    selectedWaypoint,
                    model,
                    annotation,
                    name,
                    sheetState,
                    selectedWaypoint.type,
                )
            }
            // The lookup runs on the IO dispatcher and the effect waits for it, so onCenter is not
            // called until it returns. When the point is null the lookup is skipped.
            selectedWaypoint.point?.let { notNullPoint ->
                withContext(Dispatchers.IO) {
                    updateWaypointLocation(
                        notNullPoint,
                        context,
                        model,
                        selectedWaypoint,
                    )
                }
            }
            // If the point changes during this pause, the effect is cancelled and onCenter is not
            // called for the earlier point.
            delay(100)
            onCenter(selectedWaypoint)
        }
    }

    // Keyed on visibility. The block reads the current value, not the key, and it also runs on
    // first composition while the sheet is still false.
    LaunchedEffect(sheetState.value) {
        if (sheetState.value.not()) {
            // Launched in the composition's scope rather than the effect's, so reopening the
            // sheet, which restarts this effect, does not cancel a cleanup that is already
            // running.
            scope.launch {
                clearWaypointSheet(
                    selectedWaypoint,
                    model,
                    annotation,
                    currentType,
                    focusManager,
                    increment,
                    waypointList,
                    list,
                    name,
                    sheetState,
                )
            }
        } else {
            // Records a screen view each time the sheet becomes visible.
            TrackUtils.trackScreen("waypoint", "MapFragment")
        }
    }

    // Enabled only while the sheet is shown, so back presses reach other handlers once the sheet
    // is hidden.
    BackHandler(sheetState.value) {
        if (sheetState.value) {
            scope.launch {
                hideKeyboardOrSheet(
                    focusManager,
                    imeVisible,
                    sheetState,
                )
            }
        }
    }

    // With vertical orientation, positive deltas mean a downward drag and upward movement
    // subtracts. For example, deltas of 80, 70 and 60 pixels add up to 210, which is past 200, so
    // the sheet closes. The total resets when the drag stops.
    val draggableState =
        rememberDraggableState { delta ->
            drag.value += delta
            if (drag.value > 200) {
                sheetState.value = false
            }
        }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The slide offset lambdas return the full content height, so the sheet enters from below
        // the screen and leaves by sliding off the bottom.
        AnimatedVisibility(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .draggable(
                        state = draggableState,
                        orientation = Orientation.Vertical,
                        onDragStopped = { drag.value = 0f },
                    ),
            visible = sheetState.value,
            exit = slideOutVertically { it },
            enter = slideInVertically { it },
        ) {
            MelbetraTheme(enableEdgeToEdge = false) {
                // The empty tap handler takes taps that land on blank areas of the sheet so they
                // do not pass through to what lies underneath. Clipping and background come after
                // it, so only the rounded surface is painted.
                Box(
                    modifier =
                        modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .pointerInput(Unit) { detectTapGestures(onTap = { }) }
                            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                            .background(MaterialTheme.colorScheme.background),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The bottom padding combines imeInset and imePadding. On API 30 and later
                    // imeInset drops to zero while the keyboard inset is positive, and imePadding
                    // supplies the keyboard height. On older versions imeInset supplies extra
                    // space while the keyboard flag is set.
                    LazyColumn(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 16.dp,
                                    top = if (showDragHandle) 20.dp else 16.dp,
                                    end = 16.dp,
                                    bottom = imeInset + 16.dp,
                                ).imePadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Spacer(modifier = Modifier.padding(end = 8.dp))
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // The shared check comes first, so a shared waypoint that is
                                    // also marked edit still shows the shared title.
                                    Text(
                                        text =
                                            if (selectedWaypoint.shared) {
                                                stringResource(R.string.shared_waypoint_title)
                                            } else if (selectedWaypoint.edit) {
                                                stringResource(R.string.edit_waypoint_title)
                                            } else {
                                                stringResource(R.string.private_waypoint_title)
                                            },
                                        style =
                                            MaterialTheme.typography.titleLarge.copy(
                                                color = MaterialTheme.colorScheme.onBackground,
                                                fontWeight = FontWeight.W400,
                                            ),
                                    )

                                    // Uses the first non-null of location name, neighborhood,
                                    // district and region. With no location the text starts with
                                    // an empty string, for example " - " followed by the formatted
                                    // date.
                                    Text(
                                        text =
                                            (
                                                selectedWaypoint.location?.name
                                                    ?: selectedWaypoint.location?.neighborhood
                                                    ?: selectedWaypoint.location?.district
                                                    ?: selectedWaypoint.location?.region ?: ""
                                            ) +
                                                " - " +
                                                selectedWaypoint.date.toFormattedString(),
                                        style =
                                            MaterialTheme.typography.labelSmall.copy(
                                                color = colorResource(R.color.grey),
                                                fontWeight = FontWeight.W400,
                                            ),
                                    )
                                    // Both coordinates are formatted to five decimals. A null
                                    // point passes a null receiver to formatCoordinates.
                                    Text(
                                        text =
                                            "${selectedWaypoint.point?.latitude().formatCoordinates(
                                                5,
                                            )}, ${selectedWaypoint.point?.longitude().formatCoordinates(
                                                5,
                                            )}",
                                        style =
                                            MaterialTheme.typography.labelMedium.copy(
                                                color = MaterialTheme.colorScheme.onSurface,
                                                fontWeight = FontWeight.W400,
                                            ),
                                    )
                                }
                                // Delete is offered only for waypoints marked edit. Hiding the
                                // sheet afterwards starts the cleanup effect.
                                if (selectedWaypoint.edit) {
                                    IconButton(onClick = {
                                        model.deleteWaypoint(selectedWaypoint)
                                        sheetState.value = false
                                    }, content = deleteIcon)
                                }
                                IconButton(onClick = {
                                    ShareHelper.shareWaypoint(context, selectedWaypoint)
                                }, content = shareIcon)
                                Spacer(Modifier.width(8.dp))
                                // Saves the type and label from local state on top of the waypoint
                                // from this composition. The version is not changed here.
                                Button(
                                    onClick = {
                                        onSave(
                                            selectedWaypoint.copy(type = currentType.value, name = name.value),
                                        )
                                    },
                                    colors =
                                        ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.primary,
                                        ),
                                    content = saveButton,
                                )
                            }
                        }
                        item {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                FlowRow(
                                    modifier =
                                        Modifier
                                            .padding(top = 8.dp)
                                            .weight(1f),
                                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                                    verticalArrangement = Arrangement.spacedBy(2.dp),
                                ) {
                                    // Draws one chip per type in the visible list, either the top
                                    // three or, after expanding, every type by rank.
                                    list.value.forEach { type ->
                                        val isSelected = currentType.value == type
                                        Box(
                                            modifier =
                                                Modifier
                                                    .clickable {
                                                        // The model is updated first with the tapped type
                                                        // and the version raised from this composition's
                                                        // waypoint. selectType then re-ranks the types and
                                                        // moves the marker.
                                                        model.updateWaypoint(
                                                            waypoint = selectedWaypoint.copy(
                                                                type = type,
                                                                version = selectedWaypoint.version + 1
                                                            ),
                                                            caller = "Sheet update type",
                                                        )
                                                        selectType(
                                                            focusManager,
                                                            currentType,
                                                            increment,
                                                            waypointList,
                                                            list,
                                                            selectedWaypoint,
                                                            model,
                                                            annotation,
                                                            name,
                                                            sheetState,
                                                            type,
                                                        )
                                                    }.border(
                                                        width = 1.dp,
                                                        color =
                                                            if (isSelected) {
                                                                MaterialTheme.colorScheme.primary
                                                            } else {
                                                                MaterialTheme.colorScheme.onSurface.copy(
                                                                    alpha = 0.2f,
                                                                )
                                                            },
                                                        shape = RoundedCornerShape(4.dp),
                                                    ).padding(8.dp),
                                            contentAlignment = Alignment.CenterStart,
                                        ) {
                                            Row(
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.Center,
                                            ) {
                                                Box(
                                                    modifier =
                                                        Modifier
                                                            .size(16.dp)
                                                            .clip(CircleShape)
                                                            .background(
                                                                color =
                                                                    Color(android.graphics.Color.parseColor(type.colorHex)),
                                                            ).border(
                                                                width = 1.dp,
                                                                color =
                                                                    MaterialTheme.colorScheme.onSurface.copy(
                                                                        alpha = 0.2f,
                                                                    ),
                                                                shape = RoundedCornerShape(8.dp),
                                                            ),
                                                )
                                                Spacer(modifier = Modifier.width(6.dp))
                                                Text(
                                                    text = stringResource(type.displayNameResInt),
                                                    style =
                                                        MaterialTheme.typography.labelMedium.copy(
                                                            color =
                                                                if (isSelected) {
                                                                    MaterialTheme.colorScheme.primary
                                                                } else {
                                                                    MaterialTheme.colorScheme.onSurface
                                                                },
                                                        ),
                                                )
                                            }
                                        }
                                    }
                                }
                                // Shown while only part of the types is listed. Tapping it lists
                                // every type by rank. Any later selection cuts the list back to
                                // three, because selectType always keeps at most three.
                                if (list.value.size < WaypointType.entries.size) {
                                    IconButton(
                                        onClick = {
                                            list.value = waypointList.value.sortedByDescending { it.increment }
                                        },
                                        modifier =
                                            Modifier
                                                .wrapContentWidth()
                                                .padding(start = 8.dp)
                                                .align(Alignment.CenterVertically),
                                    ) {
                                        Icon(
                                            imageVector = Icons.Default.ExpandMore,
                                            contentDescription = "",
                                            tint = MaterialTheme.colorScheme.onSurface,
                                        )
                                    }
                                }
                            }
                        }
                        item {
                            // Each keystroke updates both the local label and the model, raising
                            // the version each time from this composition's waypoint.
                            Material3TextField(
                                modifier = Modifier.padding(top = 4.dp),
                                value = name.value,
                                placeholder =
                                    stringResource(
                                        R.string.waypoint_label_description,
                                    ),
                                onFocusChanges = {
                                    scope.launch {
                                        updateKeyboardVisible(
                                            visible = it,
                                            isKeyboardVisible = imeVisible,
                                        )
                                    }
                                },
                                onValueChange = {
                                    name.value = it
                                    model.updateWaypoint(
                                        waypoint = selectedWaypoint.copy(
                                            name = it,
                                            version = selectedWaypoint.version + 1
                                        ),
                                        caller = "Sheet update description",
                                    )
                                },
                            )
                        }
                    }

                    // Drawn over the top of the content inside the 20dp top padding that the list
                    // reserves when the handle is shown.
                    if (showDragHandle) {
                        HorizontalDivider(
                            modifier =
                                Modifier
                                    .padding(top = 8.dp)
                                    .align(Alignment.TopCenter)
                                    .width(64.dp)
                                    .clip(RoundedCornerShape(50.dp)),
                            thickness = 4.dp,
                            color = Gray500,
                        )
                    }
                }
            }
        }
    }
}

// Extra bottom padding for the sheet: none while the keyboard insets are known to be shown,
// half the screen height on older versions while the keyboard is flagged visible.
private fun getImeInsetValues(
    insets: WindowInsets,
    density: Density,
    screenHeight: Int,
    imeVisible: MutableState<Boolean>,
    defaultPaddingDp: Int = 0,
): Int =
    with(density) {
        // From API 30 the IME bottom inset is read in pixels. Any positive value means the
        // keyboard is up, and imePadding on the list already covers it, so no extra padding is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val imeBottom = insets.getBottom(density)
            if (imeBottom > 0) 0 else defaultPaddingDp
        } else {
            // Below API 30 only the focus-driven flag is available. For example, a screen height
            // of 800 gives 400 extra while the flag is set.
            if (imeVisible.value) {
                (screenHeight * 0.5f).toInt()
            } else {
                // defaultPaddingDp arrives already truncated to an Int by the caller.
                defaultPaddingDp
            }
        }
    }

/**
 * Creates the marker on the first call and stores it in annotation, then moves or restyles that
 * same marker on later calls. An invalid waypoint closes the sheet instead and leaves the marker
 * unchanged.
 */
internal fun updateMapPin(
    selectedWaypoint: Waypoint,
    model: MapViewModel,
    annotation: MutableState<PointAnnotation?>,
    currentType: MutableState<WaypointType>,
    name: MutableState<String>,
    sheetState: MutableState<Boolean>,
) {
    if (!selectedWaypoint.isValid()) {
        sheetState.value = false
        return
    }

    // Logs the current annotation so that creation and update calls can be told apart.
    LogUtils.LOGD("WayPointPickerSheet", "updateWaypoint: updateMapPin ${annotation.value}")
    if (annotation.value == null) {
        // The drag callback reads the model's selected waypoint at the moment of the drag rather
        // than the captured parameter, so a drag applies to the latest state and not to the
        // waypoint seen when the marker was created.
        annotation.value =
            model.addMapMarker(
                data = selectedWaypoint.copy(type = currentType.value),
                draggable = true,
                onPinDragged = {
                    updateMapPinDragged(model, model.mapState.value.selectedWaypoint, currentType, name, it)
                },
            )
    } else {
        // This branch runs only when annotation is non-null. It sends the local type and label
        // with the version raised by one.
        model.updateMapMarker(
            data =
                selectedWaypoint.copy(
                    type = currentType.value,
                    name = name.value,
                    version = selectedWaypoint.version + 1,
                ),
            annotationPoint = annotation.value!!,
        )
    }
}

/**
 * Writes the dragged point together with the current type and label and sets updateAnnotation. The
 * changed point and the flag are the keys of the sheet's two LaunchedEffects, so both run again.
 * The version is left unchanged.
 */
private fun updateMapPinDragged(
    model: MapViewModel,
    selectedWaypoint: Waypoint,
    currentType: MutableState<WaypointType>,
    name: MutableState<String>,
    it: Point,
) {
    model.updateWaypoint(
        waypoint =
            selectedWaypoint.copy(
                point = it,
                type = currentType.value,
                name = name.value,
                updateAnnotation = true,
            ),
        caller = "updateMapPinDragged",
    )
}

/**
 * Makes type the current selection and gives it the highest rank. It then rebuilds the visible
 * chip list and refreshes the marker through updateMapPin, which closes the sheet if the waypoint
 * is invalid.
 */
internal fun selectType(
    focusManager: FocusManager,
    currentType: MutableState<WaypointType>,
    increment: MutableIntState,
    waypointList: MutableState<EnumEntries<WaypointType>>,
    list: MutableState<List<WaypointType>>,
    selectedWaypoint: Waypoint,
    model: MapViewModel,
    annotation: MutableState<PointAnnotation?>,
    name: MutableState<String>,
    sheetState: MutableState<Boolean>,
    type: WaypointType,
) {
    // Takes focus from the label field, so its focus callback can clear the keyboard flag before
    // the marker is refreshed.
    focusManager.clearFocus()
    currentType.value = type
    // The new rank is one above the larger of the counter and the highest stored rank. For
    // example, with the counter at 0 and a highest entry rank of 5, the result is 6 and the chosen
    // type now ranks first.
    increment.intValue = maxOf(increment.intValue, waypointList.value.maxOf { it.increment }) + 1
    // map is called only for its side effect and its result is discarded. The assignment changes
    // the enum constant itself, so the rank lasts beyond this sheet.
    waypointList.value.map {
        if (it == type) {
            it.increment = increment.intValue
        }
    }
    // If the type is already among the first three shown, those three stay in place and in order.
    // Otherwise the list becomes the new top three by rank, with the chosen type first. Either way
    // an expanded list collapses back to three.
    list.value =
        if (list.value.take(3).contains(type)) {
            list.value.take(3)
        } else {
            waypointList.value.sortedByDescending { it.increment }.take(3)
        }
    updateMapPin(
        selectedWaypoint,
        model,
        annotation,
        currentType,
        name,
        sheetState,
    )
}
