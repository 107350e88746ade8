/*
 * Shows one onboarding consent screen, configured by the ConsentScreenType navigation argument,
 * that lists consent categories with their stored values already applied. A button press records
 * the choices in two places: Firebase Analytics consent and the consent SharedPreferences. The
 * fragment then moves to the next onboarding screen. Control runs from onViewCreated through
 * setupConsentsAdapter to the button listeners, then to setConsent, which writes, applies and
 * calls onNextNavigation. The selection state lives in the mutable `selected` property of the
 * ConsentType values themselves, so the adapter, getConsentsWithStoredValues and setConsent all
 * read and write the same objects.
 */
package no.melbetra.app.ui.onboarding

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.setConsent
import no.melbetra.app.application.prefs
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.ConsentType
import no.melbetra.app.data.enums.OnboardingScreen
import no.melbetra.app.databinding.FragmentConsentsBinding
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * A simple [Fragment] subclass.
 * Use the [ConsentFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ConsentFragment : BaseOnboardingFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentConsentsBinding

    /**
     * Read lazily from the fragment's arguments. Its consentType supplies the image, the texts,
     * the button labels, the skip behaviour and the tracking name.
     */
    private val args: ConsentFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentConsentsBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before the listeners are set because the enable-button listeners
        // capture it to read the current selections.
        val adapter = setupConsentsAdapter(args.consentType.consentOptions)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        binding.image.setImageResource(args.consentType.imageResInt)
        binding.title.text = getString(args.consentType.titleResInt)
        binding.description.text = getString(args.consentType.descriptionResInt)

        binding.enableButton.text = getString(args.consentType.consentButtonResInt)
        // A positive skip string id means this screen type offers a separate skip button;
        // otherwise the skip button is hidden.
        if (args.consentType.skipButtonResInt > 0) {
            binding.skipButton.visibility = View.VISIBLE
            binding.skipButton.text = getString(args.consentType.skipButtonResInt)
            // Skip passes no selections, so setConsent takes its zero-selected branch and denies
            // every consent.
            binding.skipButton.setOnClickListener {
                // setConsent navigates on by itself.
                setConsent(false)
            }
            binding.enableButton.setOnClickListener {
                // With agree true, pressing with nothing selected grants every consent.
                setConsent(true, adapter.getSelectedItems())
            }

        } else {
            binding.skipButton.visibility = View.GONE
            binding.enableButton.setOnClickListener {
                // Here agree is false, so pressing with nothing selected denies everything. When
                // some or all options are selected, setConsent does not consult agree.
                setConsent(false, adapter.getSelectedItems())
            }
        }

        // The first-run variant hides the toolbar. The update variant shows it, and its back arrow
        // pops the back stack without saving anything.
        when (args.consentType) {
            ConsentScreenType.ANALYTICS_CONSENT -> {
                TrackUtils.trackScreen("onboarding_analytics_consent", TAG)
                binding.toolbar.visibility = View.GONE
            }

            ConsentScreenType.ANALYTICS_CONSENT_UPDATE -> {
                binding.toolbar.visibility = View.VISIBLE
                binding.toolbar.setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
                TrackUtils.trackScreen("account_analytics_consent_update", TAG)
            }
        }

    }


    override fun onNextNavigation() {
        // The next destination is chosen by navigateNext in the base class, using the screen type.
        navigateNext(args.consentType as OnboardingScreen)
    }

    /**
     * Unsaved keys read as false. The stored values are written onto the shared STATISTICS and
     * MARKETING values before they are returned.
     */
    private fun getConsentsWithStoredValues(): List<ConsentType> {
        val prefs: SharedPreferences = getPreference()
        val isStatisticsConsentGranted =
            prefs.getBoolean(ConsentType.getPreferenceKey(ConsentType.STATISTICS), false)
        val isMarketingConsentGranted =
            prefs.getBoolean(ConsentType.getPreferenceKey(ConsentType.MARKETING), false)

        return listOf(
            ConsentType.STATISTICS.apply { selected = isStatisticsConsentGranted },
            ConsentType.MARKETING.apply { selected = isMarketingConsentGranted }
        )
    }

    private fun getPreference(): SharedPreferences {
        return prefs.getConsentPreference()
    }

    /**
     * Writes both the Firebase consent and the preferences, then always navigates on. Firebase
     * receives analyticsStorage for statistics and the three ad fields for marketing.
     */
    private fun setConsent(agree: Boolean, selections: List<ConsentType> = emptyList()) {
        val prefs: SharedPreferences = getPreference()
        val editor = prefs.edit()
        val selectedConst = selections.filter { it.selected }
        val statKey = ConsentType.getPreferenceKey(ConsentType.STATISTICS)
        val marketingKey = ConsentType.getPreferenceKey(ConsentType.MARKETING)


        // Branches are checked in order, so empty selections (size 0) always land in the first
        // branch.
        when (selectedConst.size) {
            0 -> {
                val granted = if (agree) ConsentStatus.GRANTED else ConsentStatus.DENIED
                Firebase.analytics.setConsent {
                    analyticsStorage = granted
                    adStorage = granted
                    adUserData = granted
                    adPersonalization = granted
                }
                editor.putBoolean(statKey, agree)
                editor.putBoolean(marketingKey, agree)
            }

            // Every option is selected, so everything is granted whatever agree is. For example, 2
            // options with both selected gives 2 == 2.
            selections.size -> {
                Firebase.analytics.setConsent {
                    analyticsStorage = ConsentStatus.GRANTED
                    adStorage = ConsentStatus.GRANTED
                    adUserData = ConsentStatus.GRANTED
                    adPersonalization = ConsentStatus.GRANTED
                }
                editor.putBoolean(statKey, true)
                editor.putBoolean(marketingKey, true)
            }

            else -> {
                // Mixed case; each category is written separately. For example, STATISTICS
                // selected and MARKETING not gives analyticsStorage GRANTED, the three ad fields
                // DENIED, statKey true and marketingKey false.
                selections.forEach { consentType ->
                    when (consentType) {
                        ConsentType.STATISTICS -> {
                            val ana = if (consentType.selected) {
                                ConsentStatus.GRANTED
                            } else {
                                ConsentStatus.DENIED
                            }
                            Firebase.analytics.setConsent {
                                analyticsStorage = ana
                            }
                            editor.putBoolean(statKey, consentType.selected)
                        }

                        ConsentType.MARKETING -> {
                            val marketing = if (consentType.selected) {
                                ConsentStatus.GRANTED
                            } else {
                                ConsentStatus.DENIED
                            }
                            Firebase.analytics.setConsent {
                                adStorage = marketing
                                adUserData = marketing
                                adPersonalization = marketing
                            }
                            editor.putBoolean(marketingKey, consentType.selected)
                        }
                    }
                }

            }
        }
        // This single apply commits all the puts above. It runs before navigation so the in-memory
        // preferences hold the new values when the next screen reads them.
        editor.apply()

        onNextNavigation()
    }

    /**
     * Copies stored values onto the incoming options, matched by name, so a screen that is shown
     * again starts with the earlier choices ticked.
     */
    private fun setupConsentsAdapter(consentOptions: List<ConsentType>): ConsentsAdapter {
        val consentsWithStoredValues: List<ConsentType?> = getConsentsWithStoredValues()

        // Update current list items with stored value if exist
        consentOptions.forEach { currentItem ->
            consentsWithStoredValues.find { it?.name == currentItem.name }
                ?.let { currentItem.selected = it.selected }
        }

        // Runs after the selection changes. The label shows the consent text when nothing is
        // selected and the continue text otherwise; the all-selected and some-selected branches
        // set the same text.
        return ConsentsAdapter(consentOptions, requireContext()) { consentOptions ->
            val selectedCount = consentOptions.filter { it.selected }.size
            when (selectedCount) {
                0 -> {
                    binding.enableButton.text = getString(args.consentType.consentButtonResInt)
                    // No category selected
                }

                consentOptions.size -> {
                    binding.enableButton.text = getString(args.consentType.continueButtonResInt)
                    // All categories selected
                }

                else -> {
                    binding.enableButton.text = getString(args.consentType.continueButtonResInt)
                    // Some categories selected
                }
            }
        }
    }

    companion object {
        /**
         * Passed to TrackUtils.trackScreen with each screen name.
         */
        private const val TAG = "ConsentFragment"

        fun newInstance() =
            ConsentFragment().apply {}
    }
}
