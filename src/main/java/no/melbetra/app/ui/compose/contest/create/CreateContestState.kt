/*
 * Immutable snapshot of the contest creation screen: available and chosen species, premium flag
 * and submission progress flags. Every field has a default, so an empty constructor call is valid.
 */
package no.melbetra.app.ui.compose.contest.create

import no.melbetra.app.data.models.Species

data class CreateContestState(
    val socialId: String? = null,
    val contestId: String? = null,
    val areaTags: List<String> = emptyList(),
    val species: List<Species> = emptyList(),
    val selectedSpecies: List<Species> = mutableListOf(),
    val hasSelectedAllSpecies: Boolean = false,
    val hasPremium: Boolean = false,
    val submitting: Boolean = false,
    val submissionSuccess: Boolean = false,
    val submissionFailed: Boolean = false,
    val submissionFailedMessage: Int? = null
)
