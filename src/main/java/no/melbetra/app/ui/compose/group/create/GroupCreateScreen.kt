/*
 * Builds the Compose screen that creates a new group or edits an existing one, backed by a
 * GroupCreateViewModel built from the optional groupId. GroupCreateScreen owns the view model,
 * records the screen view, turns state flags into navigation or a failure dialog, and stacks a
 * back button and a submitting overlay over the form. GroupCreateContent reads the same state flow
 * and sends each edit (banner image, name, description, privacy, submit) back through the view
 * model's setters. Apart from a flag that guards the image picker, the form keeps no data of its
 * own. After submit, control returns through state: submitting shows the overlay, and then
 * submitSuccess or failedSubmit drives the next step.
 */
package no.melbetra.app.ui.compose.group.create

import android.net.Uri
import android.widget.Toast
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import com.bumptech.glide.integration.compose.GlideImage
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.BackButton
import no.melbetra.app.ui.compose.components.PrivatePublicChip
import no.melbetra.app.ui.compose.components.StyledDialog
import no.melbetra.app.ui.compose.components.TextFieldCustom
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.navigateToGroup
import no.melbetra.app.utils.textStyle.color

/**
 * Hosts the create/edit flow. A null or empty groupId means create mode, anything else means edit
 * mode. The view model stores the id, and the rest of the screen reads it back from there.
 */
@Composable
fun GroupCreateScreen(
    groupId: String? = null,
    navController: NavController
) {
    // viewModel() returns the existing instance for this owner if there is one, so the initializer
    // runs only on first creation. A different groupId passed on a later composition will not
    // reach an already created model.
    val model = viewModel<GroupCreateViewModel>(
        factory = viewModelFactory {
            initializer { GroupCreateViewModel(groupId) }
        }
    )
    // Collection pauses while the lifecycle is below STARTED, so state changes made while the
    // screen is stopped appear when it resumes.
    val state by model.state.collectAsStateWithLifecycle()
    val statusBarPadding = WindowInsets.statusBars
    // Local mirror of state.failedSubmit that drives the dialog's visibility; it is kept in sync
    // by the effect further down.
    val showSubmitFailed = remember { mutableStateOf(false) }

    // Keyed on Unit, so the screen is tracked once each time it enters composition, not on every
    // recomposition. An empty groupId counts as create, the same as null.
    LaunchedEffect(Unit) {
        if (!model.groupId.isNullOrEmpty()) {
            TrackUtils.trackScreen("group_edit", "GroupCreateFragment")
        } else {
            TrackUtils.trackScreen("group_create", "GroupCreateFragment")
        }
    }

    // Runs each time submitSuccess changes, and acts only when it turns true. The screen is popped
    // first, and only a new group (groupId argument null or empty) then navigates to its page,
    // using state.newGroupId.
    LaunchedEffect(state.submitSuccess) {
        if (state.submitSuccess) {
            navController.popBackStack()
            if (groupId.isNullOrEmpty()) {
                navController.navigateToGroup(state.newGroupId, true)
            }
        }
    }

    // Re-runs whenever failedSubmit changes. Dismissing the dialog calls setFailedSubmit(false),
    // and the dialog hides only once that change comes back through state to this effect.
    LaunchedEffect(state.failedSubmit) {
        showSubmitFailed.value = state.failedSubmit
    }

    MelbetraTheme(false) {
        Surface(
            // Add modifier to respect status bar
            modifier = Modifier.windowInsetsPadding(statusBarPadding)
        ) {
            // While submitting, the form behind the overlay is blurred by 4dp. On platform
            // versions without RenderEffect (before Android 12), Modifier.blur draws nothing
            // extra.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .blur(if (state.submitting) 4.dp else 0.dp)
            ) {
                GroupCreateContent(model)
            }
            // Children of the Surface are drawn in declaration order. The back button therefore
            // sits above the form, and the submitting overlay declared after it covers it, so back
            // cannot be pressed mid-submit.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                BackButton(
                    onClick = {
                        navController.popBackStack()
                    }
                )
            }
            // initialOffsetY = { it } starts the overlay one full height below its final spot. An
            // overlay 800 px tall slides up from 800 px down.
            AnimatedVisibility(
                visible = state.submitting,
                enter = slideInVertically(
                    initialOffsetY = { it }
                )
            ) {
                Column(
                    modifier = Modifier
                        // Swallows clicks so the content below can't be used while submitting
                        .clickable(
                            onClick = {}
                        )
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.5f)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )
                    // The wording follows the mode: updating for an existing group, creating for a
                    // new one.
                    Text(
                        text = if (!model.groupId.isNullOrEmpty()) stringResource(R.string.progress_group_updating)
                            else stringResource(R.string.group_create_submitting_group),
                        style = MaterialTheme.typography.bodyMedium.color(MaterialTheme.colorScheme.onSurface)
                    )
                }
            }
            // failedSubmitMessage is an optional string resource id; when it is null, the generic
            // failure message is shown.
            StyledDialog(
                visible = showSubmitFailed.value,
                title = R.string.group_create_submit_failed_title,
                message = state.failedSubmitMessage ?: R.string.group_create_submit_failed_message,
                onDismiss = { model.setFailedSubmit(false) }
            )
        }
    }
}

/**
 * Renders the editable form and the submit button. Every user change goes to the view model, and
 * the UI redraws from the state it emits back.
 */
@Composable
fun GroupCreateContent(
    viewModel: GroupCreateViewModel,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Set when the picker is launched and cleared when a result arrives. This stops repeated taps
    // from opening a second picker before the first returns.
    var isPickingImage by remember { mutableStateOf(false) }
    // A null uri means the user closed the picker without choosing, so the current image is kept.
    // The guard flag is cleared in both cases.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri: Uri? ->
            if (uri != null) {
                viewModel.setImageUri(uri)
            }
            isPickingImage = false
        }
    )
    Surface {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Box(contentAlignment = Alignment.TopStart) {
                // A newly picked image wins over the group's stored image. Any exception thrown
                // while parsing the stored URL becomes null, which falls through to the
                // placeholder branch.
                val uri = state.imageUri ?: try {
                    Uri.parse(state.group?.image?.url)
                } catch (e: Exception) {
                    null
                }
                // With an image, the banner is drawn full width and 180dp high, then darkened by a
                // 50% black scrim. The same image is repeated as a thumbnail at the bottom start,
                // and the thumbnail acts as the picker button.
                if (uri != null) {
                    // Loaded banner
                    GlideImage(
                        model = uri,
                        contentDescription = stringResource(R.string.group_create_select_banner_image),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp),
                        contentScale = ContentScale.FillWidth
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .background(Color.Black.copy(alpha = 0.5f))
                    )
                    // The 16dp padding inside the 90dp size leaves a 58x58dp image. Because
                    // clickable comes after padding, only that inner 58dp area responds to taps.
                    GlideImage(
                        model = uri,
                        contentDescription = stringResource(R.string.group_create_select_banner_image),
                        modifier = Modifier
                            .size(90.dp)
                            .padding(16.dp)
                            .align(Alignment.BottomStart)
                            .clickable {
                                if (!isPickingImage) {
                                    launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                                    isPickingImage = true
                                }
                            }
                            .clip(MaterialTheme.shapes.large),
                        contentScale = ContentScale.FillHeight
                    )
                } else {
                    // With no image, a gray banner shows the app logo scaled to fit, so the header
                    // keeps the same 180dp height.
                    GlideImage(
                        model = R.drawable.ic_fiskher_logo,
                        contentDescription = stringResource(R.string.group_create_select_banner_image),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .background(Color.Gray),
                        contentScale = ContentScale.Fit
                    )
                    // Placeholder picker button: the same 90dp box with 16dp padding and the same
                    // launch guard, shown as a translucent white tile with an add-photo icon.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .size(90.dp)
                            .padding(16.dp)
                            .clickable {
                                if (!isPickingImage) {
                                    launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                                    isPickingImage = true
                                }
                            }
                            .clip(MaterialTheme.shapes.large)
                            .background(Color.White.copy(alpha = 0.75f)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        GlideImage(
                            model = R.drawable.ic_24_add_photo,
                            contentDescription = stringResource(R.string.group_create_select_banner_image),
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
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Any edit that would make the name longer than 40 characters is dropped whole,
                // and a toast is shown instead. Pasting 5 characters into a 38-character name
                // gives 43, so nothing from the paste is kept.
                TextFieldCustom(
                    value = state.groupName ?: "",
                    label = stringResource(R.string.group_create_group_name_label),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    onValueChange = {
                        if (it.length <= 40) {
                            viewModel.setName(it)
                        } else {
                            Toast.makeText(
                                context,
                                context.getString(R.string.text_max_length, 40.toString()),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                )
                // Unlike the name, the description gets no length check here; every change is
                // passed straight to the view model.
                TextFieldCustom(
                    value = state.groupDescription ?: "",
                    label = stringResource(R.string.label_description),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    maxLines = 3,
                    onValueChange = {
                        viewModel.setDescription(it)
                    }
                )

                Text(
                    text = stringResource(R.string.group_create_group_privacy_settings),
                    style = MaterialTheme.typography.titleMedium.color(MaterialTheme.typography.bodySmall.color)
                )
                // Public option. Tapping the row calls setIsPublic only when the group is
                // currently private, so tapping the row that is already selected sends nothing.
                // The radio button sets true directly.
                Column {
                    PrivatePublicChip(isPublic = true)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                if (!state.isPublic) {
                                    viewModel.setIsPublic(!state.isPublic)
                                }
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.group_create_group_privacy_public_description),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodySmall
                        )
                        RadioButton(
                            selected = state.isPublic,
                            onClick = {
                                viewModel.setIsPublic(true)
                            }
                        )
                    }
                }
                // Private option, mirroring the public one: the row flips only when the group is
                // currently public, and the radio sets false directly. An 8dp spacer separates the
                // chip from the row here.
                Column {
                    PrivatePublicChip(isPublic = false)
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                 if (state.isPublic) {
                                     viewModel.setIsPublic(!state.isPublic)
                                 }
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.group_create_group_privacy_private_description),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodySmall
                        )
                        RadioButton(
                            selected = !state.isPublic,
                            onClick = {
                                viewModel.setIsPublic(false)
                            }
                        )
                    }
                }
            }
        }
        // The button sits in a full-size box aligned to the bottom, so it floats over the lower
        // part of the form rather than following it. validate() is called on each recomposition,
        // and changes in the collected state cause those recompositions. The enabled flag
        // therefore tracks edits only as far as validate reads that state.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = {
                    viewModel.submit()
                },
                enabled = viewModel.validate(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                // The label uses the view model's groupId, the same value that chooses between the
                // edit and create texts elsewhere.
                Text(
                    text = stringResource(
                        if (!viewModel.groupId.isNullOrEmpty()) R.string.group_edit_update_button
                        else R.string.group_create_submit_button
                    ),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
