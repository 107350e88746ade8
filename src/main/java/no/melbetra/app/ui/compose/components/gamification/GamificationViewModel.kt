/*
 * Loads every gamification level from the data source, turns each level's badge storage URL into a
 * download URL, and keeps the results in a state flow keyed by level key and title. Once a user id
 * is given, it watches that user's catch levels and sorts the loaded levels into completed,
 * ready-to-claim and not-yet-reached lists, and also picks current and next level by XP. Marking a
 * badge as seen records it on the user's catch levels and writes them back. Level loading starts
 * in init, and levelsLoadedEvent fires after each load. User-based lists are built from whatever
 * allLevels holds at that moment, and fetchAllLevels does not rebuild them.
 */
package no.melbetra.app.ui.compose.components.gamification

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.user.GamificationDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.model.LEVELS
import no.melbetra.app.data.Status
import no.melbetra.app.utils.log.LogUtils

@HiltViewModel
class GamificationViewModel @Inject constructor(
    private val gamificationDataSource: GamificationDataSource,
    private val userDataSource: UserDataSource,
) : ViewModel() {

    companion object {
        const val TAG = "GamificationViewModel"
    }

    /**
     * Single state shared by every method; all writes go through update so concurrent coroutines
     * don't lose changes.
     */
    private val _gamificationState = MutableStateFlow<GamificationState>(GamificationState())
    val gamificationState = _gamificationState.asStateFlow()

    /**
     * Default MutableSharedFlow keeps no replay, so collectors that subscribe after an emission
     * miss it.
     */
    private val _levelsLoadedEvent = MutableSharedFlow<Unit>()
    val levelsLoadedEvent = _levelsLoadedEvent.asSharedFlow()

    init {
        fetchAllLevels()
    }

    private fun fetchAllLevels() {
        viewModelScope.launch {
            // Each emission rebuilds the whole level map; levels without badge_url get no task and
            // so are left out of allLevels.
            gamificationDataSource.getAllLevels().collect {
                val levelCollections = it.data ?: emptyList()
                val tasks = ArrayList<Task<LevelProgress?>>()
                levelCollections.forEach { levelCollection ->
                    levelCollection.levels.forEach { level ->
                        level.value.badge_url?.let { badgeUrl ->
                            val storage = Firebase.storage
                            val gsReference = storage.getReferenceFromUrl(badgeUrl)
                            // Resolve the badge's storage reference to a download URL
                            val task: Task<LevelProgress?> = gsReference.downloadUrl.continueWith {
                                // continueWith also runs when the URL lookup failed; reading
                                // result then throws, which fails this task and surfaces at await
                                // below.
                                val url = it.result.toString()
                                val badge = Image(url = url)
                                LevelProgress(
                                    level = level.value,
                                    levelKey = level.key,
                                    image = badge
                                )
                            }
                            tasks.add(task)
                        }
                    }
                }
                val levels = ArrayList<LevelProgress>()
                // The tasks already run in parallel; awaiting them in order only fixes the order
                // in which results are collected.
                tasks.forEach { task ->
                    val levelProgress = try {
                        task.await()
                    } catch (e: Exception) {
                        // Rethrow cancellation so the collecting coroutine can stop when
                        // viewModelScope is cleared.
                        if (e is CancellationException) throw e
                        LogUtils.LOGD(TAG, "Badge download URL lookup failed: $e")
                        // One failed badge abandons this whole emission: allLevels keeps its
                        // previous value and no loaded event is sent.
                        return@collect
                    }
                    if (levelProgress != null) {
                        levels.add(levelProgress)
                    }
                }
                // associateBy builds an insertion-ordered map, so allLevels iterates by ascending
                // points (e.g. 0, 100, 500); the lookups in updateStateFromUserLevels depend on
                // this order.
                _gamificationState.update { state ->
                    state.copy(
                        allLevels = levels.sortedBy {
                            it.level.points
                        }.associateBy {
                            localCacheKey(
                                levelKey = it.levelKey,
                                title = it.level.title
                            )
                        }
                    )
                }
                _levelsLoadedEvent.emit(Unit)
            }
        }
    }

    /**
     * Example: key "l2" with title "Angler" gives "l2-Angler"; a null title gives just "l2".
     */
    private fun localCacheKey(levelKey: String, title: String?): String {
        return if (title == null) levelKey else "$levelKey-$title"
    }

    /**
     * Each call starts another collector in viewModelScope. Null catchLevels, including the
     * initial null from stateIn, are skipped.
     */
    fun observeUserCatchLevels(userId: String?) {
        if (userId == null) return
        userDataSource.getUser(userId)
            .map { it?.data?.catchLevels }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Lazily, null).onEach { catchLevels ->
                if (catchLevels != null) {
                    updateStateFromUserLevels(userId, catchLevels)
                }
            }.launchIn(viewModelScope)
    }

    private fun updateStateFromUserLevels(
        userId: String,
        userCatchLevels: User.CatchLevels
    ) {
        viewModelScope.launch {
            _gamificationState.update { state ->
                val badges = ArrayList<LevelProgress>()
                val availableLevels = ArrayList<LevelProgress>()
                val unachievedLevels = ArrayList<LevelProgress>()
                state.allLevels.forEach { (_, value) ->

                    val hasBadge = userCatchLevels.badges.any {
                        // A missing level title is compared as "", which matches how
                        // markLevelBadgeAsSeen stores titles.
                        it.level == value.levelKey && it.title == (value.level.title ?: "")
                    }
                    val levelEnum = LEVELS.fromTitle(value.level.title)
                    // Citizen-scientist progress is catches capped at the level's points, e.g. 12
                    // catches against 10 points gives 10; every other level uses total XP.
                    val levelPoints = if (levelEnum == LEVELS.CITIZEN_SCIENTIST) {
                        userCatchLevels.catches_count.coerceAtMost(value.level.points)
                    } else {
                        userCatchLevels.xp.toInt()
                    }
                    val updatedProgress = value.copy(
                        progress = levelPoints,
                        completed = hasBadge
                    )
                    if (hasBadge) {
                        val achievedLevel = userCatchLevels.badges.firstOrNull {
                            it.level == value.levelKey && it.title == (value.level.title ?: "")
                        }
                        badges.add(updatedProgress.copy(
                            achievedDate = achievedLevel?.achieved
                        ))
                    } else {
                        // A level that is met but has no badge goes to achievedLevels (ready to
                        // claim), e.g. XP 150 against 100 points.
                        if (levelPoints >= value.level.points) {
                            availableLevels.add(updatedProgress)
                        } else {
                            unachievedLevels.add(updatedProgress)
                        }
                    }
                }
                // With ascending points, XP 150 and levels 0/100/500 give current 100 and next
                // 500. XP below every level gives a null current level.
                val userLevel = state.allLevels.values.lastOrNull { user ->
                    userCatchLevels.xp >= user.level.points
                }
                val nextLevel = state.allLevels.values.firstOrNull { nextLevel ->
                    userCatchLevels.xp < nextLevel.level.points
                }
                return@update state.copy(
                    userId = userId,
                    userCatchLevels = userCatchLevels,
                    currentXP = userCatchLevels.xp,
                    completedLevels = badges,
                    achievedLevels = availableLevels,
                    nextLevels = unachievedLevels,
                    currentLevel = userLevel,
                    nextLevel = nextLevel
                )
            }
        }
    }

    fun markLevelBadgeAsSeen(level: LevelProgress) {
        val state = gamificationState.value
        // Does nothing until observeUserCatchLevels has filled in the user fields.
        if (state.userId == null || state.userCatchLevels == null) return
        viewModelScope.launch {
            // A badge that is already recorded is not added again.
            if (state.userCatchLevels.hasBadge(level.levelKey, level.level.title ?: "")) return@launch
            val newBadge = User.AchievedLevel(
                level = level.levelKey,
                title = level.level.title ?: "",
                achieved = Date()
            )
            state.userCatchLevels.addBadge(newBadge)
            val levelEnum = LEVELS.fromTitle(level.level.title)
            var updatedCatchLevels = state.userCatchLevels
            // Only progress badges also move the user's current level and title; other badges only
            // add to the badge list.
            if(levelEnum != null && levelEnum.isProgressBadge) {
                updatedCatchLevels = state.userCatchLevels.copy(
                    level = level.levelKey,
                    title = level.level.title ?: ""
                )
            }
            // gamificationState is not changed here; any refresh has to arrive through the user
            // flow watched in observeUserCatchLevels.
            userDataSource.updateUserCatchLevels(state.userId, updatedCatchLevels)
                .collect {
                    // Results that are not SUCCESS are neither logged nor retried.
                    if(it.status == Status.SUCCESS) {
                        LogUtils.LOGD(TAG, "User catch levels updated: $it")
                    }
                }
        }
    }

    /**
     * Builds the same key as fetchAllLevels. A null title returns null, even though levels without
     * a title are stored under the bare key.
     */
    fun getLevel(level: String?, title: String?): LevelProgress? {
        if(level != null && title != null) {
            return gamificationState.value.allLevels[localCacheKey(level, title)]
        }
        return null
    }
}
