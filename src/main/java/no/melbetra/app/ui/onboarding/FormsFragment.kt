/*
 * Shows a selectable list or grid of interests or purposes, chosen by the screen type passed as a
 * navigation argument, and sends the chosen items to the view model when the continue button is
 * pressed. The screen type decides which enum entries fill the adapter, as well as the layout
 * manager, title, description, toolbar visibility, tracked screen name and button label. Two
 * collectors run while the view is at least STARTED. The state collector toggles loading and
 * restores saved selections into the adapter. The action collector moves to the next screen for
 * each of its three actions.
 */
package no.melbetra.app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InterestType
import no.melbetra.app.data.enums.OnboardingScreen
import no.melbetra.app.data.enums.PurposeType
import no.melbetra.app.data.enums.SelectableFormsItem
import no.melbetra.app.databinding.FragmentFormsBinding
import no.melbetra.app.utils.analytics.TrackUtils

class FormsFragment() : BaseOnboardingFragment() {

    private lateinit var binding: FragmentFormsBinding
    private val args: FormsFragmentArgs by navArgs()

    /**
     * Built lazily from the application and the navigation screen type, so the first access must
     * happen after the arguments are available, which is from onViewCreated onward.
     */
    internal val viewModel: FormsViewModel by viewModels {
        FormsViewModel.Factory(requireActivity().application, args.formsType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFormsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The action collector starts before the continue button gets its click listener, so every
        // update result is observed while the view is STARTED.
        setupFormsActions()
        val formsAdapter = setupFormsAdapter()
        binding.recyclerView.adapter = formsAdapter

        showGrid(args.formsType.showGrid, formsAdapter)

        binding.title.text = getString(args.formsType.titleResInt)
        binding.description.text = getString(args.formsType.descriptionResInt)
        // Without a selection flag the label starts as skip on the onboarding screens and as save
        // on the update screen.
        binding.continueButton.text = getButtonLabel()

        when (args.formsType) {
            FormsScreenType.INTERESTS_UPDATE -> {
                binding.toolbar.visibility = View.VISIBLE
                binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
                TrackUtils.trackScreen("profile_interests_update", "FormsFragment")
            }

            FormsScreenType.ONBOARDING_INTERESTS -> {
                binding.toolbar.visibility = View.GONE
                TrackUtils.trackScreen("onboarding_interests", "FormsFragment")
            }

            FormsScreenType.ONBOARDING_PURPOSES -> {
                binding.toolbar.visibility = View.GONE
                TrackUtils.trackScreen("onboarding_purposes", "FormsFragment")
            }
        }

        binding.continueButton.setOnClickListener {
            // An empty selection still sends an update, so pressing skip on an onboarding screen
            // saves an empty list before navigating on.
            viewModel.updateUserProfile(formsAdapter.getSelectedItems().toList())
        }
    }

    /**
     * Reached after a successful update and after either failure, so the flow always moves forward
     * whatever the outcome.
     */
    override fun onNextNavigation() {
        navigateNext(args.formsType as OnboardingScreen)
    }

    /**
     * Set up actions from view model and collect in lifecycle scope.
     */
    private fun setupFormsActions() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and starts a fresh
            // collection when it starts again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action ->
                    when (action) {
                        is FormsAction.FailedToFetchUser -> {
                            onNextNavigation()
                        }

                        is FormsAction.FailedToUpdateUserProfile -> {
                            onNextNavigation()
                        }

                        is FormsAction.UserProfileUpdated -> {
                            onNextNavigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Set up forms adapter
     */
    private fun setupFormsAdapter(): FormsAdapter {

        // Both interest screen types share InterestType entries; only the purposes screen uses
        // PurposeType, and each branch passes every entry of its enum.
        val items: List<SelectableFormsItem> = when (args.formsType) {
            FormsScreenType.INTERESTS_UPDATE, FormsScreenType.ONBOARDING_INTERESTS -> {
                InterestType.entries
            }

            FormsScreenType.ONBOARDING_PURPOSES -> {
                PurposeType.entries
            }
        }

        val numberOfItems = items.count()
        val showGrid = args.formsType.showGrid
        val adapter =
            FormsAdapter(
                showGrid,
                items,
                requireContext(),
                numberOfItems,
                { selections ->
                    binding.continueButton.text = getButtonLabel(selections.isNotEmpty())
                }
            )

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A SUCCESS state with null data passes an empty list, so no items end up marked
                // as selected.
                viewModel.formsState.collect { state ->
                    when (state.status) {
                        Status.SUCCESS -> {
                            onLoading(false)
                            adapter.setSelectedItems(state.data ?: emptyList())
                        }

                        Status.ERROR -> {
                            onLoading(false)
                        }

                        Status.LOADING -> {
                            onLoading(true)
                        }
                    }
                }
            }
        }
        return adapter
    }

    /**
     * While loading, the continue button is disabled and the list drops to half opacity, so no
     * second update can be sent until the state leaves LOADING.
     */
    fun onLoading(isLoading: Boolean) {
        binding.continueButton.isEnabled = !isLoading
        binding.recyclerView.alpha = if (isLoading) 0.5f else 1f
    }

    /**
     * The adapter's grid flag and the layout manager are set together, so item views match the
     * layout. The column count comes from a resource and can differ between device configurations.
     */
    private fun showGrid(showGrid: Boolean, adapter: FormsAdapter) {
        adapter.isGridView = showGrid
        binding.recyclerView.layoutManager =
            if (showGrid) {
                GridLayoutManager(
                    requireContext(),
                    resources.getInteger(R.integer.grid_columns)
                )
            } else {
                LinearLayoutManager(requireContext())
            }
    }

    /**
     * Returns label for continue button.
     */
    private fun getButtonLabel(hasSelections: Boolean = false) =
        when (args.formsType) {
            // The update screen always shows save, whether or not anything is selected.
            FormsScreenType.INTERESTS_UPDATE -> getString(R.string.save)

            FormsScreenType.ONBOARDING_INTERESTS, FormsScreenType.ONBOARDING_PURPOSES -> {
                // On onboarding screens the label switches between continue and skip each time the
                // adapter reports its current selections.
                if (hasSelections) {
                    getString(R.string.label_continue)
                } else {
                    getString(R.string.label_skip)
                }
            }
        }

    companion object {
        fun newInstance() =
            FormsFragment()
    }
}
