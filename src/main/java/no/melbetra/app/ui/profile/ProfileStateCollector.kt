/*
 * Updates the profile screen from each user state emission and ignores null states and any status
 * other than ERROR and SUCCESS. An ERROR whose message is exactly "User not found" leaves the
 * screen and shows a toast, while other errors are only logged. A SUCCESS refreshes user levels,
 * then sets each profile section to show either its filled content or an add button that opens the
 * edit view and focuses the matching input. Every emission re-applies all of this, so click
 * listeners are replaced rather than stacked.
 */
package no.melbetra.app.ui.profile

import android.content.res.ColorStateList
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.R
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.InterestType
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.exts.enableExpandableText
import no.melbetra.app.utils.log.LogUtils

/**
 * Collects updated and fresh user profile
 */
class ProfileStateCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<DataResponseState<User>?> {

    override suspend fun emit(result: DataResponseState<User>?) {
        when (result?.status) {
            Status.ERROR -> {
                LogUtils.LOGD(ProfileFragment.TAG, "error getting user: ${result?.message}")
                // This is an exact, case-sensitive match, so any other text or a null message only
                // reaches the log.
                if (result?.message == "User not found") {
                    fragment.findNavController().popBackStack()
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.toast_user_not_found,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            Status.SUCCESS -> {
                LogUtils.LOGD(ProfileFragment.TAG, "user: ${result?.data}")

                // Only the gamification value at this moment is read, and a later gamification
                // change does not re-run this block.
                val gamificationState =
                    fragment.gamificationViewModel.gamificationState.value
                fragment.updateUserLevels(gamificationState, result?.data?.catchLevels)

                // Profile interests
                result?.data?.profile?.interests?.mapNotNull { remoteName ->
                    InterestType.entries.firstOrNull { it.remoteName == remoteName }
                }.let {
                    // The list above skips any remote name with no
                    // matching InterestType. A null list and an empty list both take the
                    // placeholder branch.
                    if (!it.isNullOrEmpty()) {
                        // Matched interests are joined in their stored order, so three remote
                        // names with one unknown give two translated labels separated by ", ".
                        fragment.binding.updateInterestsButton.text =
                            it.joinToString(", ") { interest ->
                                fragment.getString(interest.resInt)
                            }
                        // A grey icon and neutral text mark the button as filled in and undo the
                        // orange placeholder look.
                        fragment.binding.updateInterestsButton.iconTint =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.grey_slate
                                )
                            )
                        // MaterialColors falls back to 0, a fully transparent color, if
                        // colorOnSurface does not resolve in the theme.
                        fragment.binding.updateInterestsButton.setTextColor(
                            MaterialColors.getColor(
                                fragment.requireContext(),
                                R.attr.colorOnSurface,
                                0
                            )
                        )
                    } else {
                        // The orange placeholder appears only while the button is enabled. A
                        // disabled button is set to GONE instead, and nothing in this collector
                        // makes it visible again.
                        if (fragment.binding.updateInterestsButton.isEnabled) {
                            fragment.binding.updateInterestsButton.text =
                                fragment.getString(R.string.label_interests)
                            fragment.binding.updateInterestsButton.iconTint =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.orange_main
                                    )
                                )
                            fragment.binding.updateInterestsButton.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.orange_main
                                )
                            )
                        } else {
                            fragment.binding.updateInterestsButton.visibility =
                                android.view.View.GONE
                        }
                    }
                }

                // Profile aboutme
                result?.data?.profile?.aboutme?.let {
                    // Filled text hides the add button and calls enableExpandableText(4) on
                    // aboutMe, but this collector never sets the aboutMe text itself.
                    if (it.isNotEmpty()) {
                        fragment.binding.updateAboutMeButton.visibility =
                            android.view.View.GONE
                        fragment.binding.aboutMe.enableExpandableText(4)
                    } else {
                        // Empty text here and a null aboutme in the run block below both show the
                        // add button. The ?. chain skips focusing when editProfile() returns null.
                        fragment.binding.updateAboutMeButton.visibility =
                            android.view.View.VISIBLE
                        fragment.binding.updateAboutMeButton.setOnClickListener {
                            fragment.editProfile()?.inputAboutMe?.requestFocus()
                        }
                    }
                } ?: run {
                    fragment.binding.updateAboutMeButton.visibility = android.view.View.VISIBLE
                    fragment.binding.updateAboutMeButton.setOnClickListener {
                        fragment.editProfile()?.inputAboutMe?.requestFocus()
                    }
                }

                // Profile home location
                result?.data?.profile?.homewaters?.name?.let {
                    // Visibility depends only on the homewaters name, so a homewaters object with
                    // a null name takes the run branch just like a missing one.
                    if (it.isNotEmpty()) {
                        fragment.binding.homeLocation.visibility =
                            android.view.View.VISIBLE
                        fragment.binding.updateHomeLocationButton.visibility =
                            android.view.View.GONE
                    } else {
                        // INVISIBLE rather than GONE keeps homeLocation's layout space while the
                        // add button is shown.
                        fragment.binding.homeLocation.visibility =
                            android.view.View.INVISIBLE
                        fragment.binding.updateHomeLocationButton.visibility =
                            android.view.View.VISIBLE
                        fragment.binding.updateHomeLocationButton.setOnClickListener {
                            fragment.editProfile()?.inputLocation?.requestFocus()
                        }
                    }
                } ?: run {
                    // Both if branches end in Unit-valued statements, so this block runs only when
                    // the name chain is null.
                    fragment.binding.homeLocation.visibility = android.view.View.INVISIBLE
                    fragment.binding.updateHomeLocationButton.visibility = android.view.View.VISIBLE
                    fragment.binding.updateHomeLocationButton.setOnClickListener {
                        fragment.editProfile()?.inputLocation?.requestFocus()
                    }
                }

                // Profile home page links
                result?.data?.profile?.homepage?.let {
                    // myLinks is only shown or hidden here, and its content is not set by this
                    // collector.
                    if (it.isNotEmpty()) {
                        fragment.binding.myLinks.visibility = android.view.View.VISIBLE
                        fragment.binding.updateMyLinksButton.visibility = android.view.View.GONE
                    } else {
                        fragment.binding.myLinks.visibility = android.view.View.INVISIBLE
                        fragment.binding.updateMyLinksButton.visibility = android.view.View.VISIBLE
                        fragment.binding.updateMyLinksButton.setOnClickListener {
                            fragment.editProfile()?.inputHomePage?.requestFocus()
                        }
                    }
                } ?: run {
                    fragment.binding.myLinks.visibility = android.view.View.INVISIBLE
                    fragment.binding.updateMyLinksButton.visibility = android.view.View.VISIBLE
                    fragment.binding.updateMyLinksButton.setOnClickListener {
                        fragment.editProfile()?.inputHomePage?.requestFocus()
                    }
                }
            }

            else -> {}
        }
    }

}
