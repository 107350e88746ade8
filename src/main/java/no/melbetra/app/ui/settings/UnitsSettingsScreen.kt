/*
 * Renders unit settings as one scrolling column of single-choice button rows followed by sample
 * catches, all driven by a single UnitPrefs value collected from the given StateFlow. Taps never
 * change local state: each button only invokes its callback, and the highlighted choice and the
 * samples change only once the caller publishes a new UnitPrefs on the flow. The current system
 * decides which weight formats are offered and whether the inch-resolution row is composed at all.
 * The same prefs object is passed straight to PostCatchDetails for every sample card, so controls
 * and preview always reflect the same emission.
 */
package no.melbetra.app.ui.settings

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.LocalizedLanguage
import no.melbetra.app.data.models.Species
import no.melbetra.app.theming.ui.LocalSpace
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.utils.units.InchResolution
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitSystem
import no.melbetra.app.utils.units.WeightFormat

/**
 * Units section of the Settings screen.
 *
 * Segmented-button rows:
 *  1. **Unit system** — Metric / Imperial.
 *  2. **Weight format** — options adapt to the current system. Metric →
 *     [G · KG · AUTO]; Imperial → [LB·OZ · LB·DECIMAL].
 *  3. **Inch resolution** — visible only when Imperial. [DECIMAL 0.1 ·
 *     1/4 · 1/2 · WHOLE].
 *
 * Below the controls, a species preview panel shows three example catches
 * rendered with the active prefs.
 */
@Composable
fun UnitsSettingsScreen(
    stateFlow: StateFlow<UnitPrefs>,
    onSystem: (UnitSystem) -> Unit,
    onInchResolution: (InchResolution) -> Unit,
    onWeightFormat: (WeightFormat) -> Unit,
    testSpecie: Species? = null,
    contentPadding: PaddingValues,
) {
    // Each emission recomposes every row and sample card that reads prefsState; collection follows
    // the lifecycle and pauses while the owner is below STARTED, so the screen shows whatever the
    // flow holds when it resumes.
    val prefsState by stateFlow.collectAsStateWithLifecycle()
    val application = LocalContext.current.applicationContext as Application
    // Keyed on the application instance, so the formatter is built once and reused across
    // recompositions rather than on every frame.
    val formatter = remember(application) { UnitFormatter(application) }

    // rememberScrollState is saveable, so the scroll offset survives recomposition and
    // configuration changes, including when the inch row appears or disappears.
    val scrollState = rememberScrollState()
    // Modifier order matters: contentPadding is applied and then consumed so inset-aware children
    // do not pad for the same insets twice, imePadding then adds only the keyboard inset not yet
    // consumed, and verticalScroll comes last so all padding sits outside the scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .consumeWindowInsets(contentPadding)
            .padding(horizontal = LocalSpace.current.m, vertical = LocalSpace.current.m)
            .imePadding()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(LocalSpace.current.m),
        horizontalAlignment = Alignment.Start,
    ) {
        // 1) Unit system.
        Column(verticalArrangement = Arrangement.spacedBy(LocalSpace.current.s)) {
            Text(
                text = stringResource(R.string.settings_unit_system),
                style = MaterialTheme.typography.titleMedium,
            )
            // IntrinsicSize.Min together with fillMaxHeight on each button makes every segment as
            // tall as the tallest label, so a wrapped translation does not leave uneven buttons;
            // the 48dp minimum keeps a usable touch height.
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                // Button order and corner shapes follow UnitSystem.entries order; itemShape rounds
                // only the outer corners of the first and last segment.
                UnitSystem.entries.forEachIndexed { index, system ->
                    val selected = prefsState.system == system
                    // onClick only reports the choice; selected stays bound to prefsState, so the
                    // highlight moves only after the flow emits the updated system.
                    SegmentedButton(
                        selected = selected,
                        onClick = { onSystem(system) },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = UnitSystem.entries.size),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .defaultMinSize(minHeight = 48.dp),
                    ) {
                        Text(
                            text = when (system) {
                                // This when is an expression over the enum without an else branch,
                                // so adding a UnitSystem entry will not compile until a label is
                                // given here.
                                UnitSystem.METRIC -> stringResource(R.string.settings_metric)
                                UnitSystem.IMPERIAL -> stringResource(R.string.settings_imperial)
                            },
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }

        // 2) Weight format.
        Column(verticalArrangement = Arrangement.spacedBy(LocalSpace.current.s)) {
            Text(
                text = stringResource(R.string.settings_weight_format),
                style = MaterialTheme.typography.titleMedium,
            )
            // Worked case: with IMPERIAL and a stored KG, the row shows LB_OZ and LB_DECIMAL,
            // neither equal to KG, so the fallback below marks LB_OZ; with METRIC and a stored
            // LB_OZ or LB_DECIMAL there is no matching fallback and no metric button is marked.
            val weightFormats: List<WeightFormat> = when (prefsState.system) {
                UnitSystem.METRIC -> listOf(WeightFormat.G, WeightFormat.KG, WeightFormat.AUTO_METRIC)
                UnitSystem.IMPERIAL -> listOf(WeightFormat.LB_OZ, WeightFormat.LB_DECIMAL)
            }
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                weightFormats.forEachIndexed { index, wf ->
                    // A metric format still stored while Imperial is active shows LB·OZ as selected.
                    val selected = prefsState.weightFormat == wf || (
                        prefsState.system == UnitSystem.IMPERIAL &&
                            prefsState.weightFormat in listOf(WeightFormat.G, WeightFormat.KG, WeightFormat.AUTO_METRIC) &&
                            wf == WeightFormat.LB_OZ
                        )
                    // Tapping a button sends that format even when it is only highlighted through
                    // the fallback, which is how a leftover metric format gets replaced by a
                    // stored LB_OZ.
                    SegmentedButton(
                        selected = selected,
                        onClick = { onWeightFormat(wf) },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = weightFormats.size),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .defaultMinSize(minHeight = 48.dp),
                    ) {
                        // Covers all five formats even though each row offers only a subset,
                        // because the when must be exhaustive over WeightFormat.
                        Text(
                            text = when (wf) {
                                WeightFormat.G -> stringResource(R.string.settings_weight_g)
                                WeightFormat.KG -> stringResource(R.string.settings_weight_kg)
                                WeightFormat.AUTO_METRIC -> stringResource(R.string.settings_weight_auto_metric)
                                WeightFormat.LB_OZ -> stringResource(R.string.settings_weight_lb_oz)
                                WeightFormat.LB_DECIMAL -> stringResource(R.string.settings_weight_lb_decimal)
                            },
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }

        // 3) Inch resolution (imperial only).
        if (prefsState.system == UnitSystem.IMPERIAL) {
            // This row is composed only while IMPERIAL is active; switching to Metric removes it
            // without touching the stored inchResolution, so the earlier choice reappears when
            // Imperial is selected again.
            Column(verticalArrangement = Arrangement.spacedBy(LocalSpace.current.s)) {
                Text(
                    text = stringResource(R.string.settings_inch_resolution),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The order shown is fixed by this list rather than by enum order, and itemShape
                // counts from items.size, so a new InchResolution value needs both an entry here
                // and a branch in the label when below to appear.
                val items = listOf(
                    InchResolution.DECIMAL_0_1,
                    InchResolution.QUARTER,
                    InchResolution.HALF,
                    InchResolution.WHOLE,
                )
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    items.forEachIndexed { index, res ->
                        val selected = prefsState.inchResolution == res
                        SegmentedButton(
                            selected = selected,
                            onClick = { onInchResolution(res) },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = items.size),
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .defaultMinSize(minHeight = 48.dp),
                        ) {
                            Text(
                                text = when (res) {
                                    InchResolution.DECIMAL_0_1 -> stringResource(R.string.settings_inch_decimal_0_1)
                                    InchResolution.QUARTER -> stringResource(R.string.settings_inch_quarter)
                                    InchResolution.HALF -> stringResource(R.string.settings_inch_half)
                                    InchResolution.WHOLE -> stringResource(R.string.settings_inch_whole)
                                },
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                }
            }
        }

        // 4) Species preview — three example catches (a third, the base values
        //    and four times them), rendered with the same `prefsState` that
        //    drives the controls above.
        Column(verticalArrangement = Arrangement.spacedBy(LocalSpace.current.s)) {
            // The preview has no controls; it changes only because prefsState changes.
            Text(
                text = stringResource(R.string.settings_species_preview),
                style = MaterialTheme.typography.titleMedium,
            )
            // Smallest sample: weight 314.4 / 3 = 104.8 and length 34.1 / 3 ≈ 11.37, which
            // exercises the fractional and rounding paths of the active length format.
            Card {
                // Catch and Species are rebuilt on each recomposition, and the species names come
                // from string resources; the example string takes the card's position, here 1, as
                // its format argument.
                PostCatchDetails(
                    Catch(
                        weight = 314.4 / 3,
                        length = 34.1 / 3,
                        species = Species(
                            latinName = stringResource(R.string.label_species),
                            localizedName = LocalizedLanguage(stringResource(R.string.settings_species_example, 1)),
                        ),
                    ),
                    prefsState,
                )
            }
            // Middle sample with the base values 314.4 and 34.1, formatted as argument 2 in the
            // example name.
            Card {
                PostCatchDetails(
                    Catch(
                        weight = 314.4,
                        length = 34.1,
                        species = Species(
                            latinName = stringResource(R.string.label_species),
                            localizedName = LocalizedLanguage(stringResource(R.string.settings_species_example, 2)),
                        ),
                    ),
                    prefsState,
                )
            }
            // Largest sample: weight 314.4 × 4 = 1257.6 and length 34.1 × 4 = 136.4, so together
            // the three cards cover a spread of about twelve times in both values.
            Card {
                PostCatchDetails(
                    Catch(
                        weight = 314.4 * 4,
                        length = 34.1 * 4,
                        species = Species(
                            latinName = stringResource(R.string.label_species),
                            localizedName = LocalizedLanguage(stringResource(R.string.settings_species_example, 3)),
                        ),
                    ),
                    prefsState,
                )
            }
        }

        // Adds room after the last card on top of the column's spacedBy gap, so the final card
        // does not end flush with the bottom edge when scrolled fully down.
        Spacer(Modifier.height(LocalSpace.current.l))
    }
}
