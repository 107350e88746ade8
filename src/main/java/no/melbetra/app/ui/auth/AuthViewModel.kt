/*
 * Runs the sign-in and sign-up screens: it checks email and password input, signs in through
 * Firebase Auth with email/password or a Google ID token, and then looks up the user's stored
 * record through UserDataSource. When no record exists, it builds a draft User from the Firebase
 * account; the UI fills in birth year, gender and address, and signUpUser saves the draft through
 * MelbetraRepository. Outcomes travel back to the UI as AuthAction events on a buffered channel,
 * while the draft lives in _userState. selectedAuthProviderType decides the mode: with PASSWORD,
 * signUpUser first creates the Firebase account; otherwise it validates and saves the profile.
 */
package no.melbetra.app.ui.auth

import android.content.res.Resources
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthEmailException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.GeoPoint
import com.mapbox.search.result.SearchResult
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import no.melbetra.app.adapter.autocomplete.MapboxPlacesChannel
import no.melbetra.app.adapter.autocomplete.MapboxPlacesResult
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.prefs
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.GenderType
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.base.BaseRepository
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_EMAIL
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_FIRSTNAME
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_GENDER
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_LASTNAME
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_YEAR_OF_BIRTH
import no.melbetra.app.utils.ValidationErrorCodes.USER_PASSWORD_DO_NOT_MATCH
import no.melbetra.app.utils.ValidationErrorCodes.USER_PASSWORD_INVALID
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.coroutine.Result
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.exts.isValidEmail
import no.melbetra.app.utils.exts.isValidPassword
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import org.threeten.bp.LocalDateTime

/**
 * The Mapbox place channel comes from MapboxPlacesChannel. Every launch in this class runs on the
 * IO dispatcher defined below.
 */
class AuthViewModel : ViewModel(), CoroutineScope,
    MapboxPlacesChannel {

    /** Coroutine context on the IO dispatcher */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    /**
     * Buffered, so trySend on it never has to suspend the sender while the buffer has room.
     */
    override val actionChannelMapboxPlaces: Channel<MapboxPlacesResult> =
        Channel(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each element to only one collector; events are split between collectors,
     * not copied to each.
     */
    override val actionFlowMapboxPlaces: Flow<MapboxPlacesResult> =
        actionChannelMapboxPlaces.receiveAsFlow()

    /**
     * Holds the repeated password only when it is longer than 5 characters, otherwise null; a null
     * value makes checkValidEmailAndPassword skip the match check.
     */
    private var repeatPwd: String? = null
    /**
     * Holds the email only while it passes isValidEmail and is null otherwise; the same rule with
     * isValidPassword applies to tempPwd. Both are public, so callers re-check them before use.
     */
    var tempEmail: String? = null
    var tempPwd: String? = null
    /**
     * Lazy because startYear and endYear are declared below it; a plain initializer would run
     * before they are set. With current year Y, it lists Y-14 first and Y-100 last. The range
     * excludes endYear, and the reversal puts the newest year at index 0.
     */
    val yearOfBirthArray: Array<String> by lazy {
        val tempYearsArray = ArrayList<String>()
        for (year in startYear until endYear)
            tempYearsArray.add(year.toString())
        tempYearsArray.toTypedArray().reversedArray()
    }
    /**
     * Both bounds are fixed when the view model is built: birth years from Y-100 up to Y-13 for
     * current year Y.
     */
    private val startYear = LocalDateTime.now().year - 100
    private val endYear = LocalDateTime.now().year - 13

    fun getRepeatPwd(): String? = repeatPwd

    fun setRepeatPwd(repeatPassword: String?) {
        repeatPwd = repeatPassword
    }
    /**
     * Entries are mapped in GenderType.entries order, so a position picked from genderArray is the
     * same index updateGender uses in GenderType.entries. postValue lets this run off the main
     * thread.
     */
    fun setGenderList(res: Resources) {
        val tempGenderArray = GenderType.entries.map {
            res.getString(it.resInt)
        }.toTypedArray()
        genderArray.postValue(tempGenderArray)
    }
    /**
     * Logs an analytics screen for the flows that open a screen and picks the matching provider
     * mode. It then echoes the action back through actionChannel, so actionFlow collectors see
     * every action, including those that fall to the else branch.
     */
    fun action(authAction: AuthAction) {
        when (authAction) {
            is AuthAction.SignInWithGoogle -> {
                TrackUtils.trackScreen("susi_auth_provider", AuthViewModel::class.java.simpleName)
                setAuthProvider(AuthProviderType.GOOGLE)
            }
            is AuthAction.SignInWithEmail -> {
                TrackUtils.trackScreen("login_email_and_password", AuthViewModel::class.java.simpleName)
                setAuthProvider(AuthProviderType.EMAIL)
            }
            is AuthAction.ContinueWithEmail -> {
                TrackUtils.trackScreen("susi_email_and_password", AuthViewModel::class.java.simpleName)
                setAuthProvider(AuthProviderType.EMAIL)
            }
            is AuthAction.SignUpWithPassword -> {
                setAuthProvider(AuthProviderType.PASSWORD)
            }
            else -> Unit
        }
        actionChannel.trySend(authAction)
    }

    /**
     * Picks the mode that signUpUser and the input handlers rely on. GOOGLE and the fallback
     * branch clear any typed credentials, and EMAIL keeps them. PASSWORD clears only the repeat
     * field and resets the draft to an empty User so a sign-up starts fresh.
     */
    fun setAuthProvider(provider: AuthProviderType) {

        when (provider) {
            AuthProviderType.GOOGLE -> {
                tempEmail = null
                tempPwd = null
                repeatPwd = null
            }

            AuthProviderType.EMAIL -> Unit
            AuthProviderType.PASSWORD -> {
                repeatPwd = null
                _userState.value = DataResponseState.success(User())
            }

            else -> {
                tempEmail = null
                tempPwd = null
                repeatPwd = null
            }
        }
        // LiveData.value must be set on the main thread. The callers here set it before a launch
        // or inside Firebase task listeners.
        selectedAuthProviderType.value = provider
    }

    /**
     * Recomputes the combined flag before emailValidated, so both bindings reflect the new email
     * in the same call.
     */
    fun onEmailChanged(email: String) {
        tempEmail = if (email.isValidEmail().not()) null else email
        checkValidEmailAndPassword()
        emailValidated.set(tempEmail != null)
    }

    fun onPasswordChanged(pwd: String) {
        tempPwd = if (pwd.isValidPassword().not()) null else pwd
        checkValidEmailAndPassword()
    }

    /**
     * Example: "abc" leaves repeatPwd null, so the combined flag checks only email and password
     * until the repeat reaches 6 characters.
     */
    fun onRepeatPasswordChanged(pwd: String) {
        repeatPwd = if (pwd.length > 5) pwd else null
        checkValidEmailAndPassword()
    }

    /**
     * With a repeat password present, all three must line up. Example: email and password valid
     * and repeat "secret1" against password "secret2" gives false. With repeat null, valid email
     * and password alone give true. The result is both stored in the binding and returned.
     */
    private fun checkValidEmailAndPassword(): Boolean {
        if (repeatPwd != null) {
            emailAndPasswordValidated.set(
                tempEmail != null && tempPwd != null && tempPwd == repeatPwd
            )
            return emailAndPasswordValidated.get()
        }
        emailAndPasswordValidated.set(
            tempEmail != null && tempPwd != null
        )
        return emailAndPasswordValidated.get()
    }

    /**
     * Validates again because tempEmail and tempPwd can be set from outside; the first failing
     * check sends a UserSaveError and stops before Firebase is called.
     */
    fun authenticateWithEmail() {
        setAuthProvider(AuthProviderType.EMAIL)
        if (tempEmail.isValidEmail().not()) {
            actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
            return
        }

        if (tempPwd.isValidPassword().not()) {
            actionChannel.trySend(AuthAction.UserSaveError(USER_PASSWORD_INVALID))
            return
        }

        firebaseAuth.signInWithEmailAndPassword(tempEmail!!, tempPwd!!)
            .addOnCompleteListener { authResultTask ->
                if (authResultTask.isSuccessful) {
                    // A missing current user becomes "", which handleAuthSuccess reports as
                    // SignInStateError.
                    val userUid = firebaseAuth.currentUser?.uid.orEmpty()
                    handleAuthSuccess("signInWithEmail", userUid)
                } else {
                    // If the task failed without an exception, no event is sent.
                    authResultTask.exception?.let { exception ->
                        handleAuthError(
                            "signInWithEmail",
                            exception
                        )
                    }
                }
            }
    }

    /**
     * Called only from signUpUser in PASSWORD mode, where setAuthProvider has already put an empty
     * User in _userState, so state.data!! has a draft to copy.
     */
    private fun createUserWithEmailAndPassword() {
        if (tempEmail.isValidEmail().not()) {
            actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
            return
        }

        if (tempPwd.isValidPassword().not()) {
            actionChannel.trySend(AuthAction.UserSaveError(USER_PASSWORD_INVALID))
            return
        }
        firebaseAuth.createUserWithEmailAndPassword(tempEmail!!, tempPwd!!)
            .addOnCompleteListener { authResultTask ->
                if (authResultTask.isSuccessful) {
                    // Copies the email Firebase recorded for the new account into the draft and
                    // marks the state successful.
                    _userState.update { state ->
                        val status = Status.SUCCESS
                        var updatedUser = state.data!!
                        updatedUser =
                            updatedUser.copy(email = firebaseAuth.currentUser?.email)
                        LOGD(TAG, "update user with data from sign in: $updatedUser")
                        state.copy(status = status, data = updatedUser)
                    }
                    // The mode must leave PASSWORD before signUpUser runs; otherwise signUpUser
                    // would take the account-creation branch again instead of validating and
                    // saving the profile.
                    setAuthProvider(AuthProviderType.EMAIL)
                    signUpUser()
                } else {
                    authResultTask.exception?.let { exception ->
                        handleAuthError(
                            "createUserWithEmail",
                            exception
                        )
                    }
                }
            }
    }

    /**
     * The mode is switched before launching so typed email credentials are cleared at once. The
     * Firebase task is then awaited on the IO dispatcher.
     */
    fun authenticateWithGoogle(idToken: String) {
        setAuthProvider(AuthProviderType.GOOGLE)
        launch {
            val credentials = GoogleAuthProvider.getCredential(idToken, null)
            // sign in
            val authTask = firebaseAuth.signInWithCredential(credentials)
            // Any exception from the await becomes Result.Error, so failures reach handleAuthError
            // and do not escape the coroutine.
            val result = try {
                Result.Success(authTask.await())
            } catch (exception: Exception) {
                Result.Error(exception)
            }
            // The else branch covers any other Result subtype and reports it as a generic sign-in
            // error.
            when (result) {
                is Result.Error -> handleAuthError("authenticateWithGoogle", result.exception)
                is Result.Success -> {
                    val userUid = result.value.user?.uid.orEmpty()
                    handleAuthSuccess("authenticateWithGoogle", userUid)
                }
                else -> actionChannel.trySend(AuthAction.SignInStateError)
            }
        }
    }

    /**
     * An empty uid means no signed-in user and ends with SignInStateError. Otherwise, the stored
     * record decides the next step: existing user means SignInStateSuccess, no record means
     * UserDataCreateRequired plus a draft from createNewUser.
     */
    private fun handleAuthSuccess(caller: String, userUid: String) {
        launch {
            if (userUid.isNotEmpty()) {
                LOGD(TAG, "$caller:success")
                // catch sits before take(1), so errors from the data source become UserDataError.
                // Only the first emitted state is handled; if that first state is LOADING, the
                // draft is set to loading and the collection ends.
                userDataSource
                    .getUser(userUid)
                    .catch {
                        LOGE(TAG, "Error fetching user data")
                        actionChannel.trySend(AuthAction.UserDataError)
                    }
                    .take(1)
                    .collect { userState ->
                        when (userState.status) {
                            Status.SUCCESS -> {
                                if (userState.data == null) {
                                    // create user entry
                                    actionChannel.trySend(AuthAction.UserDataCreateRequired)
                                    createNewUser()
                                } else {
                                    actionChannel.trySend(AuthAction.SignInStateSuccess)
                                }
                            }
                            Status.LOADING -> _userState.update { DataResponseState.loading() }
                            else -> {
                                LOGE(TAG, "Error fetching user data")
                                actionChannel.trySend(AuthAction.UserDataError)
                            }
                        }
                    }
            } else {
                actionChannel.trySend(AuthAction.SignInStateError)
            }
        }
    }

    /**
     * when picks the first matching branch, and the Firebase auth exceptions extend
     * FirebaseException. The specific auth types must stay above the generic FirebaseException
     * branch, or they would all fall into it.
     */
    private fun handleAuthError(caller: String, exception: Throwable) {
        LOGE(TAG, "$caller : ${exception.message}", exception)
        when (exception) {
            is FirebaseAuthWeakPasswordException -> {
                actionChannel.trySend(AuthAction.UserSaveError(USER_PASSWORD_INVALID))
            }

            is FirebaseAuthInvalidUserException -> {
                actionChannel.trySend(AuthAction.UserDataCreateRequired)
            }

            is FirebaseAuthInvalidCredentialsException -> {
                actionChannel.trySend(AuthAction.SignInInvalidCredentials)
            }

            is FirebaseAuthEmailException -> {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
            }

            is FirebaseAuthUserCollisionException -> {
                actionChannel.trySend(AuthAction.UserAccountAlreadyInUse)
            }

            is FirebaseException -> {
                // Some email sign-in failures come only as a plain FirebaseException whose message
                // carries INVALID_LOGIN_CREDENTIALS; they are singled out so the UI can show a
                // wrong-credentials message.
                if (exception.message?.contains("INVALID_LOGIN_CREDENTIALS") == true) {
                    actionChannel.trySend(AuthAction.EmailLoginInvalidCredentials)
                } else {
                    actionChannel.trySend(AuthAction.SignInStateError)
                }
            }

            else -> actionChannel.trySend(AuthAction.SignInStateError)
        }
    }
    /**
     * Builds the draft from the Firebase account. The display name splits on spaces into first and
     * last token, so "A B C" gives first "A" and last "C", and a single token "A" gives first "A"
     * and last "". The user name is the email part before "@". A null display name leaves both
     * names null.
     */
    fun createNewUser() {
        launch {
            val user = firebaseAuth.currentUser
            val photoUrl = user?.photoUrl
            val displayName = user?.displayName?.split(" ")
            var lastName: String? = displayName?.last()
            val firstName: String? = displayName?.first()
            if (firstName == lastName) lastName = ""
            val userNameString: String? = user?.email?.substringBefore("@")
            // create temp user and update user data
            _userState.update { state ->
                val newUser = User(
                    firstName = firstName,
                    lastName = lastName,
                    userName = userNameString,
                    email = user?.email,
                    image = Image(photoUrl.toString())
                )
                LOGD(TAG, "update user with data from sign in: $newUser")
                state.copy(status = Status.SUCCESS, data = newUser)
            }
        }
    }

    /**
     * A null result is ignored. Otherwise the draft is copied, given a Location built from the
     * search result, and marked successful.
     */
    fun updateAddress(address: SearchResult?) {
        if (address != null) {
            _userState.update { state ->
                val tempUser = state.data!!.copy()
                tempUser.location = Location(address)
                LOGD(TAG, "user address: ${tempUser.location}")
                DataResponseState.success(tempUser)
            }
        }
    }

    /**
     * Uses the last valid email typed; with none, it sends USER_MISSING_EMAIL and does not call
     * Firebase.
     */
    fun resetPassword() {
        if (tempEmail.isValidEmail()) {
            firebaseAuth.sendPasswordResetEmail(tempEmail!!).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    actionChannel.trySend(AuthAction.ResetPasswordSuccess)
                } else {
                    actionChannel.trySend(AuthAction.ResetPasswordFailed)
                }
            }
        } else {
            actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
        }
    }

    /**
     * Has two modes. In PASSWORD mode it creates the Firebase account, and the completion listener
     * calls this method again in EMAIL mode. In any other mode it validates the draft and saves it
     * as the user's record.
     */
    fun signUpUser() {
        if (selectedAuthProviderType.value == AuthProviderType.PASSWORD) {
            if (checkValidEmailAndPassword()) {
                // create user using email and password
                createUserWithEmailAndPassword()
                return
            } else {
                // On invalid input, only the first problem is reported, in this order: missing
                // email, then mismatched repeat, then invalid password.
                if (tempEmail.isNullOrEmpty()) {
                    actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
                    return
                }
                // A mismatch is reported only when the password itself is valid, so a weak
                // password gets USER_PASSWORD_INVALID instead.
                if (tempPwd.isValidPassword() && tempPwd != this.repeatPwd) {
                    actionChannel.trySend(
                        AuthAction.UserSaveError(USER_PASSWORD_DO_NOT_MATCH)
                    )
                    return
                }
                if (!tempPwd.isValidPassword()) {
                    actionChannel.trySend(AuthAction.UserSaveError(USER_PASSWORD_INVALID))
                    return
                }
            }
        } else {
            // hasValidUserData sends its own error event, so a false result needs no further
            // reporting here.
            if (hasValidUserData()) {
                val user = userState.value.data
                launch {
                    try {
                        // The draft is set to LOADING before the null check, so a null user leaves
                        // the state in LOADING.
                        _userState.update { it.copy(status = Status.LOADING) }
                        if (user == null) return@launch
                        user.apply {
                            firstName = firstName?.trim()
                            lastName = lastName?.trim()
                            if (userName.isNullOrEmpty()) {
                                // Builds a default user name from the first three letters of each
                                // trimmed, lowercased name in the app locale; example: "Abcde" and
                                // "Fghij" give "abcfgh".
                                userName = "${firstName?.lowercase(prefs.getAppLocale())?.trim()?.take(3)}" +
                                    "${lastName?.lowercase(prefs.getAppLocale())?.trim()?.take(3)}"
                            }
                            // default location when none is set
                            if (location == null) {
                                // Gives users without an address a location at latitude and
                                // longitude 0, with an id taken from the GeoPoint's hash code.
                                val geoPt = GeoPoint(0.0, 0.0)
                                location = Location(
                                    position = Location.Position(geoPt, geoPt.hashCode().toString())
                                )
                            }
                        }

                        // create user in Firestore
                        when (api.createUser(user)) {
                            is BaseRepository.Result.Error -> {
                                LOGE(TAG, "Failed to create user")
                                // Puts the status back to SUCCESS with the same draft so the form
                                // can be edited again. The hasValidUserData call after the error
                                // re-sends any validation error and ignores the result.
                                _userState.update { DataResponseState.success(it.data) }
                                actionChannel.trySend(AuthAction.UserDataError)
                                hasValidUserData()
                            }
                            is BaseRepository.Result.Success -> {
                                LOGD(TAG, "Created user")
                                // Writes the profile under the draft's id, or the signed-in uid
                                // when the draft has none. Each state the update flow emits
                                // restores SUCCESS, calls api.updateUser and sends
                                // UserDataCreateSuccess once.
                                updateUserProfile(
                                    user.id ?: firebaseAuth.currentUser?.uid,
                                    user.profile ?: User.Profile()
                                ).collect { _ ->
                                    _userState.update { DataResponseState.success(it.data) }
                                    api.updateUser(user)
                                    actionChannel.trySend(AuthAction.UserDataCreateSuccess)
                                }
                            }
                        }
                    } catch (exception: IOException) {
                        // Only IOException is caught here; it restores SUCCESS with the current
                        // draft and sends UserDataError.
                        LOGD(TAG, "Failed to create user", exception)
                        _userState.update { DataResponseState.success(it.data) }
                        actionChannel.trySend(AuthAction.UserDataError)
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: email, first name, last name, birth year, gender. Only the
     * first missing field is reported. A null draft returns false without sending any event.
     */
    private fun hasValidUserData(): Boolean {
        return _userState.value.data?.run {
            if (email.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_EMAIL))
                false
            } else if (firstName.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_FIRSTNAME))
                false
            } else if (lastName.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_LASTNAME))
                false
            } else if (yearOfBirth == null) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_YEAR_OF_BIRTH))
                false
            } else if (profile?.gender.isNullOrEmpty()) {
                actionChannel.trySend(AuthAction.UserSaveError(USER_MISSING_GENDER))
                false
            } else {
                true
            }
        } ?: false
    }

    /**
     * Both ends count as valid: with current year Y, "Y-100" and "Y-13" pass. Non-numeric text
     * returns false.
     */
    fun isValidYear(yearStr: String): Boolean {
        try {
            val year = yearStr.toInt()
            return year in startYear..endYear
        } catch (exception: NumberFormatException) {
            // not a number, treated as invalid
        }
        return false
    }

    /**
     * pos indexes yearOfBirthArray, so 0 is the newest listed year, Y-14.
     */
    fun updateYearOfBirth(pos: Int) {
        LOGD(TAG, "year item selected: ${yearOfBirthArray[pos]}")
        _userState.update { state ->
            val tempUser = state.data!!.copy()
            tempUser.yearOfBirth = yearOfBirthArray[pos].toInt()
            LOGD(TAG, "user birth year: ${tempUser.yearOfBirth}")
            tempUser.isUserLegal()
            DataResponseState.success(tempUser)
        }
    }

    /**
     * pos must match GenderType.entries order, which setGenderList also uses. The stored value is
     * the entry's remoteName, not the shown label.
     */
    fun updateGender(pos: Int) {
        LOGD(TAG, "gender item selected: ${genderArray.value?.get(pos)}")
        _userState.update { state ->
            val tempUser = state.data!!.copy()
            val profile = tempUser.profile ?: User.Profile()
            tempUser.profile = profile.copy(gender = GenderType.entries[pos].remoteName)
            LOGD(TAG, "user gender: ${profile.gender}")
            DataResponseState.success(tempUser)
        }
    }
    /**
     * A null uid skips the data source and emits one success(false). Errors from the update
     * restore the draft's SUCCESS status and send UserDataError.
     */
    private fun updateUserProfile(uid: String?, userProfile: User.Profile): Flow<DataResponseState<Boolean>> {
        return uid?.let {
            userDataSource.updateUserProfile(it, userProfile).catch {
                LOGE(TAG, "user profile update error " + it.message)
                _userState.update { DataResponseState.success(it.data) }
                actionChannel.trySend(AuthAction.UserDataError)
            }
        } ?: flowOf(DataResponseState.success(false))
    }
    /**
     * Built on first use, around the shared API instance from MelbetraApiFactory.
     */
    val api: MelbetraRepository by lazy {
        MelbetraRepository(
            MelbetraApiFactory.melbetraApi
        )
    }
    /**
     * Every result and validation error in this class goes through here with trySend, so callers
     * never suspend while the buffer has room. This must stay above actionFlow, whose initializer
     * reads it.
     */
    private val actionChannel: Channel<AuthAction> = Channel(Channel.BUFFERED)

    val actionFlow: Flow<AuthAction> = actionChannel.receiveAsFlow()

    var genderArray: MutableLiveData<Array<String>> = MutableLiveData(arrayOf<String>())
    private val userDataSource = UserDataSource()
    /**
     * Starts as SUCCESS with an empty User, so the draft updaters that use data!! have a user to
     * copy from the start.
     */
    private val _userState = MutableStateFlow(DataResponseState(Status.SUCCESS, User(), ""))
    val userState: StateFlow<DataResponseState<User>> = _userState.asStateFlow()

    /**
     * Data-binding flags: the first is set by checkValidEmailAndPassword, the second by
     * onEmailChanged.
     */
    val emailAndPasswordValidated = ObservableBoolean(false)
    val emailValidated = ObservableBoolean(false)

    /**
     * Starts as NONE, and signUpUser compares against it to pick its mode.
     */
    val selectedAuthProviderType = MutableLiveData(AuthProviderType.NONE)

    companion object {
        private val TAG = LogUtils.makeLogTag(AuthViewModel::class.java)
    }

}
