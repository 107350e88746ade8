/*
 * Holds date-time format patterns as constants; the longer patterns extend shorter ones through
 * string templates.
 */
package no.melbetra.app.utils.enums

class DatePatterns {
    companion object {
        const val dd_MMM = "dd MMM"
        const val dd_MMM_yyyy = "dd MMM yyyy"
        const val dd_MMM_yyyy_HH_mm = "${dd_MMM_yyyy} HH:mm"
        const val dd_MMM_yyyy_HH_mm_ss = "${dd_MMM_yyyy_HH_mm}:ss"
        const val dd_MM_yy_HH_mm = "dd.MM.yy HH:mm"
    }
}
