package no.melbetra.app.application

import com.google.firebase.auth.FirebaseAuth
import com.mapbox.search.SearchEngine

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import no.melbetra.app.data.models.User
import no.melbetra.app.utils.Prefs

/**
 * Compile-time constant, so it is inlined at each use site.
 */
const val filterSpeciesOnlyOnFree = true

val firebaseAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
val prefs: Prefs by lazy { MelbeTraApplication.prefs }
/**
 * Read-only view: only MelbeTraApplication can change the value, through its mutable flow.
 */
val userPremium: StateFlow<Boolean> = MelbeTraApplication.mUserPremium.asStateFlow()
val currentDevice: StateFlow<User.Device> = MelbeTraApplication.mDevice.asStateFlow()
/**
 * Lazy, so the engine is fetched from the application on first use, not when this file loads.
 */
val mapboxSearchEngine: SearchEngine by lazy { MelbeTraApplication.searchEngine }
