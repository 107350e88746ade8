/*
 * Fixed set of levels, each with a display title and Android resource ids for its texts and
 * colours. fromTitle maps a stored title back to its entry.
 */
package no.melbetra.app.model

import no.melbetra.app.R

/**
 * Every entry after the first keeps the default 0 for its title, description, message and colour
 * ids, and the default blue progress colour.
 */
enum class LEVELS(
  val title: String,
  val levelResInt: Int = 0,
  val titleResInt: Int = 0,
  val descriptionResInt: Int = 0,
  val messageResInt: Int = 0,
  val bgColorResInt: Int = 0,
  val fgColorResInt: Int = 0,
  val progressColorResInt: Int = R.color.md_theme_blue_progress,
  val isProgressBadge: Boolean = true
) {
  /**
   * The only entry that sets title, description, message and colour resources, and the only one
   * with isProgressBadge false.
   */
  CITIZEN_SCIENTIST(
    "Citizen Scientist",
    R.string.level_citizen_scientist,
    R.string.level_citizen_scientist_title,
    R.string.level_citizen_scientist_description,
    R.string.level_citizen_scientist_message,
    R.color.md_theme_light_primary,
    R.color.md_theme_light_onPrimary,
    isProgressBadge = false
  ),
  ENTHUSIAST("Enthusiast", R.string.level_enthusiast),
  NOVICE("Novice", R.string.level_novice),
  APPRENTICE("Apprentice", R.string.level_apprentice),
  EXPERT("Expert", R.string.level_expert),
  MASTER("Master", R.string.level_master),
  CHAMPION("Champion", R.string.level_champion),
  GRANDMASTER("Grandmaster", R.string.level_grandmaster),
  LEGEND("Legend", R.string.level_legend);

  companion object {
    /**
     * Exact, case-sensitive match on title. A null or unknown title gives null.
     */
    fun fromTitle(title: String?): LEVELS? {
      return entries.find { it.title == title }
    }
  }
}
