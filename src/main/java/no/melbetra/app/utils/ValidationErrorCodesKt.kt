/*
 * Turns a validation error code from ValidationErrorCodes into a message string resource and shows
 * it in a Material alert dialog with a single OK button. The only entry point is the Context
 * extension handleError: callers pass a code and may pass a title resource to replace the default
 * title. Codes without a branch, such as POST_MISSING_GROUP and the 6xxx delete and update codes,
 * fall back to the general error message, so an unknown or new code still produces a dialog
 * instead of failing.
 */
@file:JvmName("ValidationErrorCodesKt")

package no.melbetra.app.utils

import android.content.Context

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import no.melbetra.app.R
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_CATCH_OBJ
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_LENGTH
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_LOCATION
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_SPECIES
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_WEIGHT
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_MISSING_WTF
import no.melbetra.app.utils.ValidationErrorCodes.CATCH_REGISTER_CONTEST_SPECIES_NOT_ALLOWED
import no.melbetra.app.utils.ValidationErrorCodes.CONTEST_MISSING_DATE
import no.melbetra.app.utils.ValidationErrorCodes.CONTEST_MISSING_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.CONTEST_MISSING_TITLE
import no.melbetra.app.utils.ValidationErrorCodes.GENERAL_ERROR
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_CONTEST_DATE
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_LOCATION
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_NAME
import no.melbetra.app.utils.ValidationErrorCodes.MISSING_REQUIRED_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.POST_MISSING_CATCH
import no.melbetra.app.utils.ValidationErrorCodes.POST_MISSING_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.POST_MISSING_TITLE
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_EMAIL
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_FIRSTNAME
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_GENDER
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_LASTNAME
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_LOCATION
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_USERNAME
import no.melbetra.app.utils.ValidationErrorCodes.USER_MISSING_YEAR_OF_BIRTH
import no.melbetra.app.utils.ValidationErrorCodes.USER_PASSWORD_DO_NOT_MATCH
import no.melbetra.app.utils.ValidationErrorCodes.USER_PASSWORD_INVALID

/**
 * Needs a Context that can host a dialog window, such as an Activity, because show is called
 * directly on a builder made from this receiver. Leave titleRes null unless the caller wants a
 * heading other than the default validation title.
 */
fun Context.handleError(code: Int, titleRes: Int? = null) {
    // Each branch yields a string resource id, not text, and the dialog resolves it, so the
    // message follows the current locale's resources. For example, code 4003 selects the
    // missing-length catch message.
    val messageRes = when (code) {
        GENERAL_ERROR -> R.string.validation_error_1000_message

        MISSING_REQUIRED_IMAGE -> R.string.validation_error_1001_message

        // register catch
        CATCH_REGISTER_CONTEST_SPECIES_NOT_ALLOWED -> R.string.validation_error_contest_species_not_allowed

        // contest
        CONTEST_MISSING_DATE -> R.string.validation_error_missing_group_contest_date_message
        // The contest, group and post missing-image codes all reuse the message of code 1001, so
        // changing that one string changes all four dialogs.
        CONTEST_MISSING_IMAGE -> R.string.validation_error_1001_message
        // CONTEST_MISSING_DATE on the line above shares its message with
        // GROUP_MISSING_CONTEST_DATE, so the two dialogs differ only if the caller passes a
        // different title.
        CONTEST_MISSING_TITLE -> R.string.validation_error_missing_contest_name_message

        // group
        GROUP_MISSING_CONTEST_DATE -> R.string.validation_error_missing_group_contest_date_message

        GROUP_MISSING_IMAGE -> R.string.validation_error_1001_message

        GROUP_MISSING_NAME -> R.string.validation_error_missing_group_name_message

        GROUP_MISSING_LOCATION -> R.string.validation_error_missing_group_location_message

        // post
        POST_MISSING_IMAGE -> R.string.validation_error_1001_message

        POST_MISSING_TITLE -> R.string.validation_error_missing_post_title_message

        POST_MISSING_CATCH -> R.string.validation_error_missing_post_catch_required_message

        // catch
        CATCH_MISSING_CATCH_OBJ -> R.string.validation_error_missing_catch_missing_catch_message

        CATCH_MISSING_LOCATION -> R.string.validation_error_missing_catch_missing_location_message

        CATCH_MISSING_LENGTH -> R.string.validation_error_missing_catch_missing_length_message

        CATCH_MISSING_WEIGHT -> R.string.validation_error_missing_catch_missing_weight_message

        CATCH_MISSING_IMAGE -> R.string.validation_error_missing_catch_missing_image_message

        CATCH_MISSING_SPECIES -> R.string.validation_error_missing_catch_missing_species_message

        CATCH_MISSING_WTF -> R.string.validation_error_missing_catch_missing_wtf_message

        // user
        USER_MISSING_EMAIL -> R.string.validation_error_missing_user_email_message
        USER_MISSING_FIRSTNAME -> R.string.validation_error_missing_user_firstname_message
        USER_MISSING_LASTNAME -> R.string.validation_error_missing_user_lastname_message
        USER_MISSING_USERNAME -> R.string.validation_error_missing_user_username_message
        USER_MISSING_LOCATION -> R.string.validation_error_missing_user_location_message
        USER_MISSING_YEAR_OF_BIRTH -> R.string.validation_error_missing_user_year_of_birth_message
        USER_PASSWORD_INVALID -> R.string.validation_error_password_invalid
        USER_PASSWORD_DO_NOT_MATCH -> R.string.validation_error_passwords_do_not_match
        USER_MISSING_GENDER -> R.string.validation_error_missing_gender_message

        else -> R.string.validation_error_1000_message
    }

    // titleRes falls back to the shared validation title when it is null. The OK listener is empty
    // because a Material dialog button dismisses the dialog by itself, and the caller gets no
    // report of the choice.
    MaterialAlertDialogBuilder(this)
        .setTitle(titleRes ?: R.string.validation_error_title)
        .setMessage(messageRes)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .show()
}
