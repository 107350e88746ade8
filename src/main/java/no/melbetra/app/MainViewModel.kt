/*
 * Loads the signed-in user's profile, the app settings and the species list into state flows, and
 * sends one-time navigation signals to the UI through a buffered channel. fetchInitialData is the
 * entry point: it checks the Firebase user, then collects the user record, and once a created user
 * arrives it starts getSettings, updateUserDeviceToken and fetchSpecies. Device registration is
 * kept in step with currentDevice by a single cancellable job. The view model also maps each
 * onboarding screen to the next navigation step and decides when to ask for an in-app review. All
 * coroutines run on the view model's own IO scope, which onCleared cancels.
 */
package no.melbetra.app

import android.app.Activity
import android.app.Application
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavDirections
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.firebase.storage.FirebaseStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.currentDevice
import no.melbetra.app.application.prefs
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.OnboardingScreen
import no.melbetra.app.data.enums.PermissionScreenType
import no.melbetra.app.data.models.Notification
import no.melbetra.app.data.models.Species
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.SettingsDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import no.melbetra.app.utils.networking.NetworkMonitorImpl
import no.melbetra.app.utils.networking.NetworkingState

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val melbetraRepository: MelbetraRepository,
    firebaseAuth: FirebaseAuth,
    application: Application,
) : AndroidViewModel(application), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Holds the fid of a device write that is in progress and is null otherwise;
     * updateUserDeviceToken checks it to avoid starting a second write for the same device.
     */
    internal var updatingDeviceFid: String? = null

    private var deviceTokenJob: Job? = null

    /**
     * Although lazy, this is created during construction, because the networkState initializer
     * below reads it; it is given this view model as its coroutine scope.
     */
    private val networkMonitor: NetworkMonitorImpl by lazy { NetworkMonitorImpl(application, this) }

    /**
     * A buffered channel lets trySend succeed from non-suspending code without waiting for a
     * collector; receiveAsFlow hands each action to only one collector, so an action is handled
     * once.
     */
    internal val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()

    /**
     * With a null navigateTo, the action means Return; because this is a data class, any
     * OnboardingAction() with no destination compares equal to Return.
     */
    data class OnboardingAction(val navigateTo: NavDirections? = null) {
        companion object {
            val Return = OnboardingAction()
            val ShowWelcome = OnboardingAction(MainNavGraphDirections.actionToOnboardingDoneScreen(InfoScreenType.WELCOME))
            val ShowPurposes = OnboardingAction(MainNavGraphDirections.actionToOnboardingPurposes(FormsScreenType.ONBOARDING_PURPOSES))
            val ShowInterests = OnboardingAction(MainNavGraphDirections.actionToOnboardingInterests(FormsScreenType.ONBOARDING_INTERESTS))
            val ShowAnalyticsConsents =
                OnboardingAction(MainNavGraphDirections.actionToOnboardingAnalyticsConsent(ConsentScreenType.ANALYTICS_CONSENT))
            val ShowLocationPermission =
                OnboardingAction(MainNavGraphDirections.actionToOnboardingPermission(PermissionScreenType.LOCATION))
            /**
             * Below API 33 there is no notification permission screen, so this aliases
             * ShowAnalyticsConsents, which must be declared above this line to be non-null here.
             */
            val ShowNotificationsPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                OnboardingAction(MainNavGraphDirections.actionToOnboardingPermission(PermissionScreenType.NOTIFICATION))
            } else {
                ShowAnalyticsConsents
            }
            val AllDone = OnboardingAction(MainNavGraphDirections.actionToMain())
        }
    }

    /**
     * Read only once, at construction, so a sign-in that happens later is not seen by this
     * instance.
     */
    private val firebaseUser: FirebaseUser? = firebaseAuth.currentUser

    companion object {
        internal val TAG = makeLogTag(MainViewModel::class.java)
    }

    /**
     * Species (Fish) Data Source
     */
    private val speciesDataSource: SpeciesDataSource = SpeciesDataSource()

    /**
     * Starts as LOADING with an empty list, so getSpeciesById returns an empty result until
     * species arrive.
     */
    internal val _speciesState =
        MutableStateFlow<DataResponseState<ArrayList<Species>>>(DataResponseState(status = Status.LOADING, data = arrayListOf(), ""))
    val speciesState: StateFlow<DataResponseState<ArrayList<Species>>> = _speciesState.asStateFlow()

    /**
     * User Data Source
     */
    private val userDataSource: UserDataSource = UserDataSource()
    /**
     * Starts with a placeholder User() while LOADING, so collectors never receive a null user.
     */
    internal val _userState = MutableStateFlow<DataResponseState<User>>(
        DataResponseState(
            status = Status.LOADING,
            data = User(),
            ""
        )
    )
    val userState: StateFlow<DataResponseState<User>> = _userState.asStateFlow()

    /**
     * Settings Data Source
     */
    private val settingsDataSource: SettingsDataSource = SettingsDataSource()
    /**
     * Settings stay null until the first emission from getAppSettings.
     */
    internal val _settingsState =
        MutableStateFlow<DataResponseState<SettingsDataSource.Settings?>>(DataResponseState(status = Status.LOADING, data = null, ""))
    val settingsState: StateFlow<DataResponseState<SettingsDataSource.Settings?>> = _settingsState.asStateFlow()

    val networkState: StateFlow<NetworkingState> = networkMonitor.networkingState

    /**
     * Set on the first successful species emission so image preloading runs at most once per view
     * model.
     */
    internal val hasPreloadedImage = MutableStateFlow(false)

    /**
     * Runs getCurrentLocation in the background and ignores its return value; any exception is
     * only logged.
     */
    fun fetchUserLocation() {
        launch {
            try {
                val application = getApplication<Application>()
                getCurrentLocation(application)
            } catch (e: Exception) {
                Log.e(TAG, "Error while getting user data: $e")
            }
        }
    }

    fun fetchInitialData() {
        // An empty uid is treated the same as no user: the UI is told to authenticate, and no data
        // loading starts.
        if (firebaseUser == null || firebaseUser.uid.isEmpty()) {
            LOGD(TAG, "Firebase user does not exist, require login")
            actionChannel.trySend(MainAction.UserAuthenticationRequired)
            return
        }

        LOGD(TAG, "firebaseUser.uid: ${firebaseUser.uid}")
        launch {
            try {
                val application = getApplication<Application>()
                getCurrentLocation(application)
                LOGD(TAG, "getting user data ")
                // The catch turns upstream errors from getUser into an error user state. The try
                // block still sees errors from getCurrentLocation and from the collect body.
                userDataSource.getUser(firebaseUser.uid).catch { e ->
                    _userState.update { DataResponseState.error(e.message.toString()) }
                }.collect { user ->
                        LOGD(TAG, "user data: ${user?.data}")
                        // A missing user or a missing created value means the profile is not
                        // finished, so the UI is sent to user creation. This check runs on every
                        // emission, so a profile that is later completed switches to the success
                        // branch.
                        if (user?.data?.created == null) {
                            actionChannel.trySend(MainAction.UserCreateRequired)
                        } else {
                            // Each complete emission publishes the user and triggers settings,
                            // device sync and species again; fetchSpecies returns early once it
                            // has succeeded.
                            _userState.update { DataResponseState.success(user?.data) }
                            actionChannel.trySend(MainAction.UserSuccess)
                            getSettings()
                            updateUserDeviceToken(user?.data)
                            fetchSpecies()
                        }
                    }
            } catch (e: Exception) {
                Log.e(TAG, "Error while getting user data: $e")
            }
        }
    }

    /**
     * Every upstream error becomes an error state with the fixed message "unknown error"; the
     * original exception text is dropped.
     */
    internal fun getSettings() {
        launch {
            settingsDataSource.getAppSettings()
                .catch {
                    _settingsState.update { DataResponseState.error("unknown error") }
                }
                .collect { settings ->
                    LOGD(TAG, "settings: ${settings.data}")
                    _settingsState.update { DataResponseState.success(settings.data) }
                }
        }
    }

    internal fun updateUserDeviceToken(user: User?) {
        // If a write for the current fid is already in progress, this returns without action. When
        // fid is null, this guard does not apply and the method continues.
        if (currentDevice.value.fid != null && updatingDeviceFid == currentDevice.value.fid) return
        // Continues only when the given user has the same id as MelbeTraApplication.userData; two
        // null ids also count as equal.
        if (user?.id != MelbeTraApplication.userData.value?.id) return

        // Cancels any earlier collector so that only one job follows currentDevice at a time.
        deviceTokenJob?.cancel()
        deviceTokenJob = launch {
            // Keeps collecting for the job's whole lifetime, so every new device emission is
            // checked against the user snapshot passed into this call.
            currentDevice.collect { device ->
                val fid = device.fid ?: return@collect
                try {
                    LOGD(TAG, "updateDevice: ${device.deviceName}")
                    val matchingDevice = user?.devices?.values?.firstOrNull { it.fid == fid }
                    // A known device is written only when its FCM id has changed, so an unchanged
                    // token causes no repository call.
                    if (matchingDevice != null) {
                        // User device exists, update
                        if (matchingDevice.fcmDeviceId != device.fcmDeviceId) {
                            updatingDeviceFid = fid
                            melbetraRepository.updateUserDevice(fid, device)
                            updatingDeviceFid = null
                        }
                    } else {
                        // User device not found, add new entry
                        updatingDeviceFid = fid
                        melbetraRepository.addUserDevice(device)
                        updatingDeviceFid = null
                    }
                } catch (e: Exception) {
                    // Clears the in-progress marker on failure so the next call is not blocked by
                    // the guard on the first line.
                    updatingDeviceFid = null
                    Log.e(TAG, "Error while updating user device: $e")
                }
            }
        }
    }

    private suspend fun subscribeToGeneralNotificationTopic() {
        try {
            // Subscribing the device to a topic
            Firebase.messaging.subscribeToTopic("general")
            val response = melbetraRepository.notificationsSubscribeTopic(Notification.Topic("general"))
            if (response?.code == 200) {
                LOGD(TAG, "Subscribed to general notification topic")
            } else {
                LOGE(TAG, "Failed to subscribe to general notification topic")
            }
        } catch (e: IOException) {
            LOGD(TAG, "Failed to subscribe to general notification topic", e)
        }
    }

    fun fetchSpecies() {
        // Once loaded, species are not fetched again. Calls made while the first fetch is still
        // loading each start their own fetch.
        if (_speciesState.value.status == Status.SUCCESS) {
            return
        }
        launch {
            speciesDataSource.getSpecies()
                .catch { e ->
                    _speciesState.value =
                        DataResponseState.error(e.message.toString())
                }
                .collect { species ->
                    LOGD(TAG, "fetched species: ${species?.data?.size}")
                    _speciesState.value = DataResponseState.success(data = species?.data)

                    // The flag is set before the loop, so later emissions skip preloading even if
                    // some images fail.
                    if (!hasPreloadedImage.value) {
                        hasPreloadedImage.value = true

                        // Preload species storage images
                        if (species?.data is List<*>) {
                            for (speciesItem in species?.data!!) {
                                if (!speciesItem.image.ref.isNullOrEmpty()) {
                                    try {
                                        // getReferenceFromUrl throws on a ref it cannot parse; the
                                        // per-item catch lets the remaining images still preload.
                                        val storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(speciesItem.image.ref ?: "")
                                        LOGD(TAG, "Preload Species Storage image: ${storageRef.path}")

                                        // Uses the application context so the preload is not tied
                                        // to any activity's lifecycle; DATA caches the original
                                        // fetched bytes on disk.
                                        Glide.with(MelbeTraApplication.instance.applicationContext)
                                            .load(storageRef)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .preload()
                                    } catch (e: Exception) {
                                        LOGD(TAG, "Error while getting species Storage image: $e")
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Returns matches in the order of the loaded species list, not the order of ids. Ids with no
     * match are skipped, repeated ids add nothing extra, and each item costs one contains check on
     * the ids list. For example, ids [b, a] over species [a, b, c] gives [a, b].
     */
    fun getSpeciesById(ids: List<String>): ArrayList<Species> {
        val listSpecies = arrayListOf<Species>()
        LOGD(TAG, "species in list: ${_speciesState.value.data?.size}")
        for (item: Species in speciesState.value.data ?: emptyList()) {
            if (ids.contains(item.id)) {
                listSpecies.add(item)
                LOGD(TAG, "found species in list: $item")
            }
        }
        return listSpecies
    }

    /**
     * The full path on API 33+ is purposes, interests, location, notification, analytics consent,
     * welcome, main; below 33, location goes straight to analytics consent. Update variants return
     * to the caller, and any other OnboardingScreen starts the flow at purposes.
     */
    fun onboardingNavigateNext(screen: OnboardingScreen): OnboardingAction {
        return when (screen) {
            is FormsScreenType -> when (screen) {
                FormsScreenType.ONBOARDING_PURPOSES -> OnboardingAction.ShowInterests
                FormsScreenType.ONBOARDING_INTERESTS -> OnboardingAction.ShowLocationPermission
                FormsScreenType.INTERESTS_UPDATE -> OnboardingAction.Return
            }
            is PermissionScreenType -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) when (screen) {
                    PermissionScreenType.LOCATION -> OnboardingAction.ShowNotificationsPermission
                    PermissionScreenType.NOTIFICATION -> OnboardingAction.ShowAnalyticsConsents
                    PermissionScreenType.NOTIFICATION_UPDATE -> OnboardingAction.Return
                } else {
                    OnboardingAction.ShowAnalyticsConsents
                }
            }
            is ConsentScreenType -> when (screen) {
                ConsentScreenType.ANALYTICS_CONSENT -> OnboardingAction.ShowWelcome
                ConsentScreenType.ANALYTICS_CONSENT_UPDATE -> OnboardingAction.Return
            }
            is InfoScreenType -> when (screen) {
                InfoScreenType.WELCOME -> OnboardingAction.AllDone
            }
            else -> OnboardingAction.ShowPurposes
        }
    }

    fun requestReview(activity: Activity): Boolean {
        // The prompt is requested only when the app-opened count is exactly 4, so for any other
        // count this returns false without contacting the review service.
        if (prefs.getAppOpenedCount() != 4) return false
        val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
        val reviewFlow: Task<ReviewInfo> = reviewManager.requestReviewFlow()

        // The request completes asynchronously, so the true returned below means only that a
        // review was requested, not that it was shown.
        reviewFlow.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo: ReviewInfo = request.result
                LOGD(TAG, "ReviewInfo: $reviewInfo")
                val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {}
            } else {
                val errorCode = (request.exception as ReviewException).errorCode
                LOGD(TAG, "Error while requesting review: $errorCode")
            }
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope, which stops the device collector, any pending fetches and any work
        // that NetworkMonitorImpl started in this scope.
        cancel()
    }
}
