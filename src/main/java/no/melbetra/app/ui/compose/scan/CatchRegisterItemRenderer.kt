/*
 * Draws one row of the catch registration list for a given index. It reads items[index] and
 * branches first on the row kind (editable row, header or spacer), then, for editable rows, on
 * LabelValueType. Each editor receives its current value from item.value, narrowed with a type
 * check or safe cast, and a callback object built around the view model. These callbacks are
 * wrapped in remember, so the same instance survives recomposition while its keys are unchanged.
 * The PRIVACY branch writes gpsPrivacyState and the LOCATION branch reads it, and both focus
 * handlers share onFocus, scope, state and listState.
 */
package no.melbetra.app.ui.compose.scan

import android.content.Context

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.mapbox.maps.MapView

import kotlinx.coroutines.CoroutineScope

import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.enums.GearType
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueItemEdit
import no.melbetra.app.model.LabelValueItemHeader
import no.melbetra.app.model.LabelValueItemSpacer
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.ui.compose.components.CatchEditTextItem
import no.melbetra.app.ui.compose.components.CheckBoxItem
import no.melbetra.app.ui.compose.components.DateTimeItem
import no.melbetra.app.ui.compose.components.LabelValueItemView
import no.melbetra.app.ui.compose.components.PickGearItem
import no.melbetra.app.ui.compose.components.PickGpsPrivacyItem
import no.melbetra.app.ui.compose.components.PickMapLocationItemView
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel
import no.melbetra.app.ui.compose.scan.result.components.SpeciesCarouselSelector
import no.melbetra.app.ui.scan.ScanResultViewModel
import no.melbetra.app.ui.scan.components.WeightLengthInput
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.units.UnitPrefs

/**
 * Renders one row of the catch registration list, chosen by the row's item kind and edit type.
 */
class CatchRegisterItemRenderer(
    private val items: List<ILabelValue>,
    private val viewModel: ScanResultViewModel,
    private val editCatchState: State<Catch>,
    private val context: Context,
    private val navController: NavController,
    private val mapLocationPickerViewModel: MapLocationPickerViewModel,
    private val mapView: MapView,
    private val onFocus: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val state: State<SnapshotStateList<ILabelValue>>,
    private val prefsState: State<UnitPrefs>,
    private val listState: MutableState<LazyListState?>,
    private val gpsPrivacyState: MutableState<GPSPrivacy>
) {
    /**
     * Called once per lazy-list slot with that slot's index. The index must lie within items, or
     * the list lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // An item that is neither an edit row, a header nor a spacer matches no branch and draws
        // nothing.
        when (val item = items[index]) {
            is LabelValueItemEdit -> {
                // Edit rows whose type is not listed here reach the empty else branch and leave an
                // empty slot.
                when (item.type) {
                    LabelValueType.SPECIE -> {
                        // The selector gets a null selection when item.value is not a Species. Its
                        // location is null when the catch has no location or point, so no reverse
                        // geocoding runs then.
                        SpeciesCarouselSelector(
                            selectedSpecie = item.value as? Species,
                            categorySpeciesList = viewModel.getSpeciesCategoriesList(),
                            // Blocks until the catch position has been reverse geocoded
                            location = editCatchState.value.location?.point?.toReverseGeoLocation(
                                context
                            )?.get(),
                            filterSpeciesSelection = viewModel.setFilteredSpecies,
                            onSelect = remember(viewModel, editCatchState) {
                                // Remembered with viewModel and editCatchState as keys. It is
                                // rebuilt only if either reference changes, not when the catch
                                // inside the state changes.
                                SpecieSelectionHandler(
                                    viewModel,
                                    editCatchState
                                )
                            }
                        )
                    }
                    // The input appears only when item.value is a Catch whose species, properties
                    // and factors are all non-null. For example, a Catch with no species yet shows
                    // just the divider below.
                    LabelValueType.LENGTH_WEIGHT -> {
                        (item.value as? Catch)?.species?.properties?.factors?.let { factors ->
                            WeightLengthInput(
                                modifier = Modifier
                                    .padding(8.dp),
                                length = (item.value as Catch).length,
                                weight = (item.value as Catch).weight,
                                factors = factors,
                                prefs = prefsState.value,
                                onUpdateLength = remember(viewModel) { LengthSizeHandler(viewModel) },
                                onUpdateWeight = remember(viewModel) { WeightSizeHandler(viewModel) },
                                openUnitsScreen = remember(navController) { OpenUnitsSettingsAction(navController) },
                                onFocused = remember(onFocus, scope, state) {
                                    // This handler receives the same four values as the note row's
                                    // focus listener. listState is passed in but is not a remember
                                    // key, so it is captured once per key set.
                                    ScrollOnFocusHandler(
                                        onFocus,
                                        scope,
                                        state,
                                        listState
                                    )
                                }
                            )
                        }
                        // Drawn even when the weight and length input was skipped.
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = Gray500,
                        )
                    }
                    LabelValueType.LOCATION -> {
                        // Any value that is not a Location becomes null, so the picker opens with
                        // no selection.
                        val location = if (item.value is Location) item.value else null
                        // gpsPrivacy reflects whatever the PRIVACY row last wrote into
                        // gpsPrivacyState. This lets the map picker follow the privacy choice.
                        PickMapLocationItemView(
                            item = item,
                            selected = location,
                            navController = navController,
                            mapLocationPickerViewModel = mapLocationPickerViewModel,
                            mapView = mapView,
                            gpsPrivacy = gpsPrivacyState.value,
                            onSelected = remember(viewModel) { LocationHandler(viewModel) }
                        )
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = Gray500,
                        )
                    }

                    // Unlike the location, gear-adjacent checkbox and length rows, the date row
                    // has no divider after it.
                    LabelValueType.DATE -> {
                        DateTimeItem(
                            item = item,
                            onDateTimeSelected = remember(viewModel) { DateHandler(viewModel) })
                    }

                    LabelValueType.REMEMBER_SELECTIONS -> {
                        // A Boolean value passes through unchanged. Anything else, including null,
                        // becomes false.
                        val checked = if (item.value is Boolean) item.value as Boolean? else false
                        // Only the checkbox depends on checked being non-null. The divider below
                        // is drawn either way.
                        checked?.let {
                            CheckBoxItem(
                                item = item,
                                checked = it,
                                onCheckedChanged = remember(viewModel) {
                                    // REMEMBER_SELECTIONS rows report through
                                    // RememberSelectionsHandler, while CATCH_AND_RELEASE rows use
                                    // CatchAndReleaseHandler, even though both render the same
                                    // checkbox.
                                    RememberSelectionsHandler(viewModel)
                                }
                            )
                        }

                        HorizontalDivider(
                            thickness = 1.dp,
                            color = Gray500,
                        )
                    }

                    // Gear selections go through the generic ScanResultValueUpdater rather than a
                    // type-specific handler.
                    LabelValueType.GEAR -> {
                        // A value that is not a GearType leaves the picker with no gear selected.
                        val gear = if (item.value is GearType) item.value else null
                        PickGearItem(
                            item = item,
                            selectedGearType = gear,
                            onSelected = remember(viewModel) { ScanResultValueUpdater(viewModel) }
                        )
                    }

                    // Any value that is not a GPSPrivacy is treated as missing and takes the
                    // fallback below.
                    LabelValueType.PRIVACY -> {
                        val privacy = if (item.value is GPSPrivacy) item.value else null
                        // Items without a stored privacy fall back to WATER
                        gpsPrivacyState.value = privacy ?: GPSPrivacy.WATER
                        // selected reads back the value just written. For example, a row whose
                        // value is null shows WATER, and the location row then also receives
                        // WATER.
                        PickGpsPrivacyItem(
                            item = item,
                            selected = gpsPrivacyState.value,
                            onSelected = remember(viewModel) { PrivacyValueUpdater(viewModel) }
                        )
                    }

                    // The note row has its own edit handler and focus handler; the edit handler
                    // receives the value with the row's type.
                    LabelValueType.NOTE -> {
                        // No divider follows the note field.
                        CatchEditTextItem(
                            item = item,
                            onValueChange = remember(viewModel) { NoteValueUpdater(viewModel) },
                            onFocus = remember(onFocus, scope, state) {
                                // The focus listener is keyed the same way as the length and
                                // weight focus handler (onFocus, scope and state). listState is
                                // captured but is not a key.
                                CatchRegisterFocusListener(
                                    onFocus,
                                    scope,
                                    state,
                                    listState
                                )
                            }
                        )
                    }

                    // This branch is identical to REMEMBER_SELECTIONS except for the
                    // checked-change handler it builds.
                    LabelValueType.CATCH_AND_RELEASE -> {
                        // Same fallback as REMEMBER_SELECTIONS. A non-Boolean value shows as unchecked.
                        val checked = if (item.value is Boolean) item.value as Boolean? else false
                        checked?.let {
                            CheckBoxItem(
                                item = item,
                                checked = it,
                                onCheckedChanged = remember(viewModel) {
                                    CatchAndReleaseHandler(viewModel)
                                }
                            )
                        }
                        // Drawn regardless of whether the checkbox rendered.
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = Gray500,
                        )
                    }

                    else -> {}
                }
            }

            is LabelValueItemHeader -> {
                // Headers are shown through the same label and value view with a click handler
                // that does nothing.
                LabelValueItemView(
                    item = item,
                    onClick = {}
                )
            }

            is LabelValueItemSpacer -> {
                // item.height is read as a dp count, so a height of 16 yields a 16.dp gap.
                Spacer(modifier = Modifier.height(item.height.dp))
            }
        }
    }
}
