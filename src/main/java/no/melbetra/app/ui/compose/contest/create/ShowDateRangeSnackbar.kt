/*
 * Suspends while showing a snackbar that lists the picker's selected start and end millis; an end
 * not yet selected prints as null.
 */
package no.melbetra.app.ui.compose.contest.create

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.SnackbarHostState

internal suspend fun showDateRangeSnackbar(
  snackState: SnackbarHostState,
  datePickerState: DateRangePickerState,
) {
  val range =
      "Selected range timestamp: " +
          "${datePickerState.selectedStartDateMillis} - ${datePickerState.selectedEndDateMillis}"
  snackState.showSnackbar(range)
}
