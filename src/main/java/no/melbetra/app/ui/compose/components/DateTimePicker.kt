/*
 * Opens the platform date and/or time dialogs for a starting date and reports the combined result.
 * One Calendar holds the state: it seeds each dialog, the date listener writes year, month and day
 * into it, and the time listener adds hour and minute before reporting.
 */
package no.melbetra.app.ui.compose.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.util.Calendar
import java.util.Date

@Composable
fun DateTimePicker(date: Date?,
                   pickDate: Boolean = true,
                   pickTime: Boolean = true,
                   onDateTimeSelected: (Date) -> Unit) {
    val context = LocalContext.current
    // Starts at now, and a non-null date replaces it.
    val calendar = Calendar.getInstance().apply { date?.let { time = date } }

    val listener = remember(calendar, onDateTimeSelected) {
        TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)

            onDateTimeSelected(calendar.time)
        }
    }

    val dateListener = remember(calendar, context, listener, pickTime, onDateTimeSelected) {
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendar.set(year, month, day)

            // With pickTime, picking a date chains into a 24-hour time dialog opened at the
            // calendar's time. Otherwise the date is reported with its time unchanged.
            if (pickTime) {
                val timePickerDialog = TimePickerDialog(
                    context,
                    listener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true
                )
                timePickerDialog.show()
            } else {
                onDateTimeSelected(calendar.time)
            }
        }
    }

    // If both flags are false, no dialog is shown and the callback is never called.
    if (pickDate) {
        val datePickerDialog = DatePickerDialog(
            context,
            dateListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    } else if (pickTime) {
        val timePickerDialog = TimePickerDialog(
            context,
            listener,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )
        timePickerDialog.show()
    }
}
