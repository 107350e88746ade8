/*
 * Lists the user's fishing spots in a data-bound RecyclerView backed by the activity-scoped
 * ProfileViewModel. onCreateView inflates the binding, seeds the adapter with whatever spotState
 * already holds, and wires a button that opens the spots map. onViewCreated collects spotState for
 * the view's lifetime and then requests a load, so each SUCCESS state replaces the adapter's
 * items. ERROR and LOADING leave the list as it is.
 */
package no.melbetra.app.ui.profile.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.data.Status
import no.melbetra.app.databinding.ItemFishingSpotBinding
import no.melbetra.app.databinding.ProfileTabSpotsFragmentBinding
import no.melbetra.app.ui.profile.ProfileViewModel

class ProfileSpotsTabFragment : Fragment() {
    companion object {
        fun newInstance(): ProfileSpotsTabFragment {
            return ProfileSpotsTabFragment()
        }
    }

    /**
     * Activity scope means this fragment shares one view model instance with the activity's other
     * fragments, and its state outlives this fragment's view.
     */
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    private lateinit var binding: ProfileTabSpotsFragmentBinding
    
    /**
     * Null until onCreateView runs; the safe call in the collector skips updates while it is
     * unset.
     */
    var adapter: SimpleAdapterWithActor<FishingSpot, ItemFishingSpotBinding>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_tab_spots_fragment, container, false)
        // Without a lifecycle owner, binding expressions that observe the view model would not
        // refresh the layout.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = profileViewModel

        // Initialize adapter
        val adapterItems = profileViewModel.spotState.value.data?.toMutableList() ?: arrayListOf()
        adapter = SimpleAdapterWithActor(
            adapterItems,
            R.layout.item_fishing_spot,
            // data binding variable id for the item layout
            BR.spot,
            profileViewModel.actor
        )
        binding.recyclerview.adapter = adapter

        // Set up click listeners
        binding.btnFishingSpots.setOnClickListener {
            findNavController().navigate(R.id.action_from_profile_to_fishing_spots_map)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Observe spots state
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.spotState.collect { state ->
                when (state.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS state with null data clears the list.
                        adapter?.update(state.data ?: arrayListOf())
                    }
                    // No feedback is shown for errors or loading; the previously displayed spots
                    // remain.
                    Status.ERROR -> {
                    }
                    Status.LOADING -> {
                    }
                }
            }
        }
        
        // Load spots
        profileViewModel.getFishingSpots()
    }
}
