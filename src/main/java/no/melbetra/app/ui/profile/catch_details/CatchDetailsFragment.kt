/*
 * Shows the details of one catch in a fragment whose toolbar comes from a data-binding layout and
 * whose body is a Compose screen driven by CatchDetailsViewModel. onCreateView builds the views,
 * wires back navigation and adds edit and delete menu items. Delete is confirmed in a dialog
 * before the view model runs it. onViewCreated then collects the view model's actions, popping
 * back on success or showing an error.
 */
package no.melbetra.app.ui.profile.catch_details

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.databinding.CatchDetailsFragmentBinding
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.profile.CatchDetailsScreen
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.handleError
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class CatchDetailsFragment : Hilt_CatchDetailsFragment() {

    /**
     * Supplies documentPath, which is used both for the ownership check and as the argument to the
     * edit screen.
     */
    private val args: CatchDetailsFragmentArgs by navArgs()
    internal val viewModel: CatchDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = CatchDetailsFragmentBinding.inflate(inflater)
        binding.viewModel = viewModel
        // Tying bindings to the view lifecycle rather than the fragment stops layout observers
        // when the view is destroyed, even though the fragment may survive on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.catchDetailsComposeView.setContent {
            // Compose lifecycle-aware code then follows the view's lifecycle, matching the binding
            // above.
            CompositionLocalProvider(
                LocalLifecycleOwner provides viewLifecycleOwner,
            ) {
                MelbetraTheme(false) {
                    // The interop connection forwards nested scroll events from the Compose
                    // content to the enclosing View hierarchy.
                    Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
                        // Keying on Unit makes the screen tracking run once per composition, not
                        // on every recomposition; a recreated view tracks again.
                        LaunchedEffect(Unit) {
                            TrackUtils.trackScreen("catch_details", CatchDetailsFragment::class.java.simpleName)
                        }
                        CatchDetailsScreen(viewModel)
                    }
                }
            }
        }

        // Editing and deleting are only offered when the catch belongs to the signed-in user
        firebaseAuth.currentUser?.let {
            // This is a substring match: with a uid "abc123", a path "users/abc123/catches/x"
            // qualifies.
            if (args.documentPath.contains(it.uid)) {
                binding.toolbar.inflateMenu(R.menu.menu_account_edit_catch)
                binding.toolbar.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.action_edit_catch -> {
                            findNavController().navigate(
                                CatchDetailsFragmentDirections.actionToCatchDetailsEdit(
                                    args.documentPath
                                )
                            )
                            // Returning true marks the click as handled; the else branch returns
                            // false so other handlers may take it.
                            true
                        }

                        R.id.action_settings_delete_catch -> {
                            // viewModel.deleteCatch is called only from the positive button; the
                            // negative button just dismisses the dialog.
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(R.string.dialog_catch_delete_title)
                                .setMessage(R.string.dialog_catch_delete_message)
                                .setPositiveButton(R.string.delete) { _, _ ->
                                    viewModel.deleteCatch()
                                }
                                .setNegativeButton(R.string.cancel) { _, _ -> }
                                .show()
                            true
                        }

                        else -> false
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled on stop, so
            // navigation and dialogs are not triggered while the fragment is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action ->
                    when (action) {
                        is CatchDetailsAction.CatchDeleteSuccess -> findNavController().popBackStack()
                        is CatchDetailsAction.CatchUpdateError -> this@CatchDetailsFragment.requireContext().handleError(
                            action.error,
                            R.string.dialog_catch_delete_title
                        )
                    }

                }
            }
        }

    }

    companion object {
        private val TAG = LogUtils.makeLogTag(CatchDetailsFragment::class.java)
        /**
         * This creates the fragment without arguments, but args is read in onCreateView, so
         * arguments must be set before the view is created.
         */
        fun newInstance() = CatchDetailsFragment()
    }
}
