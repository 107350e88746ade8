/*
 * Loads and edits a user profile, holding each part of it (the viewed user, the signed-in user,
 * catches, fishing spots, achievements, posts, groups and contests) as a StateFlow of
 * DataResponseState that begins at LOADING. The loaders read the shared userId field, so getUser,
 * getUserSelf or updateUserId must run first; each loader collects a data-source flow and writes
 * each emission or error into its state. UI events pass through the lazy actor, which filters them
 * and forwards them to actionChannel, read as actionFlow; validation and save errors go to that
 * channel too. Editing starts with setEditProfile, continues through the update methods that
 * replace the user in _userState with changed copies, and ends with saveUserDetails or with
 * editCanceled, which restores the snapshot.
 */
package no.melbetra.app.ui.profile

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.geojson.Point
import com.mapbox.search.result.SearchResult
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import no.melbetra.app.BuildConfig
import no.melbetra.app.adapter.autocomplete.MapboxPlacesChannel
import no.melbetra.app.adapter.autocomplete.MapboxPlacesResult
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.prefs
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.data.ProgressionAchievement
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.user.AchievementsDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.FishingSpotDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui._base.IActorAction
import no.melbetra.app.ui.auth.AuthAction
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import no.melbetra.app.ui.profile.tabs.ProfileAction
import no.melbetra.app.utils.ValidationErrorCodes.POST_DELETE_ERROR_GENERAL
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_EMAIL
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_FIRSTNAME
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_LASTNAME
import no.melbetra.app.utils.coroutine.Result
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.exts.isValidString
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import org.threeten.bp.LocalDateTime
import retrofit2.HttpException

/**
 * Hilt injects the repository and the catch source, while the other data sources are created
 * directly as fields; as a CoroutineScope the class runs a bare launch on Dispatchers.IO, but
 * viewModelScope.launch on that scope's own dispatcher.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    internal val melbetraApi: MelbetraRepository,
    private val catchSource: CatchDataSource,
    application: Application) : AndroidViewModel(application), IActorAction, CoroutineScope, MapboxPlacesChannel {

    // IO context tied to the ViewModel's lifetime
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + Dispatchers.IO

    /**
     * Id of the profile being shown; when it is null or empty, every loader except getCatches
     * returns without doing anything, and getCatches returns only when it is null.
     */
    private var userId: String? = null
    /**
     * Holds the running catches collection so that each getCatches call cancels the previous one,
     * leaving one collector writing _catchState.
     */
    private var catchJob: Job? = null
    internal val userDataSource = UserDataSource()
    /**
     * Profile being viewed and edited; the update methods swap in changed copies, and
     * hasValidUserData and saveUserDetails read the current value.
     */
    internal val _userState = MutableStateFlow<DataResponseState<User>>(
        DataResponseState(Status.LOADING, null, "")
    )
    val userState: StateFlow<DataResponseState<User>> = _userState.asStateFlow()

    /**
     * Signed-in user, filled by getUserSelf and refreshed after a successful save; getUserContests
     * reads its group ids.
     */
    internal val _userSelfState = MutableStateFlow<DataResponseState<User>>(
        DataResponseState(Status.LOADING, null, "")
    )
    val userSelfState: StateFlow<DataResponseState<User>> = _userSelfState.asStateFlow()

    /**
     * Catches as shown, possibly filtered or reordered by filterCatches.
     */
    internal val _catchState = MutableStateFlow<DataResponseState<List<Catch>>>(
        DataResponseState(Status.LOADING, ArrayList(), "")
    )
    val catchState: StateFlow<DataResponseState<List<Catch>>> = _catchState.asStateFlow()
    /**
     * Unfiltered catches from the source, so filterCatches always starts from the full list; it
     * begins as SUCCESS with an empty list, so filtering before any load gives an empty result.
     */
    val originalCatchState = MutableStateFlow<DataResponseState<List<Catch>>>(
        DataResponseState(Status.SUCCESS, ArrayList(), "")
    )

    /**
     * Starts with an empty Catch rather than null, so observers always get a Catch object;
     * setSelectedCatch replaces it.
     */
    private val _catchSelectedState = MutableStateFlow<DataResponseState<Catch>>(
        DataResponseState(Status.LOADING, Catch(), "")
    )

    val catchSelectedState: StateFlow<DataResponseState<Catch>> = _catchSelectedState.asStateFlow()

    private val spotSource = FishingSpotDataSource()
    internal val _spotState = MutableStateFlow<DataResponseState<List<FishingSpot>>>(
        DataResponseState(Status.LOADING, ArrayList(), "")
    )
    val spotState: StateFlow<DataResponseState<List<FishingSpot>>> = _spotState.asStateFlow()

    private val achievementSource = AchievementsDataSource()
    internal val _achievementState = MutableStateFlow<DataResponseState<List<ProgressionAchievement>>>(
        DataResponseState(Status.LOADING, ArrayList(), "")
    )
    val achievementState: StateFlow<DataResponseState<List<ProgressionAchievement>>> = _achievementState.asStateFlow()

    private val postsSource = PostDataSource()
    internal val _postState = MutableStateFlow<DataResponseState<List<Post>>>(
        DataResponseState(Status.LOADING, ArrayList(), "")
    )
    val postState: StateFlow<DataResponseState<List<Post>>> = _postState.asStateFlow()

    private val groupsSource = GroupsDataSource()
    /**
     * Both the list and its entries are nullable, matching what the groups source emits.
     */
    internal val _groupsState = MutableStateFlow<DataResponseState<List<Group?>?>>(
        DataResponseState(Status.LOADING, ArrayList(), "")
    )
    val groupsState: StateFlow<DataResponseState<List<Group?>?>> = _groupsState.asStateFlow()

    private val contestSource = ContestDataSource()
    internal val _contestsState = MutableStateFlow<DataResponseState<List<Contest>?>>(
        DataResponseState(Status.LOADING, ArrayList(), "")
    )
    val contestsState: StateFlow<DataResponseState<List<Contest>?>> = _contestsState.asStateFlow()

    /**
     * Set by setEditProfile and cleared by editCanceled; saveUserDetails leaves it as it is.
     */
    var isEditProfile: Boolean = false
    /**
     * Snapshot of the user taken when editing starts; editCanceled puts it back into _userState.
     */
    private var originalProfile: User? = null
    /**
     * Running like request; toggleLike ignores new taps while it is active.
     */
    var likeJob: Job? = null
    /**
     * CoroutineStart.LAZY starts this coroutine on the first message, and UNLIMITED capacity means
     * sending to it never suspends. It logs the three selection actions and forwards every action
     * to actionChannel, except a UserSelected whose user id equals the profile's userId, which is
     * dropped. Because actionChannel is BUFFERED, a send here suspends once that buffer is full
     * and holds later actions until actionFlow is collected.
     */
    override val actor = actor<Action>(capacity = Channel.UNLIMITED, start = CoroutineStart.LAZY) {
        for (action in channel) {
            when (action) {
                is ProfileAction.SelectedFishingSpot -> {
                    LOGD(TAG, "selected fishing spot: ${action.spot}")
                    actionChannel.send(action)
                }
                is ProfileAction.SelectedCatch -> {
                    LOGD(TAG, "selected catch: ${action.catch}")
                    actionChannel.send(action)
                 }
                is ProfileAction.SelectedAchievement -> {
                    LOGD(TAG, "selected achievement: ${action.achievement}")
                    actionChannel.send(action)
                }
                is CommunityFeedAction.UserSelected -> {
                    if(action.user.id != userId) {
                        actionChannel.send(action)
                    }
                }
                else -> {
                    actionChannel.send(action)
                }
            }
        }
    }
    /**
     * receiveAsFlow delivers each action to one collector only, so with two collectors an action
     * reaches one of them, not both.
     */
    internal val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow: Flow<Action> = actionChannel.receiveAsFlow()
    /**
     * Channel and flow required by MapboxPlacesChannel; nothing in this class sends to them.
     */
    override val actionChannelMapboxPlaces = Channel<MapboxPlacesResult>(Channel.BUFFERED)
    override val actionFlowMapboxPlaces = actionChannelMapboxPlaces.receiveAsFlow()

    /**
     * Takes the id from the Firebase user now signed in, clears the loaders' states, then collects
     * that user into _userSelfState. With no signed-in user nothing is fetched and the states stay
     * LOADING.
     */
    fun getUserSelf() {
        userId = firebaseAuth.currentUser?.uid
        reset()
        if (!userId.isNullOrEmpty()) {
            LOGD(TAG, "fetching user with id: $userId")
            viewModelScope.launch {
                userDataSource.getUser(userId.orEmpty())
                    .catch {
                        _userSelfState.value = DataResponseState.error(message = it.message)
                    }
                    .collect {
                        _userSelfState.value = it
                    }
            }
        }
    }

    /**
     * Each emission that carries a user sets _userState to SUCCESS and restarts catch loading with
     * no filter. An emission without data sets an error instead, and catches are not loaded.
     * tryEmit on a MutableStateFlow always succeeds, so this acts like setting value.
     */
    fun getUser(userId: String?) {
        this.userId = userId
        reset()
        if (!userId.isNullOrEmpty()) {
            LOGD(TAG, "fetching user with id: $userId")
            viewModelScope.launch {
                userDataSource.getUser(userId)
                    .catch {
                        _userState.value = DataResponseState.error(message = it.message)
                    }
                    .collect {
                        LOGD(TAG, "collected user \"$userId\": ${it.data}")

                        if (it.data == null) {
                            _userState.tryEmit(DataResponseState.error("User not found"))
                            return@collect
                        }

                        _userState.tryEmit(DataResponseState.success(it.data))
                        testIsSelf()
                        getCatches()
                    }
            }
        }
    }

    /**
     * The filter is applied again on every emission. REGISTERED_SPOT_FILTER is checked before
     * UNIQUE_SPOTS_FILTER, so a list holding both sorts by date only, and a null or unmatched
     * filter leaves the list as the source sent it.
     */
    fun getCatches(filter: List<String>? = null) {
        val userId = this.userId ?: return

        // This launch uses the class's own scope: viewModelScope's job on Dispatchers.IO, so it is
        // cancelled when the ViewModel is cleared.
        catchJob?.cancel()
        catchJob = launch {
            catchSource.getUserCatches(userId = userId)
                .catch {
                    _catchState.value = DataResponseState.error(message = it.message)
                    originalCatchState.value = DataResponseState.error(message = it.message)
                }
                .collect {
                    _catchState.value = it
                    originalCatchState.value = it
                    if (filter?.contains(ProgressionFilterTypeEnum.REGISTERED_SPOT_FILTER.type) == true) {
                        filterCatches(false)
                    } else if (filter?.contains(ProgressionFilterTypeEnum.UNIQUE_SPOTS_FILTER.type) == true) {
                        filterCatches(true)
                    }
                }
        }
    }

    /**
     * Sorts newest first and, when onUnique is set, keeps only the newest catch for each species
     * Latin name. Example: cod on days 3 and 5 plus two catches without species on days 1 and 2
     * sort to cod-5, cod-3, none-2, none-1, and distinctBy keeps cod-5 and none-2, because all
     * catches without species share the null key. Only data is replaced, so the status and message
     * of _catchState are kept.
     */
    fun filterCatches(onUnique: Boolean) {
        val currentCatches = originalCatchState.value.data.orEmpty()
        var filteredCatches: MutableList<Catch>

        if (onUnique) {
            filteredCatches = currentCatches.sortedByDescending { it.date }.distinctBy { it.species?.latinName }.toMutableList()
        } else {
            filteredCatches = currentCatches.sortedByDescending { it.date }.toMutableList()
        }

        _catchState.update { it.copy(data = filteredCatches)  }
    }

    /**
     * Sets LOADING before collecting, so a screen that reopens shows loading again; this runs on
     * viewModelScope's own dispatcher, not the class's IO context.
     */
    fun getFishingSpots() {
        if (userId.isNullOrEmpty()) return
        _spotState.value = DataResponseState.loading()
        viewModelScope.launch {
            spotSource.getUserSpots(userId = userId!!)
                .catch {
                    _spotState.value = DataResponseState.error(message = it.message)
                }
                .collect {
                    _spotState.value = it
                }
        }
    }

    /**
     * Same pattern as getFishingSpots, but a bare launch puts the collection on Dispatchers.IO.
     */
    fun getUserPosts() {
        if (userId.isNullOrEmpty()) return
        _postState.value = DataResponseState.loading()
        launch {
            postsSource.getUserPosts(userId = userId!!)
                .catch {
                    _postState.value = DataResponseState.error(message = it.message)
                }
                .collect {
                    _postState.value = it
                }
        }
    }

    /**
     * Sets LOADING, then mirrors every groups emission or error into _groupsState.
     */
    fun getUserGroups() {
        if (userId.isNullOrEmpty()) return
        _groupsState.value = DataResponseState.loading()
        launch {
            groupsSource.getUserGroups(userId= userId)
                .catch {
                    _groupsState.value = DataResponseState.error(message = it.message)
                }
                .collect {
                    _groupsState.value = it
                }
        }
    }

    /**
     * userId only decides whether this runs; the contests come from the group ids of the signed-in
     * user in userSelfState, so before getUserSelf has produced data the id list is empty.
     */
    fun getUserContests() {
        if (userId.isNullOrEmpty()) return
        _contestsState.value = DataResponseState.loading()
        launch {
            // contests linked to the groups of the signed-in user
            val groupIds = userSelfState.value?.data?.social?.groups?.keys?.toList().orEmpty()
            contestSource.getUserContests(groupIds = groupIds)
                .catch {
                    _contestsState.value = DataResponseState.error(message = it.message)
                }
                .collect {
                    _contestsState.value = it
                }
        }
    }

    /**
     * Sets LOADING, then mirrors every achievements emission or error into _achievementState.
     */
    fun getAchievements() {
        if (userId.isNullOrEmpty()) return
        _achievementState.value = DataResponseState.loading()
        viewModelScope.launch {
            achievementSource.getUserAchievements(userId = userId!!)
                .catch {
                    _achievementState.value = DataResponseState.error(message = it.message)
                }
                .collect {
                    _achievementState.value = it
                }
        }
    }

    /**
     * Wraps the tapped catch as SUCCESS so observers of catchSelectedState receive it.
     */
    fun setSelectedCatch(catch: Catch) {
        _catchSelectedState.value = DataResponseState.success(data = catch)
    }

    /**
     * Changes only the id the loaders use; it neither resets nor reloads any state.
     */
    fun updateUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * Puts the user, catches, spots and achievements back to LOADING; posts, groups, contests, the
     * signed-in user and the selected catch keep their values.
     */
    fun reset() {
        _catchState.value = DataResponseState.loading()
        _spotState.value = DataResponseState.loading()
        _userState.value = DataResponseState.loading()
        _achievementState.value = DataResponseState.loading()
    }

    /**
     * Built once on first access from 1930 up to, but not including, the current year: in year N
     * it holds N−1930 entries ending at N−1, and it does not change for the rest of the
     * ViewModel's life.
     */
    val yearOfBirthArray: Array<String> by lazy {
        var list = emptyList<String>()
        for (year in 1930 until LocalDateTime.now().year) {
            list = list.plus(year.toString())
        }
        list.toTypedArray()
    }

    /**
     * position indexes yearOfBirthArray, so it must lie in 0 until its size; the user data must be
     * loaded, because the !! throws on null.
     */
    fun updateYearOfBirth(position: Int) {
        LOGD(TAG, "year item selected: ${yearOfBirthArray[position]}")
        _userState.update {
            DataResponseState.success(data = it.data!!.copy().apply {
                yearOfBirth = yearOfBirthArray[position].toInt()
                LOGD(TAG, "user birth year: $yearOfBirth")
            })
        }
    }

    /**
     * A Mapbox result becomes a full Location; without one, only the typed text is kept as its
     * name. The same location also becomes the profile's homewaters when a profile exists.
     */
    fun updateAddress(address: SearchResult?, enteredText: String?) {
        _userState.update {
            val location =
                address?.let { Location(it) } ?: Location(name = enteredText)
            DataResponseState.success(data = it.data!!.copy().apply {
                this.location = location
                // update profile with new place name
                profile?.homewaters = User.SimpleLocation.fromLocation(location)
                LOGD(TAG, "user address: ${this.location}")
            })
        }
    }

    /**
     * Takes a ready Location, which may be null, and stores it both as the location and as the
     * profile's homewaters.
     */
    fun updateAddress(address: Location?) {
        _userState.update {
            DataResponseState.success(data = it.data!!.copy().apply {
                this.location = address
                // update profile with new place name
                profile?.homewaters = User.SimpleLocation.fromLocation(address)
                LOGD(TAG, "user address: ${this.location}")
            })
        }
    }

    /**
     * Keeps the current location's other fields and changes only the name, creating a name-only
     * Location when none exists, and gives that result to the profile's homewaters.
     */
    fun updateAddressName(enteredText: String?) {
        _userState.update {
            DataResponseState.success(data = it.data!!.copy().apply {
                val newLocation = (location?.copy(name = enteredText)) ?: Location(name = enteredText)
                // update profile with new place name
                profile?.homewaters = User.SimpleLocation.fromLocation(newLocation)
                LOGD(TAG, "user address: ${this.location}")
            })
        }
    }

    /**
     * Stores the local uri string as the image url; during a save uriToStorage uploads it because
     * it does not start with https. If no user is loaded the data stays null.
     */
    fun updateImage(uri: Uri) {
        launch {
            _userState.update {
                DataResponseState.success(data = it.data?.copy(image = Image(uri.toString())))
            }
        }
    }

    /**
     * Checks email, then first name, then last name; the first empty one sends its error code and
     * stops. It then fills gaps on the user object in place: the user name becomes the text before
     * the first "@" of the email (x@y gives x), and a location without a valid name is rebuilt
     * from the profile's homewaters or left empty. With no user loaded it returns false without
     * sending anything.
     */
    private fun hasValidUserData() : Boolean {
        _userState.value.data?.let { user ->
            if (user.email.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
                return false
            }
            if (user.firstName.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_FIRSTNAME))
                return false
            }
            if (user.lastName.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_LASTNAME))
                return false
            }
            if (user.userName.isNullOrEmpty()) {
                user.userName = user.email?.substringBefore("@")
            }
            if (!user.location?.name.orEmpty().isValidString()) {
                user.location = user.profile?.homewaters?.toLocation() ?: Location()
            }
            return true
        }
        return false
    }

    /**
     * Three routes: a location with coordinates is saved straight away; a location with only a
     * valid name is geocoded first and then created or updated; anything else sends 5006. Failures
     * send 5004 when the server refuses and 5005 when an exception is thrown.
     */
    fun saveUserDetails() {
        if (hasValidUserData().not()) return

        // hasValidUserData returned true only if data was present, so the !! here holds.
        val user = userState.value?.data!!
        launch {
            // first update user location
            if (user.location != null) {
                // Coordinates already known: upload a local image, then send the update; a null
                // response fails the range check and counts as a refusal (5004).
                if (user.location!!.position?.coordinates != null) {
                    runCatching {
                        user.image?.uriToStorage(pathUid = user.id.orEmpty(), storagePath = StorageItemModel.StoragePath.USERS)
                        val response = melbetraApi.updateUser(user)
                        if (response?.code in 200..299) {
                            LOGD(TAG, "User successfully saved")
                        } else {
                            actionChannel.trySend(AuthAction.UserSaveError(5004))
                        }
                    }.onFailure {
                        LOGD(TAG, "Failed to save user ${user.id}")
                        actionChannel.trySend(AuthAction.UserSaveError(5005))
                    }
                } else if (user.location!!.name.orEmpty().isValidString()) {
                    runCatching {
                        // Geocoding runs on Dispatchers.Default and is limited to the "no" country
                        // code, with the location name as the search text.
                        val locationResponse =
                            withContext(Dispatchers.Default) {
                                placesSearch(
                                    accessToken = BuildConfig.MAPBOX_TOKEN,
                                    textToSearch = user.location!!.name,
                                    countryCodes = "no"
                                )
                            }
                        // Only the best match is used; with no match, user.location becomes null
                        // and the later steps run without a location.
                        val port = locationResponse.features.getOrNull(0)
                        user.location = port?.toLocation()
                        withContext(Dispatchers.Default) {
                            user.image?.let {
                                LOGD(TAG, "Updating image: $it")
                                it.uriToStorage(
                                    pathUid = user.id.orEmpty().ifEmpty { UUID.randomUUID().toString() },
                                    storagePath = StorageItemModel.StoragePath.USERS
                                )
                            }
                        }
                        // An empty id marks a user the server has not created yet, so createUser
                        // is called and its response passed to onProvisionApiResponse; otherwise
                        // the existing record is updated.
                        if (user.id.isNullOrEmpty()) {
                            // case for new user
                            user.profile = user.profile?.copy(homewaters = port?.toSimpleLocation())
                            melbetraApi.createUser(user).let {
                                onProvisionApiResponse(this@ProfileViewModel, it)
                            }
                        } else {
                            // case for updating anonymous user
                            if (this@ProfileViewModel.melbetraApi.updateUser(user).isSuccessful) {

                                // After the update succeeds the image is uploaded again under the
                                // user's own id, then the signed-in user is read back once.
                                getAnonUser(this@ProfileViewModel, user)
                                user.image?.let {
                                    LOGD(TAG, "Updating image: $it")
                                    it.uriToStorage(
                                        pathUid = user.id.orEmpty(),
                                        storagePath = StorageItemModel.StoragePath.USERS
                                    )
                                }
                                // first() takes one emission and stops collecting; the lookup uses
                                // the userId field, not user.id.
                                val updatedUser = userDataSource.getUser(userId.orEmpty()).first()
                                this@ProfileViewModel._userSelfState.value = updatedUser

                            } else {
                                actionChannel.trySend(AuthAction.UserSaveError(5004))
                            }
                        }
                    }.onFailure {
                        it.printStackTrace()
                        // Only an HTTP error from the first attempt falls back to Google Places.
                        // Any other failure is reported as 5005.
                        if (it !is HttpException) actionChannel.trySend(AuthAction.UserSaveError(5005))
                        // Fallback geocoding: take the first Google place candidate and rewrite
                        // the location name and position; a missing latitude or longitude becomes
                        // 0.0, and Point.fromLngLat takes longitude first.
                        if(it is HttpException) {
                            // switch from mapbox to google places
                            runCatching {
                                val googlePlacesResponse = melbetraApi.searchGooglePlace(
                                    BuildConfig.PLACES_API_KEY, user.location!!.name
                                )
                                // With no candidates nothing is saved and no error is sent.
                                googlePlacesResponse.candidates?.getOrNull(0)?.let { candidate ->
                                    // override user location and address with new one
                                    user.location?.name = candidate.displayName.orEmpty()
                                    user.location?.position = Location.Position(Point.fromLngLat(
                                        candidate.geometry?.location?.lng ?: 0.0, candidate.geometry?.location?.lat ?: 0.0))
                                    user.profile?.homewaters = User.SimpleLocation.fromLocation(user.location!!)
                                    if (user.id.isNullOrEmpty()) {
                                        melbetraApi.createUser(user).let {
                                            onProvisionApiResponse(this@ProfileViewModel, it)
                                        }
                                    } else {
                                        // case for updating anonymous user
                                        if (this@ProfileViewModel.melbetraApi.updateUser(user).isSuccessful) {

                                            getAnonUser(this@ProfileViewModel, user)
                                            user.image?.let {
                                                // Only this route gives an unnamed image the user's
                                                // email as its name before uploading.
                                                if (it.name.isNullOrEmpty()) {
                                                    it.name = user.email
                                                }
                                                LOGD(TAG, "Updating image: $it")
                                                it.uriToStorage(
                                                    pathUid = user.id.orEmpty(),
                                                    storagePath = StorageItemModel.StoragePath.USERS
                                                )
                                            }
                                            // Like the Mapbox path, this takes only the first
                                            // emission, so the save coroutine ends here.
                                            userDataSource.getUser(userId.orEmpty()).first().let {
                                                this@ProfileViewModel._userSelfState.value = it
                                            }

                                        } else {
                                            this@ProfileViewModel.actionChannel.trySend(
                                                AuthAction.UserSaveError(5004)
                                            )
                                        }
                                    }
                                }
                            }.onFailure {
                                // Any exception thrown during the fallback search or save sends
                                // 5005.
                                this@ProfileViewModel.actionChannel.trySend(AuthAction.UserSaveError(5005))
                            }
                        }
                    }
                } else actionChannel.trySend(AuthAction.UserSaveError(5006))
            } else actionChannel.trySend(AuthAction.UserSaveError(5006))
        }
    }

    /**
     * Snapshot taken by setEditProfile or stored through setOriginalProfile, or null when neither
     * has run.
     */
    fun getOriginalProfile(): User? {
        return originalProfile
    }

    fun setOriginalProfile(value: User?) {
        originalProfile = value
    }

    /**
     * Profile and location are copied separately, so later in-place changes to the current user's
     * profile or location objects leave the snapshot intact.
     */
    fun setEditProfile() {
        isEditProfile = true
        originalProfile = _userState.value.data?.run { copy(profile = profile?.copy(), location = location?.copy()) }
    }

    /**
     * Restores the snapshot as SUCCESS; if none was taken, the state becomes SUCCESS with null
     * data.
     */
    fun editCanceled() {
        _userState.update {
            DataResponseState.success(data = originalProfile)
        }
        isEditProfile = false
    }

    /*** actions on profile */
    fun toggleLike(post: Post) {
        // A second tap while the previous request still runs is ignored; a finished or
        // never-started job lets a new one start.
        if (likeJob?.isActive == true) return
        likeJob = launch {
            ToggleLike(post).execute()
        }
    }

    fun deletePost(post: Post) {
        // Runs on Dispatchers.IO and reports the result through actionChannel as a success or
        // error action.
        launch {
            try {
                val response = melbetraApi.deletePost(post)
                // Any non-2xx code, a null response or an IOException is reported as 6002.
                if (response?.code in 200..299) {
                    actionChannel.trySend(ProfileAction.OwnerRegistrationAction.DeleteRegistrationSuccess)
                } else {
                    actionChannel.trySend(ProfileAction.OwnerRegistrationAction.DeleteRegistrationError(POST_DELETE_ERROR_GENERAL))
                }
            } catch (e: IOException) {
                LOGD(TAG, "Error while deleting post in profile", e)
                actionChannel.trySend(ProfileAction.OwnerRegistrationAction.DeleteRegistrationError(POST_DELETE_ERROR_GENERAL))
            }
        }
    }

    /**
     * Compares the loaded user's id with the signed-in uid; when both are null this is true.
     */
    fun isAccountUser() = _userState.value.data?.id == firebaseAuth.currentUser?.uid

    /**
     * Compares the userId field, not the loaded user, with the signed-in uid; both null also gives
     * true.
     */
    fun testIsSelf(): Boolean {
        return userId == firebaseAuth.currentUser?.uid
    }

    /**
     * Outcomes are only logged: a non-2xx code, a null response and an IOException each log a
     * failure, and nothing is returned or sent to actionChannel.
     */
    internal suspend fun updateUserDevice(device: User.Device) {
        try {
            val response = melbetraApi.addUserDevice(device)
            if (response?.code in 200..299) LOGD(TAG, "Added user device")
            else LOGD(TAG, "Failed to add user device")
        } catch (e: IOException) {
            LOGD(TAG, "Failed to add user device", e)
        }
    }

    /**
     * Collects the device model, the FCM token and the Firebase installation id one after another.
     * A failed fetch leaves its field null instead of throwing, and a fetched token is also stored
     * in prefs.fcmToken.
     */
    internal suspend fun getUserDevice() : User.Device {
        val device = User.Device()
        device.deviceName = Build.MODEL

        val result: Result<String> = try {
            Result.Success(FirebaseMessaging.getInstance().token.await())
        } catch (e: Exception) {
            Result.Error(e)
        }
        device.fcmDeviceId = when (result) {
            is Result.Error -> null
            is Result.Success -> {
                prefs.fcmToken = result.value
                result.value
            }
        }

        val tResult: Result<String> = try {
            Result.Success(FirebaseInstallations.getInstance().id.await())
        } catch (e: Exception) {
            Result.Error(e)
        }
        device.fid = when (tResult) {
            is Result.Error -> null
            is Result.Success -> tResult.value
        }

        return device
    }

    /**
     * Uploads an image that is still a local uri to storage under [storagePath]/[pathUid] and points
     * it at the upload; an https url is already stored and stays as it is.
     */
    private suspend fun Image.uriToStorage(pathUid: String, storagePath: StorageItemModel.StoragePath) {
        // A null url or one starting with "https" returns at once, so only local uris are
        // uploaded.
        val uri = url?.takeUnless { it.startsWith("https") }?.let { Uri.parse(it) } ?: return
        // The upload result splits into the download url and the storage reference; a null result
        // leaves the image as it was.
        uri.uploadImageToStorage(getApplication(), "${storagePath.path}/$pathUid")?.let { (downloadUrl, reference) ->
            url = downloadUrl
            ref = reference.toString()
        }
    }

    companion object {
        /**
         * Log tag shared by every LOGD call in this class.
         */
        internal val TAG = makeLogTag(ProfileViewModel::class.java)
    }
}
