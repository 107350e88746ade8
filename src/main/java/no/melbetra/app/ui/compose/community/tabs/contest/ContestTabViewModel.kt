/*
 * Loads the public contests once, when the view model is created, and exposes the result as a
 * read-only StateFlow that starts as loading with an empty list. getPublicContest collects the
 * data source's flow on this class's IO scope. It maps each emission to a loading, error or
 * success state. onCleared cancels that scope, which ends the collection.
 */
package no.melbetra.app.ui.compose.community.tabs.contest

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * The class is its own CoroutineScope on Dispatchers.IO, not viewModelScope, so nothing stops its
 * coroutines unless onCleared calls cancel().
 */
class ContestTabViewModel() : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {


        private val contestDataSource = ContestDataSource()
        private val _contestUserState = MutableStateFlow(
            DataResponseState<ArrayList<Contest>>(
                status = Status.LOADING,
                data = ArrayList(),
                message = ""
            )
        )
        val contestUserState: StateFlow<DataResponseState<ArrayList<Contest>>> = _contestUserState.asStateFlow()

        companion object {
            val TAG = LogUtils.makeLogTag(ContestTabViewModel::class.java)
        }


        init {
            getPublicContest()
        }

        override fun onCleared() {
            super.onCleared()
            // This cancels the delegated IO scope; without it the contest collection would keep
            // running after the view model is cleared.
            cancel()
        }


        private fun getPublicContest() {
            _contestUserState.value = DataResponseState.loading()
            try {
                // launch returns at once, so the surrounding try only sees failures in starting
                // the coroutine; errors thrown inside the flow reach the catch operator instead.
                launch {
                    // catch turns flow errors into an error state. Each emission keeps its
                    // error or loading status; other emissions become success.
                    contestDataSource.getContestsPublic()
                        .catch { e -> _contestUserState.value =
                            DataResponseState.error(e.message.toString())
                        }
                        .collect{ state ->
                            LOGD(TAG, "fetched contests")
                            // A null emission gives a null status, falls to else, and becomes
                            // success with null data.
                            _contestUserState.value = when (state?.status) {
                                Status.ERROR -> DataResponseState.error(state?.message.toString())
                                Status.LOADING -> DataResponseState.loading()
                                else -> DataResponseState.success(state?.data)
                            }
                        }
                }
            }catch (e: Exception){
                LOGE(TAG, "Error fetching contests", e)
                _contestUserState.value = DataResponseState.error(e.message.toString())
            }

        }



}
