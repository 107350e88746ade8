/*
 * Builds a search screen for finding users and shows the results as a followable list. A
 * Hilt-provided FindUserViewModel exposes one state object, and that state drives the spinner, the
 * "no results" and "suggested users" labels, the result rows and the refine hint. A submitted
 * query goes through handleOnSearch, which saves it to prefs and then either clears the results or
 * asks the model to query users. Tapping a row opens user details through the nav graph. Tapping
 * follow starts a coroutine that waits for the follow result on the IO dispatcher and shows a
 * toast if it fails.
 */
package no.melbetra.app.ui.compose.search

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Image
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.ClickableUserProfile
import no.melbetra.app.ui.compose.components.SearchBar

/**
 * Entry composable for the screen, where socialType only picks the starting query and the search
 * bar label. Every search goes through handleOnSearch, so the results are always user results,
 * whatever the type.
 */
@Composable
fun SearchScreen(
    socialType: SocialAdapter.Type,
    navController: NavController
) {
    // collectAsStateWithLifecycle collects the state only while the lifecycle is at least STARTED,
    // so findState can go stale while the screen is in the background and then catches up on
    // return.
    val model: FindUserViewModel = hiltViewModel()
    val findState by model.state.collectAsStateWithLifecycle()
    // This scope is tied to this composition, so a follow coroutine launched from a row is
    // cancelled if SearchScreen leaves composition before followUser returns.
    val scope = rememberCoroutineScope()

    // The starting text is chosen once, because remember has no key. Only User restores the saved
    // query, and the others start empty. SearchBar gets this MutableState itself, so typing writes
    // straight into it.
    val searchText = remember { mutableStateOf(
        when (socialType) {
            SocialAdapter.Type.Group -> ""
            SocialAdapter.Type.Contest -> ""
            SocialAdapter.Type.User -> prefs.lastUserSearchQuery
        }
    ) }

    // Runs again each time suggestedUsers changes. Results are cleared only if no query is saved
    // and the results are already empty, so a restored query keeps its results. The check reads
    // the saved user query even for Group and Contest.
    LaunchedEffect(findState.suggestedUsers) {
        if (prefs.lastUserSearchQuery.isEmpty() && findState.searchResults.isEmpty()) {
            model.clearSearchResults()
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(Modifier.fillMaxWidth()) {
                SearchBar(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .align(Alignment.CenterStart),
                    query = searchText,
                    label = when (socialType) {
                        SocialAdapter.Type.Group -> stringResource(id = R.string.group_search_label)
                        SocialAdapter.Type.Contest -> stringResource(id = R.string.label_search)
                        SocialAdapter.Type.User -> stringResource(id = R.string.label_search_for_users)
                    },
                    onSearch = {
                        handleOnSearch(model, it)
                    }
                )

                // The spinner sits in the same Box as the search bar, aligned to its right end, so
                // it overlays the bar instead of taking its own row.
                if (findState.loading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 24.dp, top = 8.dp)
                            .size(24.dp),
                        color = colorResource(id = R.color.orange_main)
                    )
                }
            }

            // Depends only on the model state, so the label also shows before any search has run.
            // With empty text it can appear together with the suggested-users heading below.
            AnimatedVisibility(
                visible = findState.searchResults.isEmpty() && !findState.loading,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.5f)
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.label_search_no_results),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Uses the local text rather than the saved query, so the heading appears as soon as
            // the field is cleared, even before a search is submitted.
            AnimatedVisibility(
                visible = searchText.value.isEmpty() && !findState.loading,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.label_suggested_users),
                        style = MaterialTheme.typography.headlineSmall,
                        modifier = Modifier.padding(16.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Rows are drawn in the order of searchResults and have no key, so LazyColumn tracks
            // each row by its position.
            LazyColumn {
                items(findState.searchResults) { result ->
                    UserResultItem(
                        user = result.user,
                        isFollowing = result.isFollowing,
                        onFollowClick = {
                            handleFollowUser(scope, model, navController, it)
                        },
                        onProfileClick = {
                            onProfileClick(navController, it)
                        }
                    )
                }

                // The footer item is always in the list, but its content is animated in only at 8
                // or more results. For example, 7 results keep the refine hint hidden, and 8 show
                // it.
                item {
                    AnimatedVisibility(
                        visible = findState.searchResults.size >= 8
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.label_search_refine),
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The query is saved before anything else, and an empty query is saved too. An empty submit
 * therefore both clears the results and makes the next User search screen start blank. Any
 * non-empty text, including whitespace, is sent to queryUsers.
 */
private fun handleOnSearch(
    model: FindUserViewModel,
    it: String
) {
    prefs.lastUserSearchQuery = it

    if (it.isEmpty()) {
        model.clearSearchResults()
    } else {
        model.queryUsers(it)
    }
}

/**
 * A null or empty id does nothing. Otherwise the generated nav-graph action carries the id to the
 * user details destination.
 */
private fun onProfileClick(
    navController: NavController,
    it: String?
) {
    if (!it.isNullOrEmpty()) {
        val action = MainNavGraphDirections.actionToUserDetails(it)
        navController.navigate(action)
    }
}

/**
 * Ignores null or empty ids. The followUser(...).get() call runs on the IO dispatcher, which keeps
 * it off the main thread. Only a false result gives feedback, and success shows nothing here; the
 * row's follow button hides only once the model state marks the user as followed.
 */
private fun handleFollowUser(
    scope: CoroutineScope,
    model: FindUserViewModel,
    navController: NavController,
    it: String?
) {
    if (!it.isNullOrEmpty()) {
        scope.launch(Dispatchers.IO) {
            val result = model.followUser(it).get()
            if (!result) {
                // Toasts need a thread with a Looper
                withContext(Dispatchers.Main) {
                    // Uses the NavController's context, so the helper needs no separate Context
                    // parameter.
                    Toast.makeText(
                        navController.context,
                        R.string.validation_error_1000_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

/**
 * Renders one result row. The whole row and the profile part both report user.id, which may be
 * null, so the callbacks must handle null. onProfileClick defaults to doing nothing.
 */
@Composable
fun UserResultItem(
    user: DisplayUser,
    isFollowing: Boolean = false,
    onFollowClick: (String?) -> Unit,
    onProfileClick: (String?) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onProfileClick(user.id)
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the profile the space left after the follow button, which keeps the
        // button at the row's end. The profile has its own onClick, so taps on it report the id
        // through that handler as well as the row's.
        ClickableUserProfile(
            user = user,
            modifier = Modifier
                .width(120.dp)
                .weight(1f),
            onClick = {
                onProfileClick(user.id)
            }
        )

        // The button's visibility follows isFollowing as passed in. Clicking does not hide it
        // locally; it disappears only when the caller recomposes with isFollowing set to true.
        AnimatedVisibility(
            visible = !isFollowing
        ) {
            Button(
                onClick = { onFollowClick(user.id) },
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = colorResource(id = R.color.orange_main)
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                border = BorderStroke(
                    1.dp,
                    colorResource(id = R.color.orange_main)
                ),
            ) {
                Text(
                    text = stringResource(id = R.string.btn_follow),
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Preview of one unfollowed row, rendered in light and dark. Both click callbacks only write the
 * clicked id into local state, so no navigation or view model is involved.
 */
@PreviewLightDark
@Composable
fun UserResultItemPreview() {
    val state = remember { mutableStateOf<String?>("") }
    MelbetraTheme(false) {
        Scaffold { padding ->
            Column(
                modifier = Modifier.padding(padding),
                horizontalAlignment = Alignment.Start
            ) {
                UserResultItem(
                    user = DisplayUser(
                        id = "1",
                        firstName = "John",
                        lastName = "Doe",
                        userName = "johnDoe",
                        image = Image(
                            url = "https://www.w3schools.com/howto/img_avatar.png"
                        )
                    ),
                    isFollowing = false,
                    onFollowClick = {
                        state.value = it
                    },
                    onProfileClick = {
                        state.value = it
                    }
                )
            }
        }
    }
}
