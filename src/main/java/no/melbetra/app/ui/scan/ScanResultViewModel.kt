/*
 * Holds the editable state of one catch produced by a fish scan and turns it into a created catch
 * on the server. setResult seeds everything from a ScanCatchResult: it scores and sorts the
 * species list loaded at init, picks a species, and fills date and location from the scan or from
 * the image's EXIF data. The UI then changes single fields through updateValue, updateSpecie and
 * updateSpecieSizeValues, and editCatchInformation builds the rows it shows. submitCatch checks
 * the fields with hasValidFields, uploads the image, calls MelbetraRepository.createCatch and
 * reports the outcome through actionFlow. The species list must already be loaded when setResult
 * runs, or no scores are applied and no species is preselected.
 */
package no.melbetra.app.ui.scan

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mapbox.geojson.Point
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.ScanCatchResult
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.enums.GearType
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.data.models.empty
import no.melbetra.app.data.models.isEqual
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.weather.yr.model.Forecast
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.profile.catch_details.getEditableCatchInformation
import no.melbetra.app.ui.profile.catch_details.getSpeciesCategoriesList
import no.melbetra.app.utils.exts.convertToDateViaInstant
import no.melbetra.app.utils.exts.getExifDateTime
import no.melbetra.app.utils.exts.getExifLatLng
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.exts.toMapboxPoint
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import org.tensorflow.lite.support.label.Category
import org.threeten.bp.LocalDateTime

/**
 * Every coroutine started here runs on Dispatchers.IO, so StateFlow updates can come from
 * background threads.
 */
@HiltViewModel
class ScanResultViewModel @Inject constructor(
    private val api: MelbetraRepository,
    application: Application
) : AndroidViewModel(application), CoroutineScope {

    /**
     * Starts LOADING with no data. setResult puts a result here, and updateDate, updateSpecie and
     * submitCatch then rewrite it. submitCatch also uses its status and message to show upload
     * progress.
     */
    private val _catchResult: MutableStateFlow<DataResponseState<ScanCatchResult?>> =
        MutableStateFlow(DataResponseState(Status.LOADING, null, ""))
    val catchResult = _catchResult.asStateFlow()

    /**
     * The SnapshotStateList inside is cleared and refilled in place, and the same instance is
     * returned from update. The StateFlow therefore never emits a new value, and readers see
     * changes through the list's own snapshot state.
     */
    private val _catchInfoList: MutableStateFlow<SnapshotStateList<ILabelValue>> =
        MutableStateFlow(SnapshotStateList())
    val catchInfoList = _catchInfoList.asStateFlow()

    /**
     * The catch as the user is editing it. Changes go through copy inside update so that
     * collectors get a new value. setResult replaces it with a fresh Catch whose privacy is WATER.
     */
    private val _editCatchState: MutableStateFlow<Catch> =
        MutableStateFlow(Catch())
    val editCatchState = _editCatchState.asStateFlow()

    private val speciesDataSource = SpeciesDataSource()
    /**
     * Starts LOADING with an empty list. That empty list is exactly what getSpecies checks before
     * it fetches.
     */
    private val _speciesState: MutableStateFlow<DataResponseState<ArrayList<Species>?>> =
        MutableStateFlow(DataResponseState(Status.LOADING, arrayListOf(), ""))
    private val speciesState: StateFlow<DataResponseState<ArrayList<Species>?>> = _speciesState.asStateFlow()

    private val _weatherResponse: MutableStateFlow<Forecast?> = MutableStateFlow(null)
    val weatherResponse = _weatherResponse.asStateFlow()

    /**
     * Defaults to AR until setResult sets the type of the actual result.
     */
    private val _scanResultType = MutableLiveData<ScanResultType>().apply {
        value = ScanResultType.AR
    }
    val scanResultType: LiveData<ScanResultType>
        get() = _scanResultType

    private fun setScanResultType(type: ScanResultType) {
        _scanResultType.value = type
    }

    /**
     * Parent of every coroutine launched through this CoroutineScope. Cancelling it in onCleared
     * stops pending geocoding, uploads and species collection.
     */
    private val job = Job()

    // Every coroutine runs on the IO dispatcher under one job that is cancelled when cleared.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        // Starts loading the species at construction, so that setResult has species to score and
        // choose from.
        getSpecies()
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /**
     * Fetches only while the stored list is empty. A null list makes the check false, so that
     * skips the fetch too. Each status from the data source replaces the whole state, and a null
     * response is ignored.
     */
    fun getSpecies() {
        if (speciesState.value.data?.isEmpty() == true) {
            launch {
                speciesDataSource.getSpecies().collect { response ->
                    when (response?.status) {
                        Status.ERROR -> {
                            _speciesState.update {
                                DataResponseState.error(message = response.message ?: "")
                            }
                        }
                        Status.SUCCESS -> {
                            _speciesState.update {
                                DataResponseState.success(data = response.data)
                            }
                        }
                        Status.LOADING -> {
                            _speciesState.update {
                                DataResponseState.loading()
                            }
                        }
                        null -> {}
                    }
                }
            }
        }
    }

    /**
     * Buffered, so trySend from non-suspending code such as hasValidFields normally succeeds
     * without waiting. receiveAsFlow hands each action to only one collector.
     */
    private val actionChannel = Channel<ScanResultAction>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()

    /**
     * Set by setShareDetails and read by updateSpecie, hasValidFields and submitCatch.
     * clearShareData resets these after a catch is created.
     */
    var shareDetailsGroupId: String? = null
    var shareDetailsContestId: String? = null
    var shareDetailsContestClasses: ArrayList<String>? = null
    /**
     * Starts true and changes only in updateSpecie, and only when contest classes are present and
     * the species has an id. Otherwise it keeps its last value.
     */
    val isSelectedSpeciesAllowedInContestClasses = ObservableBoolean(true)
    /**
     * updateSpecie sets this to the opposite of its selected argument, and clearShareData sets it
     * back to true.
     */
    var setFilteredSpecies = true

    /**
     * Call this before the user picks a species or submits, because the contest classes given here
     * decide the contest check in updateSpecie and hasValidFields.
     */
    fun setShareDetails(groupId: String?, contestId: String?, contestClasses: ArrayList<String>?) {
        shareDetailsGroupId = groupId
        shareDetailsContestId = contestId
        shareDetailsContestClasses = contestClasses
        LOGD(
            TAG,
            "ShareDetails: groupId: $groupId, contestId: $contestId, classes: $contestClasses"
        )
    }

    /**
     * Looks up the device position in the background. If no location comes back, nothing is
     * updated and the catch keeps the location it had before.
     */
    private fun getLastKnownLocation() {
        LOGD(TAG, "Fetching last known location")
        launch {
            getCurrentLocation(getApplication<Application>())?.let { location ->
                LOGD(TAG, "location received: $location")
                updateLocation(location.toMapboxPoint())
            }
        }
    }

    /**
     * The order of steps matters. The list and the edit state are reset first, then the species
     * are scored, and only then is the top species chosen from the sorted list. Say
     * classificationResults is [("A", 0.8), ("B", 0.1)]: species A scores 0.8, species B scores
     * 0.1, every other species scores 0.0, and the list is sorted by score (highest first) and
     * then by name.
     */
    fun setResult(result: ScanCatchResult) {
        _catchInfoList.value.clear()
        _editCatchState.value = Catch(
            data = Catch.Data(
                privacy = GPSPrivacy.WATER.remoteName
            )
        )
        // Mutates the Species objects and the list inside the current state and returns the same
        // state object.
        _speciesState.update {
            it.data?.forEach { species ->
                species.score =
                    result.processedResult.classificationResults.firstOrNull { cr -> cr.first == species.latinName }?.second
                        ?: 0.0f
            }
            it.data?.sortWith(compareByDescending<Species> { comparing -> comparing.score }.thenBy { thenComparing -> thenComparing.getName() })
            it
        }
        _catchResult.update {
            DataResponseState.success(data = result)
        }
        // Picks the species whose latinName matches the first classification result and passes the
        // measured length, so a measured length lands on the catch together with the species. No
        // match means updateSpecie returns without changes.
        launch {
            val selectedSpecies = speciesState.value.data?.firstOrNull { species ->
                species.latinName == result.processedResult.classificationResults.firstOrNull()?.first
            }
            updateSpecie(
                selectedSpecies = selectedSpecies,
                distanceMeasured = result.processedResult.lengthMillimeters
            )
        }
        // Sets the result type before the date and location are filled, which lets observers
        // switch view by source.
        setScanResultType(result.processedResult.resultType)
        // AR and CAMERA results use the date from the scan and the device's current location.
        // GALLERY results read both from the image's EXIF data. Missing EXIF values lead to the
        // fallbacks in updateDate and updateLocation.
        when (result.processedResult.resultType) {
            ScanResultType.AR, ScanResultType.CAMERA -> {
                updateDate(result.date)
                getLastKnownLocation()
            }
            ScanResultType.GALLERY -> {
                val imageUri = result.processedResult.getImageUri()
                updateDate(getTimestampFromImage(imageUri))
                updateLocation(getLatLngFromImage(imageUri))
            }
        }
    }

    /**
     * Changes the Catch that is passed in, not _editCatchState, and then rebuilds the rows from
     * it. Saved preferences fill gear, privacy and release only when remembering is on and the
     * catch has no gear yet. Calls with setType = false read the stored value and fall back to the
     * given one.
     */
    fun editCatchInformation(catch: Catch) {
        _catchInfoList.update {
            it.clear()
            if (prefs.rememberUserCatchSelections()) {
                if (catch.data?.gear == null) {
                    catch.rememberSelections = true
                    catch.data?.gear = prefs.getUserCatchPrefGearType(
                        setType = false,
                        type = catch.data?.gear ?: ""
                    )
                    catch.data?.privacy = prefs.getUserCatchPrefPrivacyType(
                        setType = false,
                        type = catch.data?.privacy ?: ""
                    )
                    catch.released = prefs.getUserCatchPrefCatchAndRelease(
                        setType = false,
                        type = catch.released
                    )
                }
            }
            it.addAll(getEditableCatchInformation(catch, true))
            it
        }
    }

    /**
     * A null date shows as now in the catch result but stays null on the edited catch. For
     * example, a gallery image without an EXIF date shows the current time while the catch has no
     * date.
     */
    private fun updateDate(date: LocalDateTime?) {
        // If no result is set yet, state.data is null and the state becomes success with null
        // data.
        _catchResult.update { state ->
            val newState = state.data?.copy(
                date = date ?: LocalDateTime.now()
            )
            DataResponseState.success(data = newState)
        }
        _editCatchState.update { catch ->
            catch.copy(
                date = date?.convertToDateViaInstant()
            )
        }
    }

    /**
     * A null point clears the location to an empty Location. A point with the same position as the
     * current one skips reverse geocoding. Otherwise the geocoded location, with the exact
     * position kept, replaces the current one, and a null geocoding result leaves the location
     * null.
     */
    private fun updateLocation(point: Point?) {
        if (point == null) {
            _editCatchState.update { catch ->
                catch.copy(
                    location = Location.Companion.empty()
                )
            }
        } else {
            val position = Location.Position(point)
            if (position != _editCatchState.value.location?.position) {
                launch {
                    val newLocation =
                        point.toReverseGeoLocation().get()?.copy(
                            position = position
                        )
                    _editCatchState.update { catch ->
                        catch.copy(
                            location = newLocation
                        )
                    }
                }
            }
        }
    }

    /**
     * Same idea for a full Location. Here no lookup is needed, and the water location data is
     * copied onto the catch together with it. An equal location leaves the state untouched.
     */
    private fun updateLocation(location: Location?) {
        if (location == null) {
            _editCatchState.update { catch ->
                catch.copy(
                    location = Location.Companion.empty()
                )
            }
        } else {
            if (!Location.Companion.isEqual(location, _editCatchState.value.location)) {
                _editCatchState.update { catch ->
                    catch.copy(
                        location = location,
                        waterLocationDto = location.waterLocationDto
                    )
                }
            }
        }
    }

    /**
     * Sets either length or weight together with the k factor in one update, so the two values
     * stay consistent. Any other type, including null, is ignored.
     */
    fun updateSpecieSizeValues(value: Double, k: String, type: LabelValueType?) {
        LOGD(TAG, "updating species values: $value, k: $k, type: $type")
        when (type) {
            LabelValueType.LENGTH -> {
                LOGD(TAG, "updating length with factor: $value")
                _editCatchState.update { catch ->
                    catch.copy(
                        length = value,
                        kFactor = k
                    )
                }
            }
            LabelValueType.WEIGHT -> {
                LOGD(TAG, "updating weight with factor: $value")
                _editCatchState.update { catch ->
                    catch.copy(
                        weight = value,
                        kFactor = k
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Sends each field change to the matching part of the edit state. A value of the wrong runtime
     * type is dropped without any signal. The remember setting is read once at the start and
     * decides whether gear, privacy and release choices are also written to preferences.
     */
    fun updateValue(value: Any?, type: LabelValueType?) {
        val rememberSelections = prefs.rememberUserCatchSelections()
        when (type) {
            LabelValueType.LENGTH -> {
                LOGD(TAG, "updating length: $value")
                if (value is Double) {
                    _editCatchState.update { catch ->
                        catch.copy(
                            length = value
                        )
                    }
                }
            }
            LabelValueType.WEIGHT -> {
                LOGD(TAG, "updating weight: $value")
                if (value is Double) {
                    _editCatchState.update { catch ->
                        catch.copy(
                            weight = value
                        )
                    }
                }
            }
            LabelValueType.SPECIE -> {
                LOGD(TAG, "updating specie: $value")
                if (value is Species) {
                    updateSpecie(selectedSpecies = value)
                }
            }
            LabelValueType.NOTE -> {
                LOGD(TAG, "updating note: $value")
                if (value is String) {
                    _editCatchState.update { catch ->
                        catch.copy(
                            data = catch.data?.copy(
                                note = value.trim()
                            )
                        )
                    }
                }
            }
            LabelValueType.LOCATION -> {
                LOGD(TAG, "updating location: $value")
                // The smart casts pick the Point overload, which geocodes, or the Location
                // overload, which does not.
                if (value is Point) {
                    updateLocation(value)
                }
                if (value is Location) {
                    updateLocation(value)
                }
            }
            LabelValueType.SHAPE_FACTOR -> {
                LOGD(TAG, "updating k factor: $value")
                if (value is String) {
                    _editCatchState.update { catch ->
                        catch.copy(
                            kFactor = value
                        )
                    }
                }
            }
            LabelValueType.CATCH_AND_RELEASE -> {
                LOGD(TAG, "updating catch & release: $value")
                if (value is Boolean) {
                    if (rememberSelections) {
                        prefs.getUserCatchPrefCatchAndRelease(
                            setType = true,
                            type = value
                        )
                    }
                    _editCatchState.update { catch ->
                        catch.copy(
                            released = value
                        )
                    }
                }
            }
            LabelValueType.DATE -> {
                LOGD(TAG, "updating date: $value")
                if (value is Date) {
                    _editCatchState.update { catch ->
                        catch.copy(
                            date = value
                        )
                    }
                }
            }
            // Privacy also decides shareLocation: WATER gives null, EXACT gives true, and any
            // other value gives false. A missing data block is created so that the privacy is not
            // lost.
            LabelValueType.PRIVACY -> {
                LOGD(TAG, "updating privacy: $value")
                if (value is GPSPrivacy) {
                    if (rememberSelections) {
                        prefs.getUserCatchPrefPrivacyType(
                            setType = true,
                            type = value.remoteName
                        )
                    }
                    _editCatchState.update { catch ->
                        catch.copy(
                            data = (catch.data ?: Catch.Data()).copy(
                                privacy = value.remoteName
                            ),
                            shareLocation = when {
                                value == GPSPrivacy.WATER -> {
                                    null
                                }
                                value == GPSPrivacy.EXACT -> {
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                        )
                    }
                }
            }
            LabelValueType.GEAR -> {
                LOGD(TAG, "updating gear: $value")
                if (value is GearType) {
                    if (rememberSelections) {
                        prefs.getUserCatchPrefGearType(
                            setType = true,
                            type = value.remoteName
                        )
                    }
                    _editCatchState.update { catch ->
                        catch.copy(
                            data = (catch.data ?: Catch.Data()).copy(
                                gear = value.remoteName
                            )
                        )
                    }
                }
            }
            // Turning remembering on saves the current privacy, release and gear choices. Turning
            // it off clears the saved ones. Only a real change triggers either step, but the flag
            // itself is always stored and set on the catch.
            LabelValueType.REMEMBER_SELECTIONS -> {
                LOGD(TAG, "updating remember: $value")
                if (value is Boolean) {
                    if (value != rememberSelections) {
                        if (value) {
                            prefs.getUserCatchPrefPrivacyType(
                                setType = true,
                                type = _editCatchState.value.data?.privacy ?: ""
                            )
                            prefs.getUserCatchPrefCatchAndRelease(
                                setType = true,
                                type = _editCatchState.value.released
                            )
                            prefs.getUserCatchPrefGearType(
                                setType = true,
                                type = _editCatchState.value.data?.gear ?: ""
                            )
                        } else {
                            prefs.clearUserCatchPrefs()
                        }
                    }
                    prefs.rememberUserCatchSelections(
                        setRemember = true,
                        remember = value
                    )
                    _editCatchState.update {
                        it.copy(
                            rememberSelections = value
                        )
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * With a positive measured length, the weight is reset to 0.0, so the user has to enter it
     * again before hasValidFields passes. The length and the species score are also written into
     * the result's search data. Without a length, for example when distanceMeasured is null and so
     * becomes 0.0, only the species changes.
     */
    fun updateSpecie(
        selectedSpecies: Species?,
        distanceMeasured: Double? = null,
        selected: Boolean = false
    ) {
        if (selectedSpecies == null) return
        setFilteredSpecies = !selected
        val encodedSelectedSpecie = Json.encodeToString(Species.serializer(), selectedSpecies)
        LOGD(TAG, "update selected species: $encodedSelectedSpecie")
        launch {
            val length = distanceMeasured ?: 0.0
            if (length > 0.0) {
                _editCatchState.update { catch ->
                    catch.copy(
                        weight = 0.0,
                        length = length,
                        species = selectedSpecies
                    )
                }
                _catchResult.update { catch ->
                    val newResult = catch.data?.copy()
                    newResult?.searchResult?.length = length
                    newResult?.searchResult?.score = selectedSpecies.score?.toDouble() ?: 0.0
                    DataResponseState.success(data = newResult)
                }
            } else {
                _editCatchState.update { catch ->
                    catch.copy(
                        species = selectedSpecies
                    )
                }
            }
        }
        val speciesClass = selectedSpecies.id
        // Checks the species id against the contest classes only when both exist. For example,
        // classes ["x", "y"] with id "z" set the flag to false.
        if (!shareDetailsContestClasses.isNullOrEmpty() && speciesClass != null) {
            isSelectedSpeciesAllowedInContestClasses.set(
                shareDetailsContestClasses!!.contains(
                    speciesClass
                )
            )
        }
    }

    /**
     * Both EXIF helpers can return null, and the callers then fall back to now or to an empty
     * location.
     */
    private fun getTimestampFromImage(uri: Uri?): LocalDateTime? {
        return uri.getExifDateTime(getApplication())
    }

    private fun getLatLngFromImage(uri: Uri?): Point? {
        return uri.getExifLatLng(getApplication())
    }

    /**
     * The checks run in a fixed order, and the first one that fails returns false, so at most one
     * error code is sent per call. For example, with a position set but length and weight both
     * 0.0, only 4003 is sent. The contest check runs only when a contest id and a non-empty class
     * list are present.
     */
    fun hasValidFields(sendAction: Boolean = false): Boolean {
        val editableValue = _editCatchState.value
        when {
            editableValue.location?.position == null -> {
                if (sendAction) {
                    actionChannel.trySend(ScanResultAction.SaveCatchError(4002))
                }
                return false
            }
            editableValue.length == 0.0 -> {
                if (sendAction) {
                    actionChannel.trySend(ScanResultAction.SaveCatchError(4003))
                }
                return false
            }
            editableValue.weight == 0.0 -> {
                if (sendAction) {
                    actionChannel.trySend(ScanResultAction.SaveCatchError(4004))
                }
                return false
            }
            editableValue.species == null -> {
                if (sendAction) {
                    actionChannel.trySend(ScanResultAction.SaveCatchError(4006))
                }
                return false
            }
            _catchResult.value.data?.processedResult?.imageUri == null &&
            _catchResult.value.data?.processedResult?.imageBitmap == null -> {
                if (sendAction) {
                    actionChannel.trySend(ScanResultAction.SaveCatchError(4005))
                }
                return false
            }
            shareDetailsContestId != null && !shareDetailsContestId.isNullOrEmpty() && !shareDetailsContestClasses.isNullOrEmpty() -> {
                if (!shareDetailsContestClasses!!.contains(editableValue.species?.id!!)) {
                    if (sendAction) {
                        actionChannel.trySend(ScanResultAction.SaveCatchError(7001))
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * The states change in this order: LOADING while uploading, LOADING while creating, then
     * SUCCESS or ERROR. Exactly one of CreatedSuccess or CreatedError is sent, unless validation
     * fails or there is no result.
     */
    fun submitCatch() {
        if (!hasValidFields(sendAction = true)) return
        launch {
            val result = catchResult.value.data
            // The request is built from this copy, taken when the coroutine starts. The image
            // fields and the id are set on it rather than on the state.
            val editableCatch = _editCatchState.value.copy()
            if (result == null) {
                actionChannel.trySend(ScanResultAction.SaveCatchError(4007))
                return@launch
            }
            _catchResult.update { state ->
                state.copy(
                    status = Status.LOADING,
                    message = getApplication<Application>().getString(R.string.progress_general_uploading_image)
                )
            }
            // An in-memory bitmap is uploaded first, and the image URI is used only when there is
            // no bitmap. If both uploads give null, the catch is sent without image fields.
            val uploadedResult = result.processedResult.imageBitmap?.uploadImageToStorage("catch")
                ?: result.processedResult.getImageUri()?.uploadImageToStorage(
                    context = getApplication(),
                    "catch"
                )
            if (uploadedResult != null) {
                editableCatch.image.url = uploadedResult.first
                editableCatch.image.ref = uploadedResult.second.toString()
            }
            _catchResult.update { state ->
                state.copy(
                    status = Status.LOADING,
                    message = getApplication<Application>().getString(R.string.progress_catch_creating)
                )
            }
            try {
                val response = api.createCatch(editableCatch)
                LOGD(TAG, "response: $response")
                if (response != null && response.isSuccessful) {
                    LOGD(TAG, "Catch created successfully: Catch Id = ${response.body()}")
                    // The created id is read from userCatch.id in the JSON body. If that field is
                    // missing, the id stays null and the registered id becomes an empty string.
                    val responseJson = Json.parseToJsonElement(response.body()?.string() ?: "")
                    editableCatch.id =
                        responseJson.jsonObject["userCatch"]?.jsonObject?.get("id")?.jsonPrimitive?.content
                    _editCatchState.update { catch ->
                        catch.copy(
                            id = editableCatch.id,
                            documentPath = editableCatch.documentPath
                        )
                    }
                    _catchResult.update { catch ->
                        catch.copy(
                            status = Status.SUCCESS,
                            data = _catchResult.value.data?.copy(
                                registeredCatchId = editableCatch.id ?: ""
                            )
                        )
                    }
                    actionChannel.trySend(
                        ScanResultAction.CreatedSuccess(
                            shareDetailsGroupId,
                            shareDetailsContestId,
                            editableCatch
                        )
                    )
                    // Resetting the group and contest after success keeps the next catch from
                    // inheriting them.
                    clearShareData()
                    return@launch
                }
            } catch (t: IOException) {
                // Handled by the error state below.
            }
            // Reached after a response that is null or not successful, or after an IOException.
            _catchResult.update { catch ->
                catch.copy(
                    status = Status.ERROR
                )
            }
            actionChannel.trySend(ScanResultAction.CreatedError)
        }
    }

    /**
     * Leaves the classes as an empty list rather than null. Either way isNullOrEmpty is true, so
     * contest checks are skipped.
     */
    private fun clearShareData() {
        shareDetailsContestClasses = arrayListOf()
        shareDetailsContestId = null
        shareDetailsGroupId = null
        setFilteredSpecies = true
    }

    /**
     * Pairs the current classification results with the loaded species. Either input can be null
     * before setResult or before loading ends.
     */
    fun getSpeciesCategoriesList(): List<Pair<Category, Species>> {
        return getSpeciesCategoriesList(
            catchResult.value.data?.processedResult?.classificationResults,
            speciesState.value.data
        )
    }

    companion object {
        private val TAG = makeLogTag(ScanResultViewModel::class.java)
    }
}
