/*
 * Shows the search screen in a Compose view inside a fragment. The content wraps SearchScreen in
 * the app theme, pads it clear of the system bars and puts a text button above it that pops the
 * back stack. The search type comes from the navigation arguments, which are read both while
 * building the content and after the view is created. At that later point only the User type
 * records a screen view, and any other type logs an error. SearchScreen gets the same
 * NavController that the back button uses.
 */
package no.melbetra.app.ui.compose.search

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class SearchFragment : Hilt_SearchFragment() {
    /**
     * Parsed lazily from the fragment's arguments bundle on first access, so a bundle without
     * searchType throws from SearchFragmentArgs.fromBundle the first time it is read.
     */
    private val args: SearchFragmentArgs by navArgs()

    companion object {
        private val TAG = LogUtils.makeLogTag(SearchFragment::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle rather than the fragment's, because a
            // fragment on the back stack can outlive its view and later build a new one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Lets composables observe the view lifecycle instead of the fragment's own
                // lifecycle, which keeps running while the view is gone.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    MelbetraTheme(false) {
                        // Apply padding to ensure content is below system bars (status bar and navigation bar)
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(WindowInsets.systemBars.asPaddingValues())
                        ) {
                            // Add back button at the top
                            TextButton(
                                onClick = { findNavController().popBackStack() },
                                modifier = Modifier.padding(16.dp, 8.dp)
                            ) {
                                // The button label is a literal string here rather than a string
                                // resource.
                                Text("Tilbake")
                            }
                            
                            // Main content
                            Surface(modifier = Modifier.fillMaxSize()) {
                                // findNavController resolves through the fragment, so this needs
                                // the fragment to be hosted by a NavHost when the composition
                                // first runs.
                                SearchScreen(
                                    args.searchType,
                                    findNavController()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only User is tracked, and every other type takes the error branch, so any new search
        // type needs its own branch here or its screen goes untracked.
        if (args.searchType == SocialAdapter.Type.User) {
            TrackUtils.trackScreen("search_users", SearchFragment::class.java.simpleName)
        } else {
            LogUtils.LOGE(TAG, "Unknown search type: ${args.searchType}")
        }
    }
}
