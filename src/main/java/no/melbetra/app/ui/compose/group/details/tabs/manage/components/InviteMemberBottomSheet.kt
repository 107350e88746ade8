/*
 * Shows a bottom sheet where the user searches for people and invites them to a group or contest,
 * with a role for each. InviteBottomSheet gets an InviteMembersViewModel, collects its state and
 * pushes the social id, type and any existing invites into it. Queries from the search bar go
 * through handleOnSearch, and the results are drawn in a lazy list. The send button runs
 * handleSendInvites, which waits for the view model's result away from the main thread and clears
 * and hides the sheet only on success. UserResultItem and RoleDropDownMenu draw one result row and
 * report role and checkbox changes upward through callbacks.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter.Role
import no.melbetra.app.data.adapters.SocialAdapter.Status
import no.melbetra.app.data.adapters.SocialAdapter.Type
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.ClickableUserProfile
import no.melbetra.app.ui.compose.components.SearchBar
import no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel
import no.melbetra.app.utils.composable.BottomSheet

/**
 * The view model owns the search results, loading flag and chosen invites, and this function only
 * reads them from inviteState. The query text is the one piece of state kept here, in a
 * MutableState that is handed to both the search bar and handleSendInvites.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteBottomSheet(
    sheetState: SheetState,
    socialId: String,
    invites: Map<DisplayUser, Invitation.Invite>,
    socialType: Type,
) {
    val viewModel = hiltViewModel<InviteMembersViewModel>()
    val inviteState by viewModel.state.collectAsStateWithLifecycle()
    // Navigation's View.findNavController walks up from the hosting view and throws
    // IllegalStateException if no NavController is set on it or any parent.
    val controller = LocalView.current.findNavController()
    val scope = rememberCoroutineScope()

    // The query lives in this composable rather than in the view model, so handleSendInvites can
    // empty the search field after a successful send.
    val query = remember { mutableStateOf("") }

    // SideEffect runs after every successful composition, so init gets the current socialId and
    // socialType on each recomposition, not just the first.
    SideEffect {
        viewModel.init(socialId, socialType)
    }

    // Keyed on the invites themselves, so the effect reruns when any entry changes, not only the
    // count.
    LaunchedEffect(invites) {
        // Takes a snapshot of the invites only; the DisplayUser keys are dropped. An empty map
        // goes to clearExistingInvites instead of passing an empty list to setExistingInvites.
        val list = invites.values.toList()

        if (list.isNotEmpty()) {
            viewModel.setExistingInvites(list)
        } else {
            viewModel.clearExistingInvites()
        }
    }

    BottomSheet(
        sheetState = sheetState
    ) {
        Surface(Modifier.fillMaxSize()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = when (socialType) {
                            Type.Group -> stringResource(id = R.string.title_invite_members)
                            Type.Contest -> stringResource(id = R.string.title_invite_participants)
                            // A plain user has no invite title, so the header row is left with
                            // empty text.
                            Type.User -> ""
                        }
                    )
                }
                SearchBar(
                    Modifier.padding(horizontal = 8.dp),
                    query,
                    label = stringResource(id = R.string.label_search_for_users),
                    onSearch = {
                        handleOnSearch(viewModel, it)
                    }
                )
                HorizontalDivider(Modifier.padding(horizontal = 8.dp))
                // The no-results text is tied only to an empty, non-loading state. It therefore
                // also shows before any search has been made, and after handleOnSearch clears the
                // results.
                AnimatedVisibility(
                    visible = inviteState.searchResults.isEmpty() && !inviteState.loading,
                    content = noResultsText
                )
                AnimatedVisibility(
                    visible = inviteState.loading,
                    content = loadingIndicator
                )
                LazyColumn {
                    // Built once each time the list content runs, from the current results. Each
                    // row index i is then drawn by invoking this content with that index.
                    val itemContent = InviteResultItemContent(inviteState.searchResults, socialType, controller, viewModel)
                    items(inviteState.searchResults.size) { i ->
                        with(itemContent) { invoke(i) }
                    }
                    item {
                        // The trailing logo item appears only when there are at least 8 results,
                        // for example 8 or 12 but not 7.
                        AnimatedVisibility(
                            visible = inviteState.searchResults.size >= 8,
                            content = bottomLogo
                        )
                    }
                }
            }
            // This Box is drawn over the column in the same full-size Surface, so the send button
            // stays pinned to the bottom however long the result list is.
            Box(Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Enabled only while the view model holds at least one chosen invite. Clicking
                    // it starts handleSendInvites in the composition's coroutine scope, so the
                    // work is cancelled if the sheet leaves composition.
                    Button(
                        onClick = {
                            handleSendInvites(scope, viewModel, query, sheetState)
                        },
                        modifier = Modifier.padding(16.dp),
                        enabled = inviteState.invites.isNotEmpty(),
                        content = sendInvitesLabel
                    )
                }
            }
        }
    }
}

/**
 * An empty query clears the results instead of searching. For example, "" calls clearSearchResults
 * and "an" calls searchForUsers("an"). The text is not trimmed, so a query of two spaces is still
 * searched.
 */
private fun handleOnSearch(
    model: InviteMembersViewModel,
    query: String
) {
    if (query.isEmpty()) {
        model.clearSearchResults(); return
    }
    model.searchForUsers(query)
}

/**
 * The opt-in is needed because SheetState belongs to Material 3's experimental API.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun handleSendInvites(
    scope: CoroutineScope,
    model: InviteMembersViewModel,
    query: MutableState<String>,
    sheetState: SheetState
) {
    // The get() on the result of sendInvites runs on Dispatchers.IO so it is never made on the main
    // thread. When the result is false, the results, the query and the sheet are all left as they
    // are, so the user can retry.
    scope.launch {
        // get() blocks the IO thread until the view model's result is ready. The coroutine resumes
        // with that boolean after the wait.
        val sent = withContext(Dispatchers.IO) { model.sendInvites().get() }
        if (sent) {
            model.clearSearchResults()
            query.value = ""
            // hide is a suspend call, so it comes last. The results and query are already empty by
            // the time the sheet animates away.
            sheetState.hide()
        }
    }
}

/**
 * The row keeps no state of its own. The caller supplies checked, defaultRole and inviteStatus,
 * and gets changes back through onChange as (user id, which may be null, role, checked).
 */
@Composable
fun UserResultItem(
    user: DisplayUser,
    defaultRole: Role = Role.Member,
    socialType: Type = Type.Group,
    checked: Boolean = false,
    inviteStatus: Status = Status.None,
    onUserProfileClicked: (String) -> Unit = { /*NOOP*/ },
    onChange: (String?, Role, Boolean) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ClickableUserProfile(
            user, modifier = Modifier
                .width(120.dp)
                .weight(weight = 1f)
        ) {
            val id = user.id
            // A null or empty id never reaches onUserProfileClicked, so a click on a user without
            // an id does nothing.
            if (!id.isNullOrEmpty()) onUserProfileClicked(id)
        }
        // Pending shows the invited label with a shield icon for Admin and the members icon
        // otherwise. None shows the role menu and checkbox. Any other status shows neither block.
        AnimatedVisibility(
            visible = inviteStatus == Status.Pending
        ) {
            Row(
                Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Invited", style = MaterialTheme.typography.bodySmall)
                Icon(
                    painterResource(
                        id = if (defaultRole == Role.Admin) R.drawable.ic_24_shield
                        else R.drawable.ic_24_members
                    ),
                    null
                )
            }
        }
        AnimatedVisibility(
            visible = inviteStatus == Status.None
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // mapOf keeps insertion order, so the first entry, which RoleDropDownMenu selects
                // at the start, is Member for a group and Participant for any other type. Both use
                // the members icon, and Admin comes second.
                RoleDropDownMenu(
                    stringResource(id = R.string.label_role),
                    mapOf(
                        (if (socialType == Type.Group) Role.Member to R.drawable.ic_24_members
                        else Role.Participant to R.drawable.ic_24_members),
                        Role.Admin to R.drawable.ic_24_shield
                    )
                ) {
                    // A menu choice reports the new role together with the current checked value.
                    // The checkbox below reports defaultRole with the new checked value, so a role
                    // picked in the menu reaches the caller only through this call.
                    onChange(user.id, it, checked)
                }
                Checkbox(
                    checked = checked,
                    onCheckedChange = {
                        onChange(user.id, defaultRole, it)
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.colorScheme.primary,
                        uncheckedColor = Color.Gray,
                        checkmarkColor = Color.White
                    )
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoleDropDownMenu(
    label: String,
    options: Map<Role, Int>,
    modifier: Modifier = Modifier,
    onSelectionChange: (Role) -> Unit
) {
    // Both values are remembered without keys. A new options map passed later does not reset the
    // current selection or the menu's open state.
    var expanded by remember { mutableStateOf(false) }
    // entries.first() throws NoSuchElementException when options is empty, so at least one role
    // must be passed in.
    var selected by remember { mutableStateOf(options.entries.first()) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        },
        modifier = modifier
    ) {
        // The field is read-only and its change handler does nothing. It only shows the enum name
        // of the current selection and acts as the menu's anchor.
        TextField(
            // The value of TextField should be selected option text
            value = selected.key.name,
            onValueChange = { },
            // This props will disable soft keyboard showing up for the TextField
            modifier = Modifier
                .width(140.dp)
                .menuAnchor(MenuAnchorType.PrimaryNotEditable, true),
            readOnly = true,
            trailingIcon = {
                Icon(
                    imageVector =
                    if (expanded) ImageVector.vectorResource(R.drawable.ic_keyboard_arrow_up_24)
                    else ImageVector.vectorResource(R.drawable.ic_keyboard_arrow_down_24),
                    "Dropdown"
                )
            },
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.secondary,
            )
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) {
            // this a column scope
            // all the items are added vertically
            options.entries.forEach { item ->
                DropdownMenuItem(
                    text = { Text(text = item.key.name) },
                    onClick = {
                        selected = item
                        // notify callback change
                        onSelectionChange(selected.key)
                        expanded = false

                    },
                    modifier = Modifier.fillMaxWidth(),
                    leadingIcon = { Icon(painterResource(item.value), null) }
                )
            }
        }
    }
}


/**
 * Drives UserResultItem from local state. The callback writes the role and checked values back
 * into remembered state, so the row redraws with the caller-owned values exactly as it would in
 * the sheet.
 */
@Composable
fun UserResultItemPreview() {

    val typeState = remember {
        mutableStateOf(Type.Group)
    }

    val roleState = remember {
        mutableStateOf(Role.Member)
    }

    val checkedState = remember {
        mutableStateOf(false)
    }

    MelbetraTheme(false) {
        Scaffold { internalPadding ->
            Column(
                Modifier.padding(internalPadding),
                horizontalAlignment = Alignment.Start
            ) {
                UserResultItem(
                    user = DisplayUser(
                        "1",
                        firstName = "John",
                        lastName = "Doe",
                        userName = "johnDoe",
                        image = Image("https://www.w3schools.com/howto/img_avatar.png", "")
                    ),
                    defaultRole = roleState.value,
                    socialType = typeState.value,
                    checked = checkedState.value
                ) { _, role, isChecked ->
                    roleState.value = role
                    // The user id in the callback is ignored here, because there is only one row.
                    checkedState.value = isChecked
                }
            }
        }
    }
}

@Composable
private fun SearchResultItem(
    searchResult: Any?,
    socialType: Type,
    controller: NavController,
    model: InviteMembersViewModel
) {

}
