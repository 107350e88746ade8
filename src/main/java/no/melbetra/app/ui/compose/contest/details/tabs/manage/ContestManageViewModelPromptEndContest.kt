/*
 * Exposes the view model's endContest as a no-argument function, through delegation.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

internal class ContestManageViewModelPromptEndContest(
    viewModel: ContestManageViewModel
) : () -> Unit by viewModel::endContest
