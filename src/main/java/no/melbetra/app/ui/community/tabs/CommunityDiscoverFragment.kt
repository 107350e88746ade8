/*
 * Inflates the discover tab layout through DataBindingUtil and returns its root view; nothing is
 * loaded or observed here.
 */
package no.melbetra.app.ui.community.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import no.melbetra.app.R
import no.melbetra.app.databinding.CommunityTabDiscoverFragmentBinding
import no.melbetra.app.ui.community.CommunityViewModel

class CommunityDiscoverFragment : Fragment() {
    private var viewModel: CommunityViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val binding: CommunityTabDiscoverFragmentBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.community_tab_discover_fragment, container,
                false
            )
        return binding.root
    }

    companion object {

        /**
         * Takes no arguments, so the fragment is created without a Bundle.
         */
        @JvmStatic
        fun newInstance() = CommunityDiscoverFragment()
    }
}
