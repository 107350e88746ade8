/*
 * Holds the state of one community contest screen: the contest being viewed or drafted, its group,
 * its registered posts, a filtered leaderboard and a picked map location, each exposed as a
 * StateFlow. One-shot events such as save results go out through a buffered channel read as
 * actionFlow. A new contest starts as a draft from fetchContest with an empty id. The update
 * methods then replace the draft with edited copies, and save checks the fields, uploads the local
 * image and creates the contest through the API. Every coroutine runs on the IO dispatcher under a
 * supervisor job that onCleared cancels.
 */
package no.melbetra.app.ui.community.contest

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.mapbox.geojson.Point
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.SpeciesSelectable
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraApiResponse
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.ui.community.base.IFilterLeaderboard
import no.melbetra.app.ui.community.base.IFilterLeaderboard.Filter
import no.melbetra.app.ui.community.base.IFilterLeaderboard.Filter.LENGTH
import no.melbetra.app.ui.community.base.IFilterLeaderboard.Filter.VARIETY_TOP_3
import no.melbetra.app.ui.community.base.IFilterLeaderboard.Filter.WEIGHT
import no.melbetra.app.utils.ValidationErrorCodes.CONTEST_MISSING_DATE
import no.melbetra.app.utils.ValidationErrorCodes.CONTEST_MISSING_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.CONTEST_MISSING_TITLE
import no.melbetra.app.utils.ValidationErrorCodes.GENERAL_ERROR
import no.melbetra.app.utils.exts.convertToDateViaInstant
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.LOGW
import org.threeten.bp.ZonedDateTime

class CommunityContestViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope, IFilterLeaderboard {

    /**
     * A SupervisorJob keeps one failing launch, such as a thrown upload, from cancelling the other
     * running collectors.
     */
    private val viewModelJob = SupervisorJob()

    /**
     * Every launch runs as a child of viewModelJob, which is cancelled in onCleared; filterJob is
     * how a running filter is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + viewModelJob

    /**
     * Shared with IFilterLeaderboard; updateLeaderboardSortDirectionToggle flips this before it
     * reruns the current filter.
     */
    override var shouldSortByAscending: ObservableBoolean = ObservableBoolean(false)
    override var currentFilter: Filter? = null
    override var currentSpecie: Species? = null
    val observableSpeciesClassesSelected: ObservableField<String> = ObservableField() // string of all selected species


    /**
     * Read once when the view model is built, so a later sign-in or sign-out does not change it.
     */
    private val firebaseUserId: String? = firebaseAuth.currentUser?.uid
    /**
     * Lazy, so the API client is only built on the first contest creation.
     */
    private val melbetraRepository: MelbetraRepository by lazy {
        MelbetraRepository(MelbetraApiFactory.melbetraApi)
    }

    /**
     * The flag is flipped before the filter reruns, so the new order applies. With no filter
     * chosen yet, only the flag changes and nothing reruns.
     */
    fun updateLeaderboardSortDirectionToggle() {
        LOGD(TAG, "updateLeaderboardSortDirectionToggle")
        shouldSortByAscending.set(!shouldSortByAscending.get())
        when (currentFilter) {
            LENGTH -> filterLeaderboardContest(LENGTH, currentSpecie, false)
            WEIGHT -> filterLeaderboardContest(WEIGHT, currentSpecie, false)
            VARIETY_TOP_3 -> filterLeaderboardContest(VARIETY_TOP_3, currentSpecie, false)
            else -> {}
        }
    }

    /**
     * Buffered so that trySend from non-suspending code can queue events before any collector is
     * attached.
     */
    private val actionChannel = Channel<ContestAction>(Channel.BUFFERED)
    /**
     * Each queued action goes to one collector only and is consumed once, unlike the StateFlows,
     * which replay their latest value.
     */
    val actionFlow: Flow<ContestAction> = actionChannel.receiveAsFlow()


    // Contest
    private val contestDataSource = ContestDataSource()
    /**
     * When this is null or empty, save treats the draft as a new contest and creates it.
     */
    var currentContestId: String? = null
    private var contestJob: Job? = null
    /**
     * Starts as LOADING with no data until fetchContest or setContestData supplies a contest.
     */
    private val _contestState = MutableStateFlow(DataResponseState<Contest>(Status.LOADING, null, ""))
    val contestState: StateFlow<DataResponseState<Contest>> = _contestState.asStateFlow()

    // Group
    private val _groupState = MutableStateFlow(DataResponseState<Group>(Status.LOADING, null, ""))
    val groupState: StateFlow<DataResponseState<Group>> = _groupState.asStateFlow()

    // Contest posts
    private val postDataSource = PostDataSource()
    /**
     * Starts with an empty list rather than null, so the filter code has a list to read before any
     * fetch.
     */
    private val _postState =
        MutableStateFlow(DataResponseState<ArrayList<Post>>(Status.LOADING, arrayListOf(), ""))
    val postState: StateFlow<DataResponseState<ArrayList<Post>>> = _postState.asStateFlow()

    // Leaderboard
    private val _groupMembersLeaderboardState =
        MutableStateFlow(DataResponseState<List<Leaderboard>>(Status.LOADING, null, ""))
    val groupMembersLeaderboardState: StateFlow<DataResponseState<List<Leaderboard>>> =
        _groupMembersLeaderboardState.asStateFlow()

    // Location service
    private val _lastKnownLocation = MutableStateFlow<Point?>(null)
    /**
     * Emitted by updateLocation before the reverse geocoding, so the map can show the point at
     * once.
     */
    val selectedLocation: StateFlow<Point?> = _lastKnownLocation.asStateFlow()


    // FILTERS
    var filterJob: Job? = null

    private fun updateContest() {
        // TODO
    }

    /**
     * Fills both flows straight from objects already in hand, with no fetch, and records the id so
     * that save won't create a second contest.
     */
    fun setContestData(contest: Contest, group: Group) {
        LOGD(TAG, "setContestData - contestId: ${contest.id}, groupId: ${group.id}")
        currentContestId = contest.id
        _contestState.update { DataResponseState.success(contest) }
        _groupState.update { DataResponseState.success(group) }
    }

    /**
     * With an empty id, builds a draft that runs from now until three months later, for example 10
     * Jan to 10 Apr. Without forceReset it keeps an existing draft and only swaps its groupId. A
     * real id starts a listener on that contest instead.
     */
    fun fetchContest(id: String?, groupId: String?, forceReset: Boolean = false) {
        LOGD(TAG, "fetchContest - contestId: $id, groupId: $groupId")
        val now = ZonedDateTime.now()
        val threeMonthsFromNow = now.plusMonths(3)
        if (id.isNullOrEmpty()) {
            LOGD(TAG, "New contest requested")
            if (forceReset) {
                // New contest form
                resetContest()
                val nowDate = now.convertToDateViaInstant()
                val threeMonthsFromNowDate = threeMonthsFromNow.convertToDateViaInstant()
                _contestState.value =
                    DataResponseState.success(Contest(groupId, nowDate, threeMonthsFromNowDate))
            } else {
                // Continue with same pending contest state
                _contestState.value.data?.let { contest ->
                    _contestState.update {
                        // Mutates the draft in place, so the same Contest object stays in the
                        // state with the new group.
                        contest.groupId = groupId
                        it.copy(Status.SUCCESS, contest)
                    }
                } ?: run {
                    _contestState.update {
                        val nowDate = now.convertToDateViaInstant()
                        val threeMonthsFromNowDate = threeMonthsFromNow.convertToDateViaInstant()
                        it.copy(
                            Status.SUCCESS,
                            Contest(groupId, nowDate, threeMonthsFromNowDate)
                        )
                    }
                }
            }
        } else {
            currentContestId = id
            // Cancels the earlier listener first, so an older contest's updates can't overwrite
            // the one just requested.
            contestJob?.cancel()
            contestJob = launch {
                contestDataSource.getContest(id)
                    .catch { ex ->
                        LOGE(TAG, ex.message.toString(), ex)
                        _contestState.update { DataResponseState.error(ex.message.toString()) }
                    }
                    .collect { contest ->
                        if (contest == null) {
                            _contestState.update { DataResponseState.error("could not find contest") }
                        } else {
                            _contestState.update { DataResponseState.success(contest) }
                        }
                    }
            }
        }
    }

    /**
     * Needs a loaded contest with an id. The state goes to LOADING first and then to an error at
     * once if there is no id.
     */
    fun getContestRegistrations() {
        val contestId = _contestState.value.data?.id
        _postState.update { DataResponseState.loading() }
        if (contestId.isNullOrEmpty()) {
            LOGW(TAG, "Contest is is null")
            _postState.update { DataResponseState.error("Contest is is null") }
            return
        }

        launch {
            postDataSource.getContestRegistrations(contestId)
                .catch { ex ->
                    LOGE(TAG, ex.message.toString(), ex)
                    _postState.value = DataResponseState.error(ex.message.toString())
                }
                .collect { posts ->
                    LOGD(TAG, "fetched contest registrations: ${posts?.data.toString()}")
                    _postState.update { DataResponseState.success(posts?.data) }
                }
        }
    }

    /**
     * The filter falls back from the argument, to currentFilter, to LENGTH. A running filter job
     * is cancelled first, so only the latest request finishes.
     */
    fun filterLeaderboardContest(
        filter: Filter? = null,
        species: Species? = null,
        onCurrentSpecie: Boolean = false
    ) {
        if (filterJob?.isActive == true) {
            filterJob?.cancel()
        }

        val currentFilterToUse = filter ?: currentFilter ?: LENGTH
        filterJob = launch {
            // Uses whatever posts are loaded now, or an empty list, so call
            // getContestRegistrations first for real results.
            val postList = postState.value.data ?: arrayListOf()
            // Passes the mutable leaderboard flow along with the posts, the filter and the
            // species.
            filterContest(
                postList,
                _groupMembersLeaderboardState,
                currentFilterToUse,
                when (onCurrentSpecie) {
                    true -> currentSpecie
                    false -> species
                }
            )
        }
    }

    fun updateDateRange(startTimeInMillis: Long, endTimeInMillis: Long) {
        LOGD(TAG, "update date range contest duration")
        _contestState.update {
            // Copies the duration as well as the contest, so setting from and to does not change
            // the duration held by the previous state value.
            val clone = it.data?.run { copy(duration = duration.copy()) }
            clone?.duration?.from = Date(startTimeInMillis)
            clone?.duration?.to = Date(endTimeInMillis)
            DataResponseState.success(clone)
        }
    }

    /**
     * The geocoded text from .get() becomes the contest's location on a fresh copy of the draft.
     */
    fun updateLocation(point: Point) {
        launch {
            _lastKnownLocation.emit(point)

            val locationString = point.toReverseGeoLocation().get()
            _contestState.update {
                val clone = it.data?.copy()
                clone?.location = locationString
                DataResponseState.success(clone)
            }
        }
    }

    fun updateImage(uri: Uri) {
        launch {
            _contestState.update {
                // Keeps the local content URI as the image url. createContest later parses it back
                // and uploads that file.
                val clone = it.data?.copy(image = Image(uri.toString())) // temporary image while uploading
                DataResponseState.success(clone)
            }
        }
    }

    /**
     * Only checked entries count. The list text "[Cod, Pollock]" loses its brackets to become
     * "Cod, Pollock". A species with a null id is stored as "", and null input stores an empty
     * class list.
     */
    fun updateSelectedClasses(classes: List<SpeciesSelectable>?) {
        val selectedClasses = classes?.filter { it.checked }

        observableSpeciesClassesSelected.set(
            selectedClasses
                ?.map { sp -> sp.species.getName() }?.toString()
                ?.replace("[", "")
                ?.replace("]", "")
        )

        val selectedSpeciesIds: List<String> = selectedClasses?.map{ s -> s.species.id ?: "" } ?: emptyList()
        _contestState.update {
            DataResponseState.success(it.data?.copy(classes = ArrayList(selectedSpeciesIds)))
        }
    }

    /**
     * Checks run in order date, image, title, and only the first failure is sent. A null contest
     * skips the date check but fails the image check.
     */
    private fun hasValidFields(): Boolean {
        val contest: Contest? = _contestState.value.data

        if (contest != null && (contest.duration?.from == null || contest.duration?.to == null)) {
            actionChannel.trySend(ContestAction.SaveError(CONTEST_MISSING_DATE))
            return false
        }

        if (contest?.image?.url.isNullOrEmpty()) {
            actionChannel.trySend(ContestAction.SaveError(CONTEST_MISSING_IMAGE))
            return false
        }

        if (contest?.title.isNullOrEmpty()) {
            actionChannel.trySend(ContestAction.SaveError(CONTEST_MISSING_TITLE))
            return false
        }

        return true
    }

    /**
     * Creation only happens when no contest id is set. The status goes back to SUCCESS whatever
     * the outcome, which clears the progress message set by createContest.
     */
    fun save() {
        if (!hasValidFields()) {
            return;
        }
        if (currentContestId.isNullOrEmpty()) {
            val contest: Contest = _contestState.value.data ?: return

            launch {
                val response = createContest(contest)
                _contestState.update { it.copy(Status.SUCCESS, it.data, "") }
                // A null response, from a failed upload, is not in 200..299, so it reports
                // GENERAL_ERROR.
                if (response?.code in 200..299) {
                    actionChannel.trySend(ContestAction.SaveSuccess)
                } else {
                    actionChannel.trySend(ContestAction.SaveError(GENERAL_ERROR))
                }
            }
        }
    }

    /**
     * Shows a LOADING status with a progress message, uploads the image under "contest" and
     * returns null if the upload gives nothing.
     */
    private suspend fun createContest(contest: Contest): MelbetraApiResponse? {
        _contestState.update {
            val appContext: Application = getApplication()
            it.copy(
                Status.LOADING,
                it.data,
                appContext.getString(R.string.progress_contest_creating)
            )
        }
        LOGD(TAG, "creating new contest... $contest")

        val imageUri = Uri.parse(contest.image?.url)
        val appContext: Context = getApplication()
        val imageUrlPair = imageUri.uploadImageToStorage(appContext, "contest") ?: return null
        // This writes the uploaded image into the same Contest object held in _contestState, so
        // the state shows it too.
        contest.image = Image(imageUrlPair?.first, imageUrlPair?.second.toString())
        return melbetraRepository.createContest(contest)
    }

    /**
     * Lets the screen put its own events on the same channel that save and the field checks use.
     */
    fun action(action: ContestAction) {
        LOGD(TAG, "action SENT")
        actionChannel.trySend(action)
    }

    /**
     * Sets the contest state to LOADING with no data, which makes fetchContest without forceReset
     * build a fresh draft.
     */
    fun resetContest() {
        _contestState.update { DataResponseState.loading() }
    }

    override fun onCleared() {
        // Cancelling the supervisor job stops every running collector and upload launched from
        // this view model.
        viewModelJob.cancel()
        super.onCleared()
    }

    companion object {
        private val TAG: String = LogUtils.makeLogTag(CommunityContestViewModel::class.java)
    }
}
