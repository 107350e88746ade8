/*
 * Feeds progression achievement results into the profile view model's achievement state. Each
 * entry is first filled in with its full achievement record from the Firestore achievements
 * collection, and the list is published only after every entry is done.
 */
package no.melbetra.app.ui.profile

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

import kotlinx.coroutines.flow.FlowCollector

import no.melbetra.app.data.Achievement
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.ProgressionAchievement
import no.melbetra.app.utils.coroutine.firestore.awaitGet

internal class ProfileViewModelAchievementsCollector(private val viewModel: ProfileViewModel): FlowCollector<DataResponseState<ArrayList<ProgressionAchievement>>?> {
    override suspend fun emit(value: DataResponseState<ArrayList<ProgressionAchievement>>?) {
        // A null upstream value is reported as success carrying null; other states without data pass through.
        if (value?.data == null) {
            viewModel._achievementState.value = value ?: DataResponseState.success(value?.data)
            return
        }

        // query for full achievement data
        value.data?.forEach {
            val reference = FirebaseFirestore.getInstance().collection("achievements").document(it.achievementId ?: "")
            // Each lookup is awaited before the next one starts, so the waits add up and the state
            // stays unchanged until the whole list is filled in.
            it.achievement = reference.awaitGet(Achievement::class.java, Source.DEFAULT)
        }

        // A value that has data is republished as success, whatever state it arrived with.
        viewModel._achievementState.value = DataResponseState.success(value.data)
    }
}
