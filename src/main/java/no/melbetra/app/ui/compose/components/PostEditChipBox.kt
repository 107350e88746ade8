/*
 * Shows a wrapping strip of chips under a post editor that let the user remove the attached image,
 * the post location or the linked catch, and switch use of the catch's image and location on or
 * off. Every chip reads the passed PostEditState and, on click, clears focus and then calls a
 * supplied callback; nothing changes on screen until the parent updates that state. A local
 * expanded flag switches the chips between a compact icon form and a labelled form. A toggle in
 * the top-right corner flips the flag, and it is shown only when showClear reports an image, a
 * catch or a named location.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.HideImage
import androidx.compose.material.icons.outlined.LocationOff
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.ui.compose.post.edit.PostEditState

/**
 * Stateless toward the caller apart from the expanded and showClear flags; the caller owns every
 * edit and must pass an updated state back after each callback.
 */
@Composable
fun PostEditChipBox(
    state : PostEditState,
    focusManager : FocusManager,
    onClearImage: () -> Unit,
    onClearLocation: () -> Unit,
    onClearCatch: () -> Unit,
    onUseCatchImage: (Boolean) -> Unit,
    onUseCatchLocation: (Boolean) -> Unit,
    modifier : Modifier = Modifier,
)
{
    // Starts collapsed, so chips first appear in compact form; remember keeps it across
    // recompositions but not once this composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    // Whether there is anything to show, and so whether the expand toggle is shown
    var showClear by remember { mutableStateOf(false) }

    // Keyed on state, so a new lambda that reads the current state is built whenever a state
    // unequal to the previous one is passed.
    val updateShowClear = remember(state) {
        {
            // A local imageUri counts here even while useCatchImage hides the image chip. Example:
            // no imageUri, no catch, and a location with name "" and country null gives false, so
            // the toggle is hidden.
            showClear = state.imageUri != null ||
                    state.post?.catch != null ||
                    state.post?.location?.let {
                        // A location counts only if its name or its country is non-empty; a null
                        // location falls through the elvis to false.
                        it.name?.isNotEmpty() == true || it.country?.isNotEmpty() == true
                    } ?: false
        }
    }

    // Runs after each successful composition, so showClear is set from the state just drawn. A
    // changed value schedules another recomposition, and the toggle therefore appears or
    // disappears one frame later.
    SideEffect { updateShowClear() }

    // Lets the expand toggle be placed over the chip row at the top-right corner instead of taking
    // a slot in the row.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The negative vertical spacing makes wrapped rows overlap by 8dp, which offsets part of
        // the 8dp top padding that the compact chips carry.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy((-8).dp),
        ) {
            // The local image can be removed only while it is the image in use; once the catch
            // image is chosen, this chip is not shown.
            if (!state.useCatchImage && state.imageUri != null) {
                // Expanded shows a full AssistChip with error-tinted icons; collapsed uses the
                // smaller ChipIcon below. Both call the same clear callback.
                if (expanded) {
                    AssistChip(onClick = {
                        focusManager.clearFocus()
                        onClearImage()
                    }, colors = AssistChipDefaults.assistChipColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                        labelColor = MaterialTheme.colorScheme.onSurface,
                        leadingIconContentColor = MaterialTheme.colorScheme.error,
                        trailingIconContentColor = MaterialTheme.colorScheme.error
                    ), label = {

                    }, leadingIcon = {

                    })
                }
                else {
                    // The content description is still given while no label is shown, so the
                    // compact chip keeps an accessible name.
                    ChipIcon(
                        modifier = Modifier.padding(top = 8.dp),
                        leadingIcon = Icons.Outlined.HideImage,
                        leadingIconTint = MaterialTheme.colorScheme.error,
                        contentDescription = stringResource(R.string.post_create_remove_image),
                        onClick = {
                            focusManager.clearFocus()
                            onClearImage()
                        }
                    )
                }
            }

            // The post location is only offered when the catch location is missing or not shared
            if (state.post?.catch?.location == null || state.post?.catch?.shareLocation == false) {
                // Uses the same non-empty name-or-country test as updateShowClear. Example: name
                // null and country "" fail it, so no chip is drawn for that location.
                if (state.post?.location != null && !(state.post?.location?.name.isNullOrEmpty() && state.post?.location?.country.isNullOrEmpty())) {
                    // Same expanded and collapsed split as the image chip, with the LocationOff
                    // icon in compact form.
                    if (expanded) {
                        AssistChip(onClick = {
                            focusManager.clearFocus()
                            onClearLocation()
                        }, colors = AssistChipDefaults.assistChipColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            labelColor = MaterialTheme.colorScheme.onSurface,
                            leadingIconContentColor = MaterialTheme.colorScheme.error,
                            trailingIconContentColor = MaterialTheme.colorScheme.error
                        ), label = {

                        }, leadingIcon = {

                        })
                    }
                    else {
                        ChipIcon(
                            modifier = Modifier.padding(top = 8.dp),
                            leadingIcon = Icons.Outlined.LocationOff,
                            leadingIconTint = MaterialTheme.colorScheme.error,
                            contentDescription = stringResource(R.string.post_create_remove_location),
                            onClick = {
                                focusManager.clearFocus()
                                onClearLocation()
                            }
                        )
                    }
                }
            }

            // The remove-catch chip and both catch toggles exist only while the post has a linked
            // catch; it is bound here so the checks below read its fields directly.
            state.post?.catch?.let {
                // Error container colours mark this as a removal; the chip is always drawn and
                // only its text depends on expanded.
                AssistChip(
                    onClick = {
                        focusManager.clearFocus()
                        onClearCatch()
                    },
                    modifier = Modifier.padding(0.dp),
                    label = {
                        if (expanded) {
                            // Label text appears only when expanded, leaving an empty chip shape
                            // in compact form.
                            Text(stringResource(R.string.post_create_remove_catch),
                                style = MaterialTheme.typography.bodySmall)
                        }
                    },
                    leadingIcon = {
                    },
                    trailingIcon = {
                    },
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        labelColor = MaterialTheme.colorScheme.onError,
                        trailingIconContentColor = MaterialTheme.colorScheme.onError,
                        leadingIconContentColor = MaterialTheme.colorScheme.onError
                    ))

                // Offered only when the catch has a non-empty image url; a null or empty url hides
                // the toggle.
                if (!it.image.url.isNullOrEmpty()) {
                    // Selected mirrors state.useCatchImage, and a click passes its negation, so
                    // the chip changes only after the parent stores the new value.
                    FilterChip(
                        selected = state.useCatchImage,
                        label = {
                            if (expanded) {
                                Text(stringResource(R.string.post_create_use_catch_image),
                                    style = MaterialTheme.typography.bodySmall)
                            }
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            labelColor = MaterialTheme.colorScheme.onSurface,
                            selectedContainerColor = MaterialTheme.colorScheme.primary,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimary
                        ),
                        leadingIcon = {
                        },
                        trailingIcon = {
                        },
                        onClick = {
                            focusManager.clearFocus()
                            onUseCatchImage(!state.useCatchImage)
                        })
                }

                // Offered only when the catch has a location.
                if (it.location != null) {
                    // Selection and the click both use the same shareLocation expression, with a
                    // missing post or catch read as false. Turning sharing on makes the condition
                    // above the post-location chip false, which hides that chip.
                    FilterChip(
                        selected = state.post?.catch?.shareLocation ?: false,
                        label = {

                            if (expanded) {
                                Text(stringResource(R.string.post_create_share_catch_location),
                                    style = MaterialTheme.typography.bodySmall)
                            }
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            labelColor = MaterialTheme.colorScheme.onSurface,
                            selectedContainerColor = MaterialTheme.colorScheme.primary,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimary
                        ),
                        leadingIcon = {

                        },
                        trailingIcon = {

                        },
                        onClick = {
                            focusManager.clearFocus()
                            onUseCatchLocation(!(state.post?.catch?.shareLocation ?: false))
                        })
                }
            }
        }

        // Hidden when nothing is attached, because expanding would then change nothing.
        if (showClear) {
            // TopEnd places the toggle over the right end of the first chip row, where it can
            // overlap chips that reach that far.
            Box(
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // Clicking only flips the local expanded flag and calls no callback; the icon
                // shows which way the next click will go.
                ChipIcon(
                    modifier = Modifier.padding(top = 8.dp),
                    leadingIcon = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    contentDescription = stringResource(R.string.post_create_remove_location),
                    innerHorizontalPadding = 0.dp,
                    onClick = {
                        expanded = !expanded
                    }
                )
            }
        }
    }
}
