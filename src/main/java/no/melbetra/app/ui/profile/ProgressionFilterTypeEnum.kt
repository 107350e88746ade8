package no.melbetra.app.ui.profile

/** Catch filters a post's contest classes may carry (ProfileViewModel.getCatches). */
enum class ProgressionFilterTypeEnum(val type: String) {
    REGISTERED_SPOT_FILTER("registered_spot"),
    UNIQUE_SPOTS_FILTER("unique_spots"),
}
