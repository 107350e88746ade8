/*
 * Defines the integer codes that validators report and that handleError turns into dialog
 * messages. The codes are grouped by feature, and the leading digit marks the area: 1 general, 2
 * group, 3 post, 4 catch, 5 user, 6 delete and update, 7 catch registration, 8 contest.
 */
package no.melbetra.app.utils

/**
 * Values must stay distinct, because handleError picks its message with a when over these values
 * and the first matching branch wins.
 */
object ValidationErrorCodes {
    const val GENERAL_ERROR = 1000
    const val MISSING_REQUIRED_IMAGE = 1001

    // register catch errors
    const val CATCH_REGISTER_CONTEST_SPECIES_NOT_ALLOWED = 7001

    // contest
    const val CONTEST_MISSING_DATE = 8001
    const val CONTEST_MISSING_TITLE = 8003
    const val CONTEST_MISSING_IMAGE = 8004

    // group
    const val GROUP_MISSING_CONTEST_DATE = 2001
    const val GROUP_MISSING_LOCATION = 2002
    const val GROUP_MISSING_NAME = 2003
    const val GROUP_MISSING_IMAGE = 2004

    // post
    const val POST_MISSING_IMAGE = 3001
    const val POST_MISSING_TITLE = 3002
    const val POST_MISSING_CATCH = 3003
    /**
     * handleError has no branch for this code, so it shows the general error message.
     */
    const val POST_MISSING_GROUP = 3004

    // catch
    const val CATCH_MISSING_CATCH_OBJ = 4001
    const val CATCH_MISSING_LOCATION = 4002
    const val CATCH_MISSING_LENGTH = 4003
    const val CATCH_MISSING_WEIGHT = 4004
    const val CATCH_MISSING_IMAGE = 4005
    const val CATCH_MISSING_SPECIES = 4006
    const val CATCH_MISSING_WTF = 4007

    // user
    const val USER_MISSING_EMAIL = 5001
    const val USER_MISSING_FIRSTNAME = 5002
    const val USER_MISSING_LASTNAME = 5003
    const val USER_MISSING_USERNAME = 5004
    const val USER_MISSING_LOCATION = 5005
    const val USER_MISSING_YEAR_OF_BIRTH = 5006
    const val USER_PASSWORD_INVALID = 5007
    const val USER_PASSWORD_DO_NOT_MATCH = 5008
    const val USER_MISSING_GENDER = 5009

    // general delete errors
    // 6xxx series

    const val CATCH_DETAILS_DELETE_ERROR_GENERAL = 6001
    const val POST_DELETE_ERROR_GENERAL = 6002

    const val CATCH_DETAILS_UPDATE_ERROR_GENERAL = 6003
}
