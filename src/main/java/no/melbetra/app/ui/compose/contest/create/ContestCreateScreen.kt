/*
 * Builds a screen for creating a contest and sends the finished form to ContestCreateViewModel.
 * ContestCreateScreen calls init once, watches the view model state and moves to the contest
 * details after a successful submission. It also layers a back button, a panel shown while
 * submitting and a failure dialog over the form. ContestCreateView keeps the form fields in its
 * own remembered state, takes the species choice and the submitting flag from the view model, and
 * recomputes whether Submit is enabled. Both composables get the view model through viewModel()
 * with the same class and no key, so under one owner they share one instance and one state flow.
 */
package no.melbetra.app.ui.compose.contest.create

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.BackButton
import no.melbetra.app.ui.compose.components.StyledDialog
import no.melbetra.app.ui.compose.components.TextFieldCustom
import no.melbetra.app.ui.compose.contest.create.components.ContestClasses
import no.melbetra.app.ui.compose.map.components.SpeciesFilterSheetContent
import no.melbetra.app.utils.exts.toFormattedString
import java.util.Date

@Composable
fun ContestCreateScreen(
    navController: NavController,
    socialId: String?
) {
    // Same class and default key as in ContestCreateView, so both read and drive one view model
    // whenever they share a ViewModelStoreOwner.
    val viewModel = viewModel<ContestCreateViewModel>()
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so init runs once when the screen enters composition and not on
    // recomposition. A later change to socialId would not call it again.
    LaunchedEffect(Unit) {
        viewModel.init(socialId)
    }
    // The effect restarts whenever the success flag or the id's length changes, for example from
    // null to 3 when an id arrives. The check below makes it navigate only when both the flag and
    // a non-empty id are present.
    LaunchedEffect(viewState.submissionSuccess, viewState.contestId?.length) {
        if (viewState.submissionSuccess && !viewState.contestId.isNullOrEmpty()) {
            navController.navigate(
                resId = R.id.navigation_from_contest_create_to_contest_details,
                args = bundleOf("contestId" to viewState.contestId),
                // The form leaves the back stack: Back from the details would show it, and it would open them again.
                navOptions = NavOptions.Builder().setPopUpTo(R.id.navigation_community_create_contest, true).build()
            )
        }
    }
    MelbetraTheme(false) {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopStart
            ) {
                // The Box stacks its children in order, so the back button, the submitting panel
                // and the dialog are drawn over the form.
                ContestCreateView(navController)
                BackButton()
                // initialOffsetY = { it } starts the panel one full height of its own below its
                // place, so it slides up from the bottom while submitting is true.
                AnimatedVisibility(
                    visible = viewState.submitting,
                    enter = slideInVertically(
                        initialOffsetY = { it }
                    )
                ) {
                    Box(modifier = Modifier.fillMaxSize())
                }
                // Shown as long as submissionFailed is set in state. If no message comes from the
                // view model, the generic failure string is used, and dismissing hands control
                // back through clearSubmission.
                StyledDialog(
                    visible = viewState.submissionFailed,
                    title = R.string.contest_create_submit_failed_title,
                    message = viewState.submissionFailedMessage
                        ?: R.string.contest_create_submit_failed_message,
                    onDismiss = {
                        viewModel.clearSubmission()
                    }
                )
            }
        }
    }
}

/**
 * Owns every form field as local remembered state and reads only species data, premium status and
 * the submitting flag from the view model. Picker, dialog, sheet and button callbacks write these
 * states. A LaunchedEffect turns them into submitEnabled, and handleSubmit passes them all to
 * submitContest.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun ContestCreateView(
    navController: NavController,
) {
    val viewModel = viewModel<ContestCreateViewModel>()
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // Kept as its own state and written only by the effect below, not computed inline during
    // composition.
    val submitEnabled = remember { mutableStateOf(false) }
    val imageUri = remember { mutableStateOf<Uri?>(null) }
    val contestTitle = remember { mutableStateOf("") }
    val contestDescription = remember { mutableStateOf("") }
    // allSpecies and customSpecies are switched as a pair by the ContestClasses callbacks, so one
    // is always true while the other is false.
    val allSpecies = remember { mutableStateOf(true) }
    val customSpecies = remember { mutableStateOf(false) }
    // The weight and length flags toggle independently. Submission needs at least one of them on,
    // and weight starts on.
    val weightUnit = remember { mutableStateOf(true) }
    val lengthUnit = remember { mutableStateOf(false) }
    val extraClass = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    // The range starts at the current time and ends 7 × 24 × 3600 × 1000 = 604800000 ms later, so
    // both ends are non-null from the first frame.
    val datePickerState =
        rememberDateRangePickerState(
            initialSelectedStartDateMillis = Date().time,
            initialSelectedEndDateMillis = Date().time + 604800000L, // 7 days from now
            initialDisplayMode = DisplayMode.Picker
        )
    // Set while the media picker is open so it isn't launched twice
    val isPickingImage = remember { mutableStateOf(false) }
    // The picker returns null when the user backs out. The earlier image is then kept, but the
    // flag is still cleared so the picker can be opened again.
    val pickMedia =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                imageUri.value = uri
            }
            isPickingImage.value = false
        }

    // Any change to one of these keys restarts the effect and recomputes submitEnabled. extraClass
    // is not a key because it plays no part in the check.
    LaunchedEffect(
        imageUri.value,
        contestTitle.value,
        contestDescription.value,
        datePickerState.selectedStartDateMillis,
        datePickerState.selectedEndDateMillis,
        allSpecies.value,
        customSpecies.value,
        weightUnit.value,
        lengthUnit.value,
        viewState.selectedSpecies,
        viewState.submitting
    ) {
        // Example: an image, title "A", description "B", both dates, weight on, all species and
        // not submitting gives true. Switching to custom species with an empty selectedSpecies
        // gives false until one species is picked. The non-null assertions in handleSubmit depend
        // on this check.
        submitEnabled.value =
            !viewState.submitting && imageUri.value != null && contestTitle.value.isNotEmpty() &&
                    contestDescription.value.isNotEmpty() && datePickerState.selectedStartDateMillis != null &&
                    datePickerState.selectedEndDateMillis != null && (weightUnit.value || lengthUnit.value)
                    && (allSpecies.value || (customSpecies.value && viewState.selectedSpecies.isNotEmpty()))
    }
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes show() open the species sheet straight to full height. The
    // sheet's selection clicks go to the view model, and the resulting selectedSpecies flows back
    // into the submit check.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val snackbarHostState = remember { SnackbarHostState() }
    SpeciesFilterSheetContent(
        sheetState = sheetState,
        species = viewState.species,
        selectedSpecies = viewState.selectedSpecies,
        hasPremium = viewState.hasPremium,
        allSpeciesIsSelected = viewState.hasSelectedAllSpecies,
        handleOnPremiumClick = {
            navController.navigate(R.id.navigation_to_purchase)
        },
        handleSelectAllOnClick = {
            viewModel.toggleSelectAllSpecies()
        },
        handleSpeciesOnClick = { viewModel.toggleSelectedSpecies(it) }
    )
    // A second scope tied to this composition, used only to show the snackbar from the dialog's
    // confirm button.
    val snackbarScope = rememberCoroutineScope()
    // The dialog is composed only while the flag is set, so the remembered derived state below is
    // created anew each time it opens.
    if (showDatePicker.value) {
        val isDateRangeValid = remember {
            derivedStateOf {
                // While a range is being picked, the end is null after the first tap. The derived
                // state keeps OK disabled until both ends are chosen.
                datePickerState.selectedStartDateMillis != null && datePickerState.selectedEndDateMillis != null
            }
        }
        DatePickerDialog(
            onDismissRequest = {
                showDatePicker.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDatePicker.value = false
                        snackbarScope.launch {
                            // Shows the two ends as raw millisecond numbers, not in the formatted
                            // form the date fields use.
                            snackbarHostState.showSnackbar(
                                "${datePickerState.selectedStartDateMillis} - ${datePickerState.selectedEndDateMillis}"
                            )
                        }
                    },
                    enabled = isDateRangeValid.value,
                    content = {
                        Text("OK")
                    }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDatePicker.value = false
                    },
                    content = {
                        Text("Cancel")
                    }
                )
            },
        ) {
            // The picker writes straight into datePickerState. The date fields and the submit
            // check therefore see each tap at once, and Cancel only closes the dialog without
            // undoing the choice.
            DateRangePicker(
                modifier = Modifier.padding(16.dp),
                state = datePickerState,
                title = {
                    Text("Select date range")
                },
                showModeToggle = false,
                colors = DatePickerDefaults.colors(containerColor = MaterialTheme.colorScheme.inversePrimary)
            )
        }
    }

    // A local function that captures the remembered states. It returns early while a pick is in
    // progress, and the result callback above clears the flag.
    fun handleSelectImage() {
        if (isPickingImage.value) {
            return
        }
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        isPickingImage.value = true
    }

    // The non-null assertions hold only because the button is enabled when image and both dates
    // are set. The argument order must match submitContest's parameters, with selectedSpecies
    // placed before the two unit flags.
    fun handleSubmit() {
        viewModel.submitContest(
            imageUri.value!!,
            contestTitle.value,
            contestDescription.value,
            datePickerState.selectedStartDateMillis!!,
            datePickerState.selectedEndDateMillis!!,
            allSpecies.value,
            customSpecies.value,
            viewState.selectedSpecies,
            weightUnit.value,
            lengthUnit.value,
            extraClass.value
        )
    }

    // The Surface stacks its content, so the submit Box below is laid over the scrolling Column
    // and pinned to the bottom.
    Surface {
        // The 80 dp bottom padding plus the 58 dp spacer at the end let the last controls scroll
        // clear of the overlaid Submit button.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.spacedBy(space = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box {
                // When an image is chosen, it shows as a dimmed banner with a small tappable copy
                // that reopens the picker. Without one, a logo on gray is shown with an add-photo
                // button.
                if (imageUri.value != null) {
                    GlideImage(
                        model = imageUri.value!!,
                        contentDescription = stringResource(id = R.string.group_create_select_banner_image),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp),
                        contentScale = ContentScale.FillWidth
                    )
                    // A 50% black layer over the banner, so the thumbnail drawn after it stands
                    // out.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .background(Color.Black.copy(alpha = 0.5f))
                    )
                    // 90 dp minus 16 dp of padding on each side leaves a 58 dp image in the
                    // bottom-start corner. Because clickable comes after padding, the tap area is
                    // that inner square.
                    GlideImage(
                        model = imageUri.value,
                        contentDescription = stringResource(id = R.string.group_create_select_banner_image),
                        modifier = Modifier
                            .size(90.dp)
                            .padding(16.dp)
                            .align(Alignment.BottomStart)
                            .clickable { handleSelectImage() }
                            .clip(MaterialTheme.shapes.large),
                        contentScale = ContentScale.FillHeight
                    )
                } else {
                    GlideImage(
                        model = R.drawable.ic_fiskher_logo,
                        contentDescription = stringResource(id = R.string.group_create_select_banner_image),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .background(Color.Gray),
                        contentScale = ContentScale.Fit
                    )
                    // Uses the same 90 dp box and 16 dp padding as the thumbnail, so the add
                    // button sits where the thumbnail will appear.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .size(90.dp)
                            .padding(16.dp)
                            .clickable {
                                handleSelectImage()
                            }
                            .clip(MaterialTheme.shapes.large)
                            .background(Color.White.copy(alpha = 0.75f))
                    ) {
                        GlideImage(
                            model = R.drawable.ic_24_add_photo,
                            contentDescription = stringResource(id = R.string.group_create_select_banner_image),
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.Center),
                            contentScale = ContentScale.FillHeight,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(space = 16.dp)
            ) {
                TextFieldCustom(
                    value = contestTitle.value,
                    onValueChange = { contestTitle.value = it },
                    label = stringResource(id = R.string.contest_create_title_label),
                )
                TextFieldCustom(
                    value = contestDescription.value,
                    onValueChange = { contestDescription.value = it },
                    label = stringResource(id = R.string.contest_create_description_label),
                    minLines = 3
                )
                // Each date field gets weight 1f, so the two split the row's width equally.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .clickable { showDatePicker.value = true }
                            .weight(1f)
                    ) {
                        // An unset end gives an empty value, so the placeholder shows instead.
                        TextFieldCustom(
                            value = if (datePickerState.selectedStartDateMillis != null) Date(datePickerState.selectedStartDateMillis!!).toFormattedString() else "",
                            label = stringResource(id = R.string.contest_create_from_date_label),
                            placeholder = stringResource(id = R.string.contest_create_from_date_placeholder)
                        )
                        // Transparent overlay so taps reach the date picker instead of the text field
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .clickable { showDatePicker.value = true }
                        )
                    }
                    Box(
                        modifier = Modifier
                            .clickable { showDatePicker.value = true }
                            .weight(1f)
                    ) {
                        TextFieldCustom(
                            value = if (datePickerState.selectedEndDateMillis != null) Date(datePickerState.selectedEndDateMillis!!).toFormattedString() else "",
                            label = stringResource(id = R.string.contest_create_to_date_label),
                            placeholder = stringResource(id = R.string.contest_create_to_date_placeholder)
                        )
                        // Same tap overlay as on the start field, also opening the shared range
                        // dialog.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .clickable { showDatePicker.value = true }
                        )
                    }
                }
            }
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
            // Five positional flags and then five callbacks, in this order: all species, custom
            // species, weight, length and extra class.
            ContestClasses(
                allSpecies.value,
                customSpecies.value,
                weightUnit.value,
                lengthUnit.value,
                extraClass.value,
                {
                    allSpecies.value = true
                    customSpecies.value = false
                },
                {
                    // The sheet opens in a coroutine because show() suspends while it animates.
                    // The two flags below are set at once, before the animation ends.
                    scope.launch {
                        sheetState.show()
                    }
                    customSpecies.value = true
                    allSpecies.value = false
                },
                { weightUnit.value = !weightUnit.value },
                { lengthUnit.value = !lengthUnit.value },
                { extraClass.value = !extraClass.value }
            )
            Spacer(modifier = Modifier.height(58.dp))
        }
        // Fills the Surface and aligns to the bottom, with 80 dp of bottom padding matching the
        // Column's, so the button floats over the form.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, bottom = 80.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Button(
                onClick = {
                    handleSubmit()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = submitEnabled.value,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                Text("Submit")
            }
        }
    }
    // The host for the date-range snackbar. It sits outside the Surface with no alignment of its
    // own.
    SnackbarHost(hostState = snackbarHostState, modifier = Modifier)
}

@Preview(showBackground = true)
@Composable
fun ContestCreateViewPreview() {
    // The preview builds a standalone NavController from the context, as no navigation host is
    // attached to the preview view.
    val context = LocalContext.current
    // Remembered so recomposition of the preview does not build a new controller.
    val controller = remember { NavController(context) }
    MelbetraTheme(false) {
        ContestCreateView(controller)
    }
}
