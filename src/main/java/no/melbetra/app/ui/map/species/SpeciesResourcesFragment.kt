/*
 * Inflates a fixed species resources layout with no view model, arguments or state.
 */
package no.melbetra.app.ui.map.species

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import no.melbetra.app.databinding.SpeciesResourcesFragmentBinding

class SpeciesResourcesFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is used only to get its root view.
        val binding = SpeciesResourcesFragmentBinding.inflate(inflater)
        return binding.root
    }
}
