/*
 * Exercises the community feed, post, comment and profile-feed view models against the seeded
 * local backend. Most tests call the view models directly and then check their state flows or the
 * documents written under social/ and contests/. Every test seeds with startCommunity and builds
 * its models from repository() and db(). tearDown stops the backend afterwards; several tests also
 * stop it mid-test to force a failed send, and one restarts it. Posts are fetched through post,
 * and progress is awaited with waitFor conditions over the models' state.
 */
package no.melbetra.app.ui.compose.community

import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.storage.FirebaseStorage
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import java.time.Instant
import java.util.Date
import localbackend.LocalBackend
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Post
import no.melbetra.app.di.AppModule
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.next
import no.melbetra.app.ui.community.post.CommunityPostViewModel
import no.melbetra.app.ui.community.post.PostAction
import no.melbetra.app.ui.compose.community.tabs.feed.FeedViewModel
import no.melbetra.app.ui.compose.components.PostsListFeed
import no.melbetra.app.ui.compose.post.create.GroupPostCreateViewModel
import no.melbetra.app.ui.compose.post.details.PostDetailsViewModel
import no.melbetra.app.ui.compose.post.edit.PostEditViewModel
import no.melbetra.app.ui.compose.profile.PrivateProfileFeedViewModel
import no.melbetra.app.ui.compose.profile.shared.PublicProfileFeedViewModel
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 32-38: the public feed, likes, comments, viewing, creating, editing and deleting posts; the profiles' post feeds (40, 52). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedAndPostsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * Splits a path into group and post ids: "social/000_default_public_id/posts/p05" gives
     * "000_default_public_id" at index 1 and "p05" after the last slash. A failure in the call
     * comes back out of await's result.get() wrapped in an ExecutionException.
     */
    private fun post(path: String): Post = await {
        PostDataSource(db()).getPostById(path.split("/")[1], path.substringAfterLast("/"))
    }

    @Test
    fun theFeedPagesTenPublicPostsAtATimeNewestFirst() {
        startCommunity()
        val feed = FeedViewModel(repository(), db())
        feed.init(emptyList())
        // Both conditions must hold, so the list is not read while a page is still loading.
        waitFor("the first page") { feed.posts.value.size == 10 && !feed.feedState.value.isLoading }
        // (12 downTo 3) formatted with %02d gives p12, p11 and so on down to p03: the ten newest
        // public posts, newest first.
        assertEquals((12 downTo 3).map { "p%02d".format(it) }, feed.posts.value.map { it.post.id })
        feed.loadPosts()
        // The second page is appended after the first ten. The seed leaves two more public posts,
        // so the size stops at 12.
        waitFor("the second page") { feed.posts.value.size == 12 }
        // The non-public post never shows.
        assertEquals(listOf("p02", "p01"), feed.posts.value.drop(10).map { it.post.id })
    }

    /** Kari (u2) publishes a post newer than all seeded ones. */
    private fun newPostOfKari() = db().document("social/000_default_public_id/posts/p13")
        .set(mapOf("user" to mapOf("userId" to "u2"), "isPublic" to true, "created" to Date(), "description" to "post 13"))

    @Test
    fun aNewPostKeepsPageOnesOldestInAPublicProfileFeedAndPagingStopsAtTheEnd() {
        startCommunity()
        // The public profile feed of u2, read while signed in as the default account.
        val feed = PublicProfileFeedViewModel("u2")
        feed.init()
        waitFor("the first page") { feed.posts.value.size == 10 && !feed.feedState.value.isLoading }
        newPostOfKari()
        waitFor("the new post") { feed.posts.value.any { it.id == "p13" } }
        // The new post arrives through the live listener, yet p03, page one's oldest entry, must
        // stay in the list.
        assertTrue(feed.posts.value.any { it.id == "p03" })
        feed.getPosts()
        // 13 is page one's ten, plus p13, plus a second page of two.
        waitFor("the second page") { feed.posts.value.size == 13 && !feed.feedState.value.isLoading }
        feed.getPosts()
        waitFor("the empty page") { !feed.feedState.value.isLoading }
        // Asking again after the last page must end loading and leave the cursor on p01, the last
        // post paged in.
        assertEquals("p01", feed.feedState.value.startAfterPost?.id)
    }

    @Test
    fun aNewPostKeepsPageOnesOldestInOnesOwnProfileFeedAndPagingStopsAtTheEnd() {
        startCommunity("kari@example.com")
        val feed = PrivateProfileFeedViewModel()
        feed.init()
        waitFor("the first page") { feed.posts.value.size == 10 && !feed.feedState.value.isLoading }
        newPostOfKari()
        waitFor("the new post") { feed.posts.value.any { it.post.id == "p13" } }
        // Here page one's oldest entry is p04, and the feed pages out to 14, one more than u2's
        // public profile feed above.
        assertTrue(feed.posts.value.any { it.post.id == "p04" })
        feed.getPosts()
        waitFor("the second page") { feed.posts.value.size == 14 && !feed.feedState.value.isLoading }
        feed.getPosts()
        waitFor("the empty page") { !feed.feedState.value.isLoading }
        assertEquals("p01", feed.feedState.value.startAfterPost?.id)
    }

    @Test
    fun newPostsGoOnTopOfTheOpenFeedWithoutDroppingOrRepeatingPosts() {
        startCommunity()
        val feed = FeedViewModel(repository(), db())
        feed.init(emptyList())
        waitFor("the first page") { feed.posts.value.size == 10 && !feed.feedState.value.isLoading }
        // Two posts in one write: the first page's limit pushes p04 and p03 out of its listener.
        db().runTransaction<Any?> { t ->
            for (n in 13..14) t.set(db().document("social/000_default_public_id/posts/p$n"), mapOf(
                "description" to "post $n", "isPublic" to true, "groupId" to "000_default_public_id",
                "created" to Date.from(Instant.parse("2024-06-01T$n:00:00Z"))))
            // The transaction function's result is unused, so it returns null.
            null
        }
        waitFor("the new posts") { feed.posts.value.any { it.post.id == "p14" } }
        feed.loadPosts()
        waitFor("the second page") { feed.posts.value.size == 14 && !feed.feedState.value.isLoading }
        // The list must be p14 down to p01: fourteen distinct ids with no gaps and no repeats.
        assertEquals((14 downTo 1).map { "p%02d".format(it) }, feed.posts.value.map { it.post.id })
    }

    @Test
    fun aLikeIsToggledOnAndOff() {
        startCommunity()
        // Each toggleLike call gets a freshly fetched post, so the second call sees the like the
        // first one wrote.
        val model = PostViewModel(repository(), PostDataSource(db()), GroupsDataSource(db()), unitPrefs())
        model.toggleLike(post("social/000_default_public_id/posts/p05"))
        // The likes field holds liker ids; u1 is the default signed-in account.
        waitFor("the like") { doc("social/000_default_public_id/posts/p05").get("likes") == listOf("u1") }
        model.toggleLike(post("social/000_default_public_id/posts/p05"))
        waitFor("the like removed") { doc("social/000_default_public_id/posts/p05").get("likes") == emptyList<String>() }
    }

    @Test
    fun aCommentIsAddedToThePostAndDeleted() {
        startCommunity()
        val model = CommentViewModel(repository(), db())
        val p01 = post("social/000_default_public_id/posts/p01")
        model.setCurrentPost(p01)
        model.getComments(p01)
        waitFor("the seeded comment") { model.commentState.value.comments.map { it.text } == listOf("first!") }
        val sent = model.postCommentAs(DisplayUser(id = "u1", userId = "u1"), "nice fish")
        // The wait needs both the returned result and the second comment in the list, so neither
        // alone ends it.
        waitFor("the comment") { sent.isDone && model.commentState.value.comments.size == 2 }
        assertTrue(sent.get())
        val mine = model.commentState.value.comments.last()
        assertEquals("nice fish", mine.text)
        // The counter must read 1, not 2, even though the list also holds the seeded comment.
        assertEquals(1L, doc(p01.documentPath!!).getLong("stats.comments"))
        val deleted = model.deleteComment(p01, mine)
        waitFor("the deletion") { deleted.isDone && model.commentState.value.comments.size == 1 }
        assertTrue(deleted.get())
    }

    @Test
    fun aPostIsOpenedByIdAndAMissingOneReportsAnError() {
        startCommunity()
        val model = PostDetailsViewModel()
        // With a null group id, p03 must still be found. Its documentPath shows it was found under
        // the public feed group.
        val found = model.getPost(null, "p03")
        waitFor("the post") { found.isDone }
        assertTrue(found.get())
        assertEquals("post 3", model.post.value.description)
        assertEquals("social/000_default_public_id/posts/p03", model.post.value.documentPath)
        // A missing post under g1 resolves to false and leaves the error text in postState.
        val missing = model.getPost("g1", "nope")
        waitFor("the answer") { missing.isDone }
        assertFalse(missing.get())
        assertEquals("No such document", model.postState.value.error)
    }

    @Test
    fun aNewPostGoesToTheFeedAndTheChosenGroup() {
        startCommunity()
        val repo = repository()
        val model = GroupPostCreateViewModel(repo, UserDataSource(db()), CatchDataSource(repo),
            LocationDataSource(db(), AppModule.provideMapBoxSearchEngine()), GroupsDataSource(db()), unitPrefs())
        model.setPostDescription("caught one")
        // Two documents are expected: a public copy in the public feed and a non-public one in g1.
        // The isPublic pair below checks them in that order, and single() requires exactly one in
        // g1.
        model.submitPost(true, listOf("g1"))
        waitFor("the submission") { model.state.value.submitSuccess || model.state.value.failedSubmit }
        assertTrue(model.state.value.submitSuccess)
        val inFeed = db().collection("social/000_default_public_id/posts").whereEqualTo("description", "caught one").get().result.documents
        val inGroup = db().collection("social/g1/posts").whereEqualTo("description", "caught one").get().result.documents
        assertEquals(listOf(true, false), (inFeed + inGroup).map { it.getBoolean("isPublic") })
        assertEquals("u1", inGroup.single().get("user.userId"))
    }

    @Test
    fun anEditedDescriptionIsSaved() {
        startCommunity("kari@example.com")
        val model = PostEditViewModel(LocationDataSource(db(), AppModule.provideMapBoxSearchEngine()), repository())
        model.setPost(post("social/000_default_public_id/posts/p02"))
        model.setPostDescription("better words")
        model.checkIsEdited()
        // The save is judged only by the state flags and the stored description.
        model.submitEditedPost(null)
        waitFor("the save") { model.state.value.submitSuccess || model.state.value.failedSubmit }
        assertTrue(model.state.value.submitSuccess)
        assertEquals("better words", doc("social/000_default_public_id/posts/p02").getString("description"))
    }

    /**
     * One repository instance is shared by the CatchDataSource and the model.
     */
    private fun communityPostModel() = repository().let { CommunityPostViewModel(CatchDataSource(it), it, ApplicationProvider.getApplicationContext()) }

    /** A catch for a contest that has no group goes to the contest, from the create-post screen and from a scan. */
    @Test
    fun aCatchForAContestWithoutAGroupGoesToTheContest() {
        startCommunity()
        // The contest document has no group field, which is the case under test, and u1 is a
        // participant.
        db().document("contests/k1").set(mapOf("title" to "Open contest", "owner" to "u2", "participants" to listOf("u1"), "isPublic" to true))
        val catch = Catch(image = Image("https://img.example/c1.jpeg", "gs://media-bucket.example/images/u1/catch/c1.jpeg"))
        val model = communityPostModel()
        // The first route sets share data and then calls save() with no arguments; the second
        // passes the contest id and the catch to save. Each route must emit PostCreateSuccess, and
        // two catch documents must end up under the contest.
        model.setPostShareData(null, "k1", null)
        model.updateSelectedCatch(catch)
        model.save()
        assertEquals(PostAction.PostCreateSuccess, model.actionFlow.next())
        model.save(null, "k1", catch)
        assertEquals(PostAction.PostCreateSuccess, model.actionFlow.next())
        assertEquals(2, db().collection("contests/k1/contest_catches").get().result.size())
    }

    /** A post that cannot be sent (no server) is reported as an error. */
    @Test
    fun aPostThatCannotBeSentIsReportedAsAnError() {
        startCommunity()
        val model = communityPostModel()
        model.updateImage(Uri.parse("https://img.example/p.jpeg"))
        // The backend stops after the image is chosen and before save, so only the send itself
        // lacks a server.
        LocalBackend.stop()
        model.save()
        assertEquals(PostAction.PostCreateError, model.actionFlow.next())
    }

    /** A post to a group that failed to send goes to that group when sent again. */
    @Test
    fun aPostSentAgainAfterAFailureGoesToTheSameGroup() {
        startCommunity()
        val model = communityPostModel()
        model.updateSelectedGroup(Group(id = "g1", name = "Trout club"))
        model.updateImage(Uri.parse("https://img.example/p.jpeg"))
        LocalBackend.stop()
        model.save()
        assertEquals(PostAction.PostCreateError, model.actionFlow.next())
        // The same model saves again with the backend back up. g1 must then hold two posts, so the
        // resend went to the group chosen before the failure.
        LocalBackend.start()
        model.save()
        assertEquals(PostAction.PostCreateSuccess, model.actionFlow.next())
        assertEquals(2, db().collection("social/g1/posts").get().result.size())
    }

    /** After the screen is re-created, a marker shows on the new map. */
    @Test
    fun aMarkerShowsOnTheMapOfARecreatedScreen() {
        startCommunity("kari@example.com")
        val model = PostEditViewModel(LocationDataSource(db(), AppModule.provideMapBoxSearchEngine()), repository())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The first map view is replaced before any marker is set; exactly one annotation must
        // then be on the newer view.
        model.setMapView(MapView(app))
        val newMap = MapView(app)
        model.setMapView(newMap)
        model.updateMapMarker(Point.fromLngLat(10.75, 59.91))
        assertEquals(1, newMap.annotations.managers.flatMap { it.annotations }.size)
    }

    /** A post whose image was removed keeps that image in storage while the save fails (no server). */
    @Test
    fun aRemovedImageStaysInStorageWhenTheSaveFails() {
        startCommunity("kari@example.com")
        val stored = FirebaseStorage.getInstance().getReferenceFromUrl("gs://media-bucket.example/images/u2/post/p02.jpeg")
        // One byte is written under the image's storage path, so a later read can tell whether it
        // survived.
        stored.putBytes(byteArrayOf(1))
        val model = PostEditViewModel(LocationDataSource(db(), AppModule.provideMapBoxSearchEngine()), repository())
        model.setPost(post("social/000_default_public_id/posts/p02").apply { images = listOf(Image("https://img.example/p02.jpeg", stored.toString())) })
        // The image is removed only once the model's state holds one.
        waitFor("the post image") { model.state.value.imageUri != null }
        model.setPostImage(null)
        model.checkIsEdited()
        LocalBackend.stop()
        model.submitEditedPost(null)
        waitFor("the failed save") { model.state.value.failedSubmit }
        // getBytes(10) allows at most ten bytes, which covers the single byte stored. isSuccessful
        // is read straight away on the returned task.
        assertTrue(stored.getBytes(10).isSuccessful)
    }

    @Test
    fun onlyTheAuthorDeletesAPost() {
        startCommunity()
        val feed = FeedViewModel(repository(), db())
        // Signed in as u1, the delete must return false and leave the document in place. After
        // signIn switches to u2 with the data unchanged, a new model deletes it.
        val notMine = feed.deletePost(post("social/000_default_public_id/posts/p04"))
        waitFor("the refusal") { notMine.isDone }
        assertFalse(notMine.get())
        assertTrue(doc("social/000_default_public_id/posts/p04").exists())

        signIn("kari@example.com")
        val mine = FeedViewModel(repository(), db()).deletePost(post("social/000_default_public_id/posts/p04"))
        waitFor("the deletion") { mine.isDone }
        assertTrue(mine.get())
        assertFalse(doc("social/000_default_public_id/posts/p04").exists())
    }

    /** A feed shown as a grid, with no list state from the caller, shows its posts; a tap opens the post. */
    @Test
    @Config(application = MelbeTraApplication::class) // the feed's sheets read the theme settings through the Hilt graph
    fun aFeedShownAsAGridShowsItsPostsAndATapOpensOne() {
        startCommunity()
        val repo = repository()
        // The view models the feed and its sheets ask Hilt for, made as the Hilt graph makes them.
        val models = ViewModelStore()
        ViewModelProvider(models, viewModelFactory {
            initializer { CommentViewModel(repo, db()) }
            initializer { FeedViewModel(repo, db()) }
            initializer { ProfileViewModel(repo, CatchDataSource(repo), ApplicationProvider.getApplicationContext()) }
        }).run { listOf(CommentViewModel::class.java, FeedViewModel::class.java, ProfileViewModel::class.java).forEach { get(it) } }
        // This owner offers only the store and no default factory, so the models the composition
        // asks for are expected to be in the store already.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = models }
        val p02 = post("social/000_default_public_id/posts/p02")
        // Records the group and post ids that the click callback receives.
        var opened: Pair<String?, String>? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The view sits in a container carrying the nav host id, with a NavController attached to
        // it.
        val view = composeInNavHost(activity)
        view.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // No list state is passed, which is the case under test, and a single post is
                // shown as a grid.
                PostsListFeed(displayGrid = true, onClick = { groupId, postId -> opened = groupId to postId }, onEditPostClick = { _, _ -> },
                    onUsernameClick = {}, onCatchClick = {}, isLoading = false, onRefresh = {}, error = null,
                    posts = listOf(p02))
            }
        }
        // The tile that shows the post's author, tapped through its click action.
        compose.onNodeWithText("karib").performSemanticsAction(SemanticsActions.OnClick)
        // The tap must report p02 together with its group, the public feed group id.
        assertEquals("000_default_public_id" to "p02", opened)
    }
}
