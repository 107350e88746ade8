/*
 * Immutable snapshot of a user's level progress: every level keyed by string, current XP, grouped
 * level lists and the current and next level, all defaulting to null, zero or empty.
 */
package no.melbetra.app.ui.compose.components.gamification

import no.melbetra.app.data.LevelProgress
import no.melbetra.app.data.models.User

/**
 * As a data class, changes are made with copy(), and equality compares every field.
 */
data class GamificationState(
    val userId: String? = null,
    val userCatchLevels: User.CatchLevels? = null,
    val allLevels: Map<String, LevelProgress> = emptyMap(),
    val currentXP: Double = 0.0,
    val achievedLevels: List<LevelProgress> = emptyList(),
    val completedLevels: List<LevelProgress> = emptyList(),
    val nextLevels: List<LevelProgress> = emptyList(),
    val currentLevel: LevelProgress? = null,
    val nextLevel: LevelProgress? = null,
)
