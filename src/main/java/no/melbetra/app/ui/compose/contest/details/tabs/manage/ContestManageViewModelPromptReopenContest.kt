/*
 * Exposes the view model's reopenContest as a no-argument function, through delegation.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

internal class ContestManageViewModelPromptReopenContest(
    viewModel: ContestManageViewModel
) : () -> Unit by viewModel::reopenContest
