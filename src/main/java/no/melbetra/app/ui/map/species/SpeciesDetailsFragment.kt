/*
 * Shows species details bound directly to the activity-scoped MapFilterViewModel, so it shares
 * state with the other map screens in the same activity. newInstance stores the country string
 * under "countryCode", and onCreateView reads it back into the layout.
 */
package no.melbetra.app.ui.map.species

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import no.melbetra.app.databinding.SpeciesDetailsFragmentBinding
import no.melbetra.app.ui.map.filter.MapFilterViewModel

class SpeciesDetailsFragment : Fragment() {

    private val viewModel: MapFilterViewModel by activityViewModels()

    private lateinit var binding: SpeciesDetailsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = SpeciesDetailsFragmentBinding.inflate(inflater).apply {
            // The qualified this is needed because inside apply, a bare viewModel would be the
            // binding's own variable.
            viewModel = this@SpeciesDetailsFragment.viewModel
            // This is null if the fragment was created without newInstance or without that key.
            countrySpecificInfo = arguments?.getString("countryCode")
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding
        return binding.root
    }

    companion object {
        /**
         * Use this factory so the argument key matches the one read in onCreateView.
         */
        fun newInstance(countrySpecific: String): SpeciesDetailsFragment {
            val speciesDetailsFragment = SpeciesDetailsFragment()
            speciesDetailsFragment.arguments = bundleOf(
                "countryCode" to countrySpecific
            )
            return speciesDetailsFragment
        }
    }
}
