/*
 * Loads one catch record by its document path, keeps a loaded copy and an editable copy of it, and
 * builds the label/value rows that the catch details screen shows. Creating the view model starts
 * the species load. When that load ends in success or error, the catch is fetched unless one is
 * already held, and its species is swapped for the matching entry from the list.
 * updateCatchInfoList and editCatchInformation both refill one shared SnapshotStateList: the first
 * with display rows, the second with editable rows. Edits go into the edit state, saveCatchEdits
 * writes that state back, and delete and save outcomes are sent as one-shot actions on a buffered
 * channel.
 */
package no.melbetra.app.ui.profile.catch_details

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import no.melbetra.app.R
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.enums.GearType
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.data.models.empty
import no.melbetra.app.data.models.isEqual
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.weather.yr.YrApiFactory
import no.melbetra.app.firestore.api.weather.yr.YrRepository
import no.melbetra.app.firestore.api.weather.yr.model.Weather.Companion.getDetailsList
import no.melbetra.app.firestore.api.weather.yr.model.WeatherDataType
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueItemBase
import no.melbetra.app.model.LabelValueItemHeader
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.model.LabelValueType.AIR_HUMIDITY
import no.melbetra.app.model.LabelValueType.CATCH_AND_RELEASE
import no.melbetra.app.model.LabelValueType.CLOUD_COVER
import no.melbetra.app.model.LabelValueType.DATE
import no.melbetra.app.model.LabelValueType.GEAR
import no.melbetra.app.model.LabelValueType.LENGTH
import no.melbetra.app.model.LabelValueType.LOCATION
import no.melbetra.app.model.LabelValueType.NOTE
import no.melbetra.app.model.LabelValueType.PRESSURE
import no.melbetra.app.model.LabelValueType.PRIVACY
import no.melbetra.app.model.LabelValueType.RAINFALL
import no.melbetra.app.model.LabelValueType.SHAPE_FACTOR
import no.melbetra.app.model.LabelValueType.SPECIE
import no.melbetra.app.model.LabelValueType.TEMPERATURE
import no.melbetra.app.model.LabelValueType.TIME
import no.melbetra.app.model.LabelValueType.WEIGHT
import no.melbetra.app.model.LabelValueType.WIND
import no.melbetra.app.model.LabelValueType.WIND_DIRECTION
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_DETAILS_DELETE_ERROR_GENERAL
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_DETAILS_UPDATE_ERROR_GENERAL
import no.melbetra.app.utils.exts.degreesToCompassDirection
import no.melbetra.app.utils.exts.formatCoordinates
import no.melbetra.app.utils.exts.formatNumberSuffix
import no.melbetra.app.utils.exts.toFormattedString
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitPrefsRepository

/**
 * Implementing CoroutineScope lets the bare launch calls below use the coroutineContext defined in
 * this class.
 */
@HiltViewModel
class CatchDetailsViewModel @Inject constructor(
    private val melbetraRepository: MelbetraRepository,
    private val catchSource: CatchDataSource,
    private val lds: LocationDataSource,
    private val savedStateHandle: SavedStateHandle,
    unitPrefsRepository: UnitPrefsRepository,
    private val unitFormatter: UnitFormatter
) : ViewModel(), CoroutineScope {

    /**
     * The upstream preferences flow stays collected for 5 seconds after the last subscriber
     * leaves. Until the first emission arrives, value is a default UnitPrefs(), and
     * updateCatchInfoList falls back to that value when no prefs are passed.
     */
    val unitPrefs = unitPrefsRepository.prefsFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UnitPrefs())

    companion object {
        private val TAG: String = LogUtils.makeLogTag(CatchDetailsViewModel::class.java)
    }

    /**
     * Action channel to handle actions like errors, etc.
     */
    private val actionChannel: Channel<Action> = Channel(
        capacity = Channel.BUFFERED
    )
    /**
     * receiveAsFlow hands each action to only one collector and consumes it. The buffered channel
     * holds actions sent while no collector is active until one starts.
     */
    val actionFlow = actionChannel.receiveAsFlow()

    /**
     * Every launch here runs on Dispatchers.IO under the job of viewModelScope, so it is
     * cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + Dispatchers.IO

    private val weatherApi: YrRepository = YrRepository(YrApiFactory.yrApi)

    private val speciesDataSource = SpeciesDataSource()

    /**
     * Starting with an empty list is what lets the first getSpecies call pass its size check and
     * begin loading.
     */
    private val _speciesState: MutableStateFlow<DataResponseState<ArrayList<Species>>> = MutableStateFlow(
        DataResponseState(Status.LOADING, arrayListOf(), "")
    )
    private val speciesState = _speciesState.asStateFlow()

    /**
     * Null data means no catch has been loaded yet; getCatch uses this to decide whether to fetch.
     */
    private val _catchState: MutableStateFlow<DataResponseState<Catch?>> = MutableStateFlow(
        DataResponseState(Status.LOADING, null, "")
    )
    val catchState = _catchState.asStateFlow()

    /**
     * Starts as a blank Catch() and is replaced by the loaded catch in getCatch. Every edit method
     * builds a new value with copy, so the object held in catchState is not changed by edits.
     */
    private val _editCatchState: MutableStateFlow<Catch> = MutableStateFlow(
        Catch()
    )
    val editCatchState = _editCatchState.asStateFlow()

    /**
     * The same SnapshotStateList instance is mutated in place and handed back from update. Because
     * the StateFlow value never changes identity, the flow does not emit again after the first
     * value, and observers must read the list's own snapshot state to see new rows.
     */
    private val _catchInfoList: MutableStateFlow<SnapshotStateList<ILabelValue>> =
        MutableStateFlow(SnapshotStateList())
    val catchInfoList = _catchInfoList.asStateFlow()

    init {
        // Loading species first also triggers the catch load, so the catch is only fetched after
        // the species list has resolved.
        getSpecies()
    }

    /**
     * Read from the saved navigation arguments on every call. An empty string is used when the key
     * is absent.
     */
    fun getDocumentPath() = savedStateHandle.get<String>("documentPath") ?: ""

    fun getSpecies() {
        // Only loads when the held list is empty, which is true for the initial state or an empty
        // success result. A null list fails the check, because null == 0 is false, so no load
        // starts.
        if (speciesState.value.data?.size == 0) {
            // The data source can emit several times. Every ERROR or SUCCESS emission calls
            // getCatch, and getCatch skips the fetch once a catch is held.
            launch {
                // load species
                speciesDataSource.getSpecies().collect { response ->
                    when (response?.status) {
                        Status.ERROR -> {
                            _speciesState.update {
                                DataResponseState.error(
                                    response?.message ?: ""
                                )
                            }
                            // The catch is still loaded when species fail. The species lookup in
                            // getCatch then searches whatever data the error state holds.
                            getCatch()
                        }

                        Status.LOADING -> _speciesState.update {
                            DataResponseState.loading()
                        }

                        Status.SUCCESS -> {
                            _speciesState.update {
                                DataResponseState.success(response?.data)
                            }
                            getCatch()
                        }

                        // A null response from the flow is ignored.
                        null -> {}
                    }
                }
            }
        }
    }

    private fun getCatch() {
        // Guards against refetching. deleteCatch and the save-error path change only the status,
        // so the loaded data stays and this check keeps holding.
        if (catchState.value.data != null) return

        launch {
            // load catch
            val c = catchSource.getCatchByPath(getDocumentPath())
            if (c != null) {
                // Matches by id against the loaded species list. For example, a catch whose
                // species id equals a list entry's id gets that full list entry; if nothing
                // matches, the catch keeps the species it came with.
                val species = speciesState.value.data?.firstOrNull { s -> s.id == c.species?.id }
                if (species != null) {
                    c.species = species
                }
                _catchState.update {
                    DataResponseState.success(c)
                }
                // Both states receive the same Catch instance, so the edit state starts out equal
                // to the loaded catch.
                _editCatchState.update {
                    c
                }
            } else _catchState.update {
                // A missing catch becomes an error state with an empty message and null data. A
                // later getCatch call would therefore try again.
                DataResponseState.error("")
            }
        }
    }

    /**
     * Builds the read-only rows in a fixed order: a header, species, length, weight, location,
     * privacy, time, gear, catch-and-release, note, and then weather rows if there are any. Length
     * and weight are formatted with the given unit prefs. Callers must pass new prefs explicitly
     * when the units change, because the default is only a snapshot of the current value.
     */
    fun updateCatchInfoList(catch: Catch, prefs: UnitPrefs = unitPrefs.value) {
        LogUtils.LOGD(TAG, "updateCatchInfoList: " + catch)
        val length = unitFormatter.formatLength(catch.length, prefs)
        val weight = unitFormatter.formatWeight(catch.weight, prefs)
        // Location text example: place "Lake" with EXACT privacy gives "Lake| lat, lon". "Lake"
        // with any other privacy gives just "Lake". An empty or missing place gives "lat, lon"
        // whatever the privacy is. A missing note shows as "\n".
        val list = mutableListOf<ILabelValue>(
            LabelValueItemHeader(R.string.label_catch_info),
            LabelValueItemBase(
                type = SPECIE,
                value = "${catch.species?.getName() ?: ""} | ${catch.species?.latinName ?: ""}",
            ),
            LabelValueItemBase(
                type = LENGTH,
                value = length,
            ),
            LabelValueItemBase(
                type = WEIGHT,
                value = weight,
            ),
            LabelValueItemBase(
                type = LOCATION,
                value = if (!catch.location?.place.isNullOrEmpty()) "${catch.location?.place}${
                    if (GPSPrivacy.fromRemote(
                            catch.data?.privacy,
                            catch.shareLocation
                        ) == GPSPrivacy.EXACT
                    ) "| ${catch.location?.position?.coordinates?.latitude.formatCoordinates()}, ${catch.location?.position?.coordinates?.longitude.formatCoordinates()}"
                    else ""
                }" else "${catch.location?.position?.coordinates?.latitude.formatCoordinates()}, ${catch.location?.position?.coordinates?.longitude.formatCoordinates()}"
            ),
            LabelValueItemBase(
                type = PRIVACY,
                valueResInt = GPSPrivacy.fromRemote(
                    catch.data?.privacy,
                    catch.shareLocation
                ).resInt,
            ),
            LabelValueItemBase(
                type = TIME,
                value = catch.date?.toFormattedString("dd MMM yyyy HH:mm") ?: ""
            ),
            LabelValueItemBase(
                type = GEAR,
                value = "",
                valueResInt = GearType.fromRemote(catch.data?.gear).resInt
            ),
            LabelValueItemBase(
                type = CATCH_AND_RELEASE,
                value = "",
                valueResInt = if (catch.released) R.string.label_release else R.string.label_catch
            ),
            LabelValueItemBase(
                type = NOTE,
                value = catch.data?.note ?: "\n"
            )
        )
        // Empty when the catch has no data or no weather, and in that case the environmental
        // header is left out.
        val infoList = catch.data?.weather?.let { weather ->
            weather.getDetailsList()
        } ?: listOf()
        if (infoList.isNotEmpty()) {
            list.add(LabelValueItemHeader(R.string.label_environmental_info))
            infoList.forEach { item ->
                list.add(
                    when (item?.type) {
                        // A weather item with a null type throws. This aborts the whole build
                        // before the rows are published, so the previous rows stay. The when must
                        // cover every WeatherDataType constant, so adding a constant needs a new
                        // branch here.
                        null -> throw NotImplementedError()
                        WeatherDataType.air_pressure_at_sea_level -> LabelValueItemBase(
                            type = PRESSURE,
                            value = item.value.formatNumberSuffix(
                                item.unit ?: ""
                            )
                        )

                        // The unit "celsius" is shown as "°C". Unlike the other rows, a null unit
                        // gives a null value rather than an empty suffix.
                        WeatherDataType.air_temperature -> LabelValueItemBase(
                            type = TEMPERATURE,
                            value = item.unit?.let { item.value.formatNumberSuffix(it.replace("celsius", "°C")) }
                        )

                        WeatherDataType.cloud_area_fraction -> LabelValueItemBase(
                            type = CLOUD_COVER,
                            value = item.value.formatNumberSuffix(
                                item.unit ?: ""
                            )
                        )

                        WeatherDataType.precipitation_amount -> LabelValueItemBase(
                            type = RAINFALL,
                            value = item.value.formatNumberSuffix(
                                item.unit ?: ""
                            )
                        )

                        WeatherDataType.relative_humidity -> LabelValueItemBase(
                            type = AIR_HUMIDITY,
                            value = item.value.formatNumberSuffix(
                                item.unit ?: ""
                            )
                        )

                        // The unit "degrees" becomes "°" and is joined to the number with no
                        // space. A space and the compass direction from degreesToCompassDirection
                        // follow; for example, a value of 180 gives the number, "°", then the
                        // direction that function returns for 180.
                        WeatherDataType.wind_from_direction -> LabelValueItemBase(
                            type = WIND_DIRECTION,
                            value = "${(item.unit?.replace("degrees", "°")
                                ?.let { item.value.formatNumberSuffix(it, spaceBetween = "") })} ${item.value?.degreesToCompassDirection() ?: ""}"
                        )

                        WeatherDataType.wind_speed -> LabelValueItemBase(
                            type = WIND,
                            value = item.value.formatNumberSuffix(
                                item.unit ?: ""
                            )
                        )
                    }
                )
            }
        }
        // Clears and refills the shared list in place. Any editable rows from editCatchInformation
        // are replaced.
        _catchInfoList.update { catchInfo ->
            catchInfo.apply {
                clear()
                addAll(list)
            }
        }
    }

    /**
     * Replaces the shared rows with those from getEditableCatchInformation for the given catch.
     * updateCatchInfoList switches the list back to display rows.
     */
    fun editCatchInformation(catch: Catch) {
        _catchInfoList.update { catchInfo ->
            catchInfo.apply {
                clear()
                addAll(getEditableCatchInformation(catch))
            }
        }
    }

    /**
     * Initiates the deletion of a catch.
     *
     * This function fetches the current catch state, sets it to a loading state,
     * and then attempts to delete the catch using the repository. It provides
     * success or error feedback through action flows based on the result.
     */
    fun deleteCatch() {
        launch {
            // Read before the status changes. If no catch is loaded, an empty id is sent to the
            // repository.
            val c = _catchState.value.data
            // Only the status changes, so the screen keeps showing the current catch while the
            // delete runs.
            _catchState.update {
                it.copy(status = Status.LOADING)
            }
            // The repository throws IOException for a failed call; that counts as a failure too.
            val response = try {
                melbetraRepository.deleteCatch(c?.id ?: "")
            } catch (e: IOException) {
                null
            }
            // On success the state is left in LOADING; the CatchDeleteSuccess action is what tells
            // the screen the delete finished.
            if (response?.isSuccessful == true) {
                actionChannel.trySend(CatchDetailsAction.CatchDeleteSuccess)
            } else {
                // A failed or thrown delete restores SUCCESS with the data unchanged and reports
                // the delete error code through CatchUpdateError.
                _catchState.update {
                    it.copy(status = Status.SUCCESS)
                }
                actionChannel.trySend(CatchDetailsAction.CatchUpdateError(error = CATCH_DETAILS_DELETE_ERROR_GENERAL))
            }
        }
    }

    /**
     * Saves the edited catch information to the data source.
     *
     * This function updates the catch data in the backend, handling loading, success,
     * and error states appropriately. On success, it also updates the local catch state
     * and triggers a location popularity update if the catch location has changed.
     */
    fun saveCatchEdits() {
        launch {
            // Despite the name, this is the whole edited catch, and it is sent to the data source
            // as it stands.
            val location = _editCatchState.value
            catchSource.updateCatch(
                catchPath = getDocumentPath(),
                catchLog = location
            ).collect { response ->
                when (response.status) {
                    // On error the status returns to SUCCESS and the previously loaded data is
                    // kept, so the screen leaves its loading state showing the catch as it was
                    // before the edit.
                    Status.ERROR -> {
                        _catchState.update {
                            it.copy(status = Status.SUCCESS)
                        }
                        actionChannel.trySend(CatchDetailsAction.CatchUpdateError(error = CATCH_DETAILS_UPDATE_ERROR_GENERAL))
                    }

                    // Keeps the current data while marking the save as in progress.
                    Status.LOADING -> _catchState.update {
                        it.copy(status = Status.LOADING)
                    }

                    Status.SUCCESS -> {
                        // Captured before catchState is overwritten, so the new location can be
                        // compared with the one that was loaded.
                        val oldLocation = _catchState.value.data?.location
                        _catchState.update {
                            it.copy(
                                status = Status.SUCCESS,
                                data = response.data
                            )
                        }
                        // update popularity
                        if (response.data?.location != null && !Location.isEqual(response.data?.location, oldLocation) && !response.data?.location?.id.isNullOrEmpty() && !response.data?.location?.documentPath.isNullOrEmpty()) {
                            // Reached only when the saved location is non-null, differs from the
                            // old one by Location.isEqual, and has a non-empty id and
                            // documentPath. Re-saving the same location therefore does not refresh
                            // that water location's data.
                            LogUtils.LOGD(TAG, "updating location popularity " + response.data?.location?.documentPath)
                            lds.updateWaterLocationData(response.data?.location?.documentPath)
                        } else {
                            LogUtils.LOGD(TAG, "location popularity not updated")
                        }
                        // Sent after the location data call, for both the popularity branch and
                        // the skip branch.
                        actionChannel.trySend(CatchDetailsAction.CatchUpdatedSuccess)
                    }
                }
            }
        }
    }

    /**
     * A null point clears the location to Location.empty(). A point equal to the current position
     * is ignored. Otherwise the point is reverse-geocoded in a coroutine and the result is given
     * the picked position. The update lands later, so a save made straight afterwards can still
     * send the old location, and a failed lookup (null) sets the location to null rather than
     * empty.
     */
    private fun updateLocation(point: Point?) {
        point?.also {
            val position = Location.Position(it)
            if (position != _editCatchState.value.location?.position) launch {
                val l = point.toReverseGeoLocation().get()
                val location = l?.copy(
                    position = position
                )
                _editCatchState.update { catch ->
                    catch.copy(
                        location = location
                    )
                }
            }
        } ?: _editCatchState.update { catch ->
            catch.copy(
                location = Location.empty()
            )
        }
    }

    /**
     * Applies a chosen Location only when Location.isEqual says it differs from the current one. A
     * null location clears it to Location.empty(), the same as the Point overload.
     */
    private fun updateLocation(location: Location?) {
        location?.also {
            if (!Location.isEqual(location, _editCatchState.value.location)) {
                _editCatchState.update { catch ->
                    catch.copy(
                        location = location
                    )
                }
            }
        } ?: _editCatchState.update { catch ->
            catch.copy(
                location = Location.empty()
            )
        }
    }

    /**
     * Sets length or weight together with the k factor string k in a single update. Any other
     * type, including null, is ignored.
     */
    fun updateSpecieSizeValues(value: Double, k: String, type: LabelValueType?) {
        LogUtils.LOGD(TAG, "updating species values: " + value + ", k: " + k + ", type: " + type)
        when (type) {
            LENGTH -> {
                LogUtils.LOGD(TAG, "updating length with factor: " + value)
                _editCatchState.update { catch -> catch.copy(
                    length = value,
                    kFactor = k
                ) }
            }

            WEIGHT -> {
                LogUtils.LOGD(TAG, "updating weight with factor: " + value)
                _editCatchState.update { catch -> catch.copy(
                    weight = value,
                    kFactor = k
                ) }
            }

            else -> {}
        }
    }

    /**
     * Applies one edited field to the edit state. The value must already have the type that the
     * row expects, and anything else is silently ignored; for example, LENGTH with the Int 50 does
     * nothing because as? Double fails. Null values and unlisted types also leave the state
     * unchanged.
     */
    fun updateValue(value: Any?, type: LabelValueType?) {
        when (type) {
            LENGTH -> {
                LogUtils.LOGD(TAG, "updating length: " + value)
                (value as? Double)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            length = it
                        )
                    }
                }
            }

            WEIGHT -> {
                LogUtils.LOGD(TAG, "updating weight: " + value)
                (value as? Double)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            weight = it
                        )
                    }
                }
            }

            SPECIE -> {
                LogUtils.LOGD(TAG, "updating specie: " + value)
                (value as? Species)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            species = it
                        )
                    }
                }
            }

            // The note is trimmed before it is stored, and a missing Data object is created so the
            // note has somewhere to live.
            NOTE -> {
                LogUtils.LOGD(TAG, "updating note: " + value)
                (value as? String)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            data = (c.data ?: Catch.Data()).copy(
                                note = it.trim()
                            )
                        )
                    }
                }
            }

            SHAPE_FACTOR -> {
                LogUtils.LOGD(TAG, "updating k factor: " + value)
                (value as? String)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            kFactor = it
                        )
                    }
                }
            }

            CATCH_AND_RELEASE -> {
                LogUtils.LOGD(TAG, "updating catch & release: " + value)
                (value as? Boolean)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            released = it
                        )
                    }
                }
            }

            DATE -> {
                LogUtils.LOGD(TAG, "updating date: " + value)
                (value as? Date)?.let {
                    _editCatchState.update { c ->
                        c.copy(
                            date = it
                        )
                    }
                }
            }

            // Accepts either a picked map Point, which goes through reverse geocoding, or an
            // already-resolved Location.
            LOCATION -> {
                LogUtils.LOGD(TAG, "updating location: " + value)
                (value as? Point)?.let {
                    updateLocation(it)
                }
                (value as? Location)?.let {
                    updateLocation(it)
                    return
                }
            }

            // Stores the privacy's remoteName and derives shareLocation from it: WATER gives null,
            // EXACT gives true, and any other value gives false. updateCatchInfoList reads both
            // fields back through GPSPrivacy.fromRemote.
            PRIVACY -> {
                LogUtils.LOGD(TAG, "updating privacy: " + value)
                (value as? GPSPrivacy)?.let { privacy ->
                    _editCatchState.update { c ->
                        c.copy(
                            data = (c.data ?: Catch.Data()).copy(privacy = privacy.remoteName),
                            shareLocation = if (privacy == GPSPrivacy.WATER) null else privacy == GPSPrivacy.EXACT
                        )
                    }
                }
            }

            // Stores the gear's remoteName, which updateCatchInfoList maps back with
            // GearType.fromRemote.
            GEAR -> {
                LogUtils.LOGD(TAG, "updating gear: " + value)
                (value as? GearType)?.let { gear ->
                    _editCatchState.update { c ->
                        c.copy(
                            data = (c.data ?: Catch.Data()).copy(gear = gear.remoteName)
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
