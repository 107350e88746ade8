/*
 * Builds fishing leaderboards and publishes them into a MutableStateFlow supplied by the caller,
 * setting loading first and then success or error. filterGlobal collects a remote flow picked by
 * filter and sort direction, fills in missing users, and then emits. filterContest ranks an
 * in-memory list of posts locally. Both write the chosen filter (and, for contests, the species)
 * into properties held by the implementer. Both read shouldSortByAscending at call time, so the
 * toggle must be set before calling.
 */
package no.melbetra.app.ui.community.base

import androidx.databinding.ObservableBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.datasource.community.LeaderboardDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.exts.getUserIdFromPath
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * The common interface to support filtering [Leaderboard]s
 * The concrete class needs to declare some mandatory variables
 */
interface IFilterLeaderboard {

    /**
     * An interface cannot hold state, so this getter builds a new LeaderboardDataSource on every
     * access.
     */
    private val leaderboardDataSource: LeaderboardDataSource
        get() = LeaderboardDataSource()

    /**
     * Each access builds a fresh UserDataSource, so every setUser lookup uses its own instance.
     */
    private val userDataSource: UserDataSource
        get() = UserDataSource()

    /**
     * These are implemented by the concrete class; the filter methods overwrite them so the last
     * chosen filter and species can be read back later.
     */
    var currentFilter: Filter?
    @Suppress("PropertyName")
    var currentSpecie: Species?
    var shouldSortByAscending: ObservableBoolean

    /**
     * Get leaderboard by 'filter'
     */
    suspend fun filterGlobal(
        _leaderboardState: MutableStateFlow<DataResponseState<List<Leaderboard>>>,
        filter: Filter,
        arrayList: List<Species> = emptyList()
    ) {
        currentFilter = filter
        _leaderboardState.value = DataResponseState.loading()

        // The filter checks are mutually exclusive. VARIETY_TOP_3 matches none of them here, so
        // the state stays at the loading value set above.
        if (filter == Filter.LENGTH) {
            (if (shouldSortByAscending.get()) {
                leaderboardDataSource.getLeaderboardGlobalLengthSmallest()
            } else {
                leaderboardDataSource.getLeaderboardGlobalLengthLargest()
            }).catch { e ->
                LOGE(TAG, e.message.toString(), e)
                // catch only sees exceptions thrown upstream; results that arrive with ERROR
                // status are handled in the when below.
                _leaderboardState.value = DataResponseState.error(e.message)
            }.collect { result ->
                when (result.status) {
                    Status.LOADING -> _leaderboardState.value = DataResponseState.loading()
                    Status.SUCCESS -> {
                        // setUser assigns leaderboard.user in place and its return value is
                        // ignored, so the list published next already carries the resolved users.
                        // Lookups run one after another, one per entry that has no user.
                        result.data?.forEach {
                            setUser(it)
                        }
                        _leaderboardState.value = DataResponseState.success(result.data)
                    }
                    Status.ERROR -> _leaderboardState.value =
                        DataResponseState.error("${result.message}")
                }
            }
        }

        if (filter == Filter.WEIGHT) {
            (if (shouldSortByAscending.get()) {
                leaderboardDataSource.getLeaderboardGlobalWeightSmallest()
            } else {
                leaderboardDataSource.getLeaderboardGlobalWeightGreatest()
            }).catch { e ->
                LOGE(TAG, e.message.toString(), e)
                _leaderboardState.value = DataResponseState.error(e.message)
            }.collect { result ->
                when (result.status) {
                    Status.LOADING -> _leaderboardState.value = DataResponseState.loading()
                    Status.SUCCESS -> {
                        result.data?.forEach {
                            setUser(it)
                        }
                        _leaderboardState.value = DataResponseState.success(result.data)
                    }
                    Status.ERROR -> _leaderboardState.value =
                        DataResponseState.error("${result.message}")
                }
            }
        }

        if (filter == Filter.VARIETY) {
            (if (shouldSortByAscending.get()) {
                leaderboardDataSource.getLeaderboardGlobalVarietyLeast()
            } else {
                leaderboardDataSource.getLeaderboardGlobalVarietyMost()
            }).catch { e ->
                LOGE(TAG, e.message.toString(), e)
                _leaderboardState.value = DataResponseState.error(e.message)
            }.collect { result ->
                when (result.status) {
                    Status.LOADING -> _leaderboardState.value = DataResponseState.loading()
                    Status.SUCCESS -> {
                        result.data?.forEach {
                            setUser(it)
                        }
                        _leaderboardState.value = DataResponseState.success(result.data)
                    }
                    Status.ERROR -> _leaderboardState.value =
                        DataResponseState.error("${result.message}")
                }
            }
        }

    }

    /**
     * Get leaderboard by 'filter'
     */
    suspend fun filterContest(
        _posts: List<Post>,
        _leaderboardState: MutableStateFlow<DataResponseState<List<Leaderboard>>>,
        filter: Filter,
        species: Species? = null
    ) {
        currentFilter = filter
        currentSpecie = species
        _leaderboardState.value = DataResponseState.loading()

        // a null species keeps all posts
        val filteredPosts = if (species == null) {
            _posts
        } else {
            // Posts whose catch or species is null have a null id here, so they are compared
            // against species.id as null.
            _posts.filter { it.catch?.species?.id == species.id }
        }

        if (filter == Filter.LENGTH) {
            // Kotlin orders null keys before any value, so posts without a length come first in
            // ascending order and last in descending order. The sort is stable, so ties keep the
            // order of the input.
            val sortedPosts = if (shouldSortByAscending.get()) {
                filteredPosts.sortedBy { it.catch?.length }
            } else {
                filteredPosts.sortedByDescending { it.catch?.length }
            }
            // Positions are 1-based and consecutive; equal lengths still get different positions.
            // Example: lengths 30, null, 45 in ascending order give null at 1, 30 at 2 and 45 at
            // 3.
            val leaderboard = sortedPosts.mapIndexed { index, post ->
                Leaderboard.Length(
                    user = post.user,
                    position = index + 1,
                    catch = post.catch
                )
            }
            LOGD(TAG, "leaderboard: ${leaderboard.map { it.user?.userName }}, posts size: ${filteredPosts.size}")
            // Copying into ArrayList<Leaderboard> widens the element type to match the flow's
            // List<Leaderboard>.
            _leaderboardState.update { DataResponseState.success(ArrayList<Leaderboard>(leaderboard)) }
        }

        if (filter == Filter.WEIGHT) {
            val sortedPosts = if (shouldSortByAscending.get()) {
                filteredPosts.sortedBy { it.catch?.weight }
            } else {
                filteredPosts.sortedByDescending { it.catch?.weight }
            }
            val leaderboard = sortedPosts.mapIndexed { index, post ->
                Leaderboard.Weight(
                    user = post.user,
                    position = index + 1,
                    catch = post.catch
                )
            }
            LOGD(TAG, "leaderboard: ${leaderboard.map { it.user?.userName }}, posts size: ${filteredPosts.size}")
            _leaderboardState.update { DataResponseState.success(ArrayList<Leaderboard>(leaderboard)) }
        }

        if (filter == Filter.VARIETY) {
            // group by user
            val postsGroupedPerUser = hashMapOf<DisplayUser, ArrayList<Post>>()
            // Grouping relies on DisplayUser equality as a hash key. post.user!! throws for a post
            // that has no user.
            for (post in filteredPosts) {
                if (postsGroupedPerUser[post.user].isNullOrEmpty()) {
                    postsGroupedPerUser[post.user!!] = arrayListOf()
                }
                postsGroupedPerUser[post.user]!!.add(post)
            }

            // group by catch species
            val freqPerUserPerSpecie = hashMapOf<DisplayUser, Map<*, Int>>()
            postsGroupedPerUser.forEach { entry ->
                freqPerUserPerSpecie[entry.key] = entry.value.groupingBy { it.catch?.species?.id }.eachCount()
            }

            val variety = arrayListOf<Leaderboard>()
            val sortedEntries = if (shouldSortByAscending.get()) {
                // Ranks by the number of distinct species keys. Ties keep HashMap iteration order,
                // which is unspecified.
                freqPerUserPerSpecie.entries.sortedBy { it.value.size }
            } else {
                freqPerUserPerSpecie.entries.sortedByDescending { it.value.size }
            }
            sortedEntries.forEachIndexed { index, entry ->
                variety.add(Leaderboard.Variety(
                    user = entry.key,
                    position = index + 1,
                    speciesCount = entry.value.size
                ))
            }
            LOGD(TAG, "posts leaderboard: $variety")
            _leaderboardState.update { DataResponseState.success(ArrayList<Leaderboard>(variety)) }
        }

        // The two VARIETY_TOP_3 blocks differ only in the direction of the comparator.
        if (filter == Filter.VARIETY_TOP_3 && !shouldSortByAscending.get()) {
            // group by user
            val postsGroupedPerUser = hashMapOf<DisplayUser, List<Post>>()
            for (post in filteredPosts) {
                if (postsGroupedPerUser[post.user].isNullOrEmpty()) {
                    postsGroupedPerUser[post.user!!] = emptyList()
                }
                // Both branches append the post, so every filtered post ends up in its user's
                // list.
                if (species != null && post.catch?.species?.id == species.id) {
                    postsGroupedPerUser[post.user!!] = postsGroupedPerUser[post.user]!! + post
                } else {
                    postsGroupedPerUser[post.user!!] = postsGroupedPerUser[post.user]!! + post
                }
            }

            var leaderboard = emptyList<Leaderboard.Total>()
            postsGroupedPerUser.forEach { entry ->
                if (species == null) {
                    // The grouping is never counted; it is used only to walk the user's posts for
                    // debug logging.
                    val groupedBySpecies = entry.value.groupingBy { it.catch?.species?.id }
                    LOGD(TAG, "grouping by species id for user: ${entry.key.id}")
                    groupedBySpecies.sourceIterator().forEach { post ->
                        LOGD(TAG, "grouping by species: ${post.catch?.species?.getName()}, length: ${post.catch?.length.toString()}")
                    }
                    // Without a species, posts that have no catch are dropped. The species branch
                    // below uses catch!! instead, which throws on a post whose catch is null.
                    leaderboard = leaderboard + Leaderboard.Total(
                        user = entry.key,
                        catches = ArrayList(entry.value.mapNotNull { post -> post.catch })
                    )
                } else {
                    leaderboard = leaderboard + Leaderboard.Total(
                        user = entry.key,
                        catches = ArrayList(entry.value.map { post -> post.catch!! })
                    )
                }
            }
            // Ranks by number of catches, then by total length. Example: A has 3 catches totaling
            // 120, B has 3 totaling 150, C has 2, giving B at 1, A at 2 and C at 3.
            val sortedLeaderboard = leaderboard.sortedWith(
                compareByDescending<Leaderboard.Total> { it.catches.size }
                    .thenByDescending { it.catches.sumOf { c -> c.length } }
            ).onEachIndexed { index, v ->
                v.position = index + 1
            }
            LOGD(TAG, "posts leaderboard: $leaderboard")
            _leaderboardState.update { DataResponseState.success(ArrayList<Leaderboard>(sortedLeaderboard)) }
        }

        if (filter == Filter.VARIETY_TOP_3 && shouldSortByAscending.get()) {
            // group by user
            val postsGroupedPerUser = hashMapOf<DisplayUser, List<Post>>()
            for (post in filteredPosts) {
                if (postsGroupedPerUser[post.user].isNullOrEmpty()) {
                    postsGroupedPerUser[post.user!!] = emptyList()
                }
                if (species != null && post.catch?.species?.id == species.id) {
                    postsGroupedPerUser[post.user!!] = postsGroupedPerUser[post.user]!! + post
                } else {
                    postsGroupedPerUser[post.user!!] = postsGroupedPerUser[post.user]!! + post
                }
            }

            var leaderboard = emptyList<Leaderboard.Total>()
            postsGroupedPerUser.forEach { entry ->
                if (species == null) {
                    val groupedBySpecies = entry.value.groupingBy { it.catch?.species?.id }
                    LOGD(TAG, "grouping by species id for user: ${entry.key.id}")
                    groupedBySpecies.sourceIterator().forEach { post ->
                        LOGD(TAG, "grouping by species: ${post.catch?.species?.getName()}, length: ${post.catch?.length.toString()}")
                    }
                    leaderboard = leaderboard + Leaderboard.Total(
                        user = entry.key,
                        catches = ArrayList(entry.value.mapNotNull { post -> post.catch })
                    )
                } else {
                    leaderboard = leaderboard + Leaderboard.Total(
                        user = entry.key,
                        catches = ArrayList(entry.value.map { post -> post.catch!! })
                    )
                }
            }
            // Mirror of the descending branch: fewest catches first, then the smallest total
            // length.
            val sortedLeaderboard = leaderboard.sortedWith(
                compareBy<Leaderboard.Total> { it.catches.size }
                    .thenBy { it.catches.sumOf { c -> c.length } }
            ).onEachIndexed { index, v ->
                v.position = index + 1
            }
            LOGD(TAG, "posts leaderboard: $leaderboard")
            _leaderboardState.update { DataResponseState.success(ArrayList<Leaderboard>(sortedLeaderboard)) }
        }

    }

    /**
     * Returns at once when a user is already present. Otherwise it reads the user id from
     * documentPath and stores the fetched user's display form on the same object.
     */
    private suspend fun setUser(leaderboard: Leaderboard): Leaderboard {
        if (leaderboard.user != null) {
            return leaderboard
        }
        // A failed lookup is logged and swallowed, so the entry keeps a null user and the caller
        // carries on.
        try {
            leaderboard.documentPath?.getUserIdFromPath()?.let { userId ->
                leaderboard.user = userDataSource.getUserById(userId)?.toDisplayUser()
            }
        } catch (ex: Exception) {
            LOGE(TAG, ex.message.toString(), ex)
        }
        return leaderboard
    }

    /**
     * Selects which branch of filterGlobal or filterContest runs; VARIETY_TOP_3 is handled only by
     * filterContest.
     */
    enum class Filter {
        LENGTH, WEIGHT, VARIETY, VARIETY_TOP_3
    }

    companion object {
        /**
         * A single tag, derived from the interface class, is shared by every log call in these
         * default methods.
         */
        val TAG = makeLogTag(IFilterLeaderboard::class.java)
    }

}
