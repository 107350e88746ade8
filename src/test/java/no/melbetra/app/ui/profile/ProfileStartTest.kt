/*
 * Exercises the profile screen from a full app start. openProfile seeds the account, the user
 * document, three catches and two progress levels, and uploads a badge image per level. It then
 * launches the app, switches the bottom navigation to the profile and returns the ProfileFragment
 * shown in the nav host. Each test reads the fragment's binding or the views in the app's windows,
 * and settles the app after each click so queued work has run before checking.
 */
package no.melbetra.app.ui.profile

import android.os.Looper
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import com.google.firebase.storage.FirebaseStorage
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.allViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The profile from the app's start: the header's counts, the catches map, the Achievements tab, an edit cancelled and one saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileStartTest {

    /**
     * Builds a location JSON object whose position uses the seed's __geopoint marker as latitude
     * then longitude, so map markers can later be compared as lat/lng pairs.
     */
    private fun located(lat: Double, lng: Double) = """{"name": "Mjøsa", "position": {"coordinates": {"__geopoint": [$lat, $lng]}}}"""

    /**
     * Builds one entry of the progress levels map, keyed by the level number, with a badge_url at
     * the storage path that openProfile uploads to.
     */
    private fun level(key: String, title: String, points: Int) =
        """"$key": {"title": "$title", "points": $points, "badge_url": "gs://media-bucket.example/badges/$key.png"}"""

    /** A signed-in user with three catches of two species (two of them located) and the Novice badge; two levels. */
    private fun openProfile(): ProfileFragment {
        Seed.load("""{"auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1", "signedIn": true}],
          "firestore": {
            "users/u1": {"firstName": "ola", "lastName": "nordmann", "userName": "olan", "email": "ola@example.com",
              "created": {"__timestamp": "2024-05-01T10:00:00Z"}, "location": ${located(60.8, 10.7)},
              "profile": {"homewaters": ${located(60.8, 10.7)}, "aboutme": "fisker", "homepage": "ola.example"},
              "catchLevels": {"level": "01", "title": "Novice", "xp": 150.5, "catches_count": 3,
                "badges": [{"level": "01", "title": "Novice", "achieved": {"__timestamp": "2024-06-01T08:00:00Z"}}]}},
            "users/u1/catches/c1": {"weight": 1.2, "length": 45, "created": {"__timestamp": "2024-06-01T08:00:00Z"},
              "species": {"latinName": "Salmo trutta"}, "location": ${located(60.8, 10.7)}},
            "users/u1/catches/c2": {"weight": 3.4, "length": 70, "created": {"__timestamp": "2024-07-01T08:00:00Z"},
              "species": {"latinName": "Esox lucius"}, "location": ${located(61.1, 10.4)}},
            "users/u1/catches/c3": {"weight": 0.8, "length": 38, "created": {"__timestamp": "2024-08-01T08:00:00Z"},
              "species": {"latinName": "Salmo trutta"}},
            "gamification/progress": {"name": "progress", "levels": {${level("01", "Novice", 100)}, ${level("02", "Apprentice", 300)}}}}}""")
        // Puts a one-byte object at each level's badge URL so the badge images can be fetched from
        // storage.
        listOf("01", "02").forEach { FirebaseStorage.getInstance().getReferenceFromUrl("gs://media-bucket.example/badges/$it.png").putBytes(byteArrayOf(1)) }
        val activity = StartApp.launch() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        StartApp.settle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        // The primary navigation fragment of the nav host's child manager is the current
        // destination, here the profile after the tab change.
        return navHost.childFragmentManager.primaryNavigationFragment as ProfileFragment
    }

    @Test
    fun theHeaderCountsTheCatchesAndSpeciesAndTheCatchesMapMarksEachLocatedCatch() {
        val profile = openProfile()
        // There are three catches, but c1 and c3 share a species, so the species count is two.
        assertEquals("3", profile.binding.catchesValue.text.toString())
        assertEquals("2", profile.binding.speciesValue.text.toString())

        profile.binding.catchMapButton.performClick()
        StartApp.settle()
        // Takes the only MapView that is shown; hidden map views in the tree do not count.
        val map = profile.requireActivity().window.decorView.allViews().filterIsInstance<MapView>().single { it.isShown }
        val markers = map.annotations.managers.flatMap { it.annotations }
        // c3 has no location, so only c1 and c2 give markers; comparing as a set ignores order and
        // which annotation manager holds each marker.
        assertEquals(setOf(60.8 to 10.7, 61.1 to 10.4), markers.map { it.point.latitude() to it.point.longitude() }.toSet())
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for the tab's pager below the header
    fun theAchievementsTabShowsTheSeededLevelsAndSettles() {
        val profile = openProfile()
        StartApp.click(profile.getString(R.string.profile_tab_achievements))
        val texts = StartApp.texts(profile.requireActivity())
        // The first level shows as completed and the second as next; on failure the message lists
        // every text on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Completed", "Novice 01", "Next", "Apprentice 02")))
        // nothing is left for the main looper once the screen has settled: no recomposition that starts another
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun aCancelledProfileEditIsUndoneAndASavedOneShowsOnTheProfile() {
        val profile = openProfile()
        // Finds the one EditText holding exactly this text in the last window StartApp lists; it
        // fails when none or more than one match.
        fun field(text: String) = StartApp.windows().last().allViews().filterIsInstance<EditText>().single { it.text.toString() == text }
        profile.binding.profile.performClick()
        StartApp.settle()
        field("fisker").setText("cancelled")
        field("ola.example").setText("cancelled.example")
        StartApp.click(profile.getString(R.string.cancel))

        // the sheet opens again on the profile as it was
        profile.binding.profile.performClick()
        StartApp.settle()
        // Finding the original about-me text proves the cancelled edit did not carry over into the
        // reopened form.
        field("fisker")
        field("ola").setText("kari")
        StartApp.click(profile.getString(R.string.save))

        // The full name shows capitalised although the first name is typed and stored in lower
        // case.
        StartApp.until("the saved name on the profile") { profile.binding.fullName.text.toString() == "Kari Nordmann" }
        // the cancelled words are neither shown nor stored
        assertEquals(listOf("fisker", "ola.example"), listOf(profile.binding.aboutMe.text.toString(), profile.binding.myLinks.text.toString()))
        val stored = FirebaseFirestore.getInstance().document("users/u1").get().result
        // Only the first name changed; the fields edited before cancelling keep their seeded
        // values in the document.
        assertEquals(listOf("kari", "fisker", "ola.example"), listOf("firstName", "profile.aboutme", "profile.homepage").map(stored::get))
        profile.binding.profile.performClick()
        StartApp.settle()
        // Reopening the sheet shows the saved name in the form.
        assertTrue(StartApp.windows().last().allViews().filterIsInstance<EditText>().any { it.text.toString() == "kari" })
    }
}
