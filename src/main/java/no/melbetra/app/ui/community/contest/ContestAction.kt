/*
 * Defines the contest screen's closed set of Action events; argument-free events are singletons,
 * while SaveError carries an Int code and ContestGroupToggle a group view type.
 */
package no.melbetra.app.ui.community.contest

import no.melbetra.app.data.Action
import no.melbetra.app.ui.community.group.CommunityGroupDetailsFragment

sealed class ContestAction : Action() {
  object SelectImage : ContestAction()
  object SaveInProgress : ContestAction()
  object SaveSuccess : ContestAction()
  object SaveTempSuccess : ContestAction()
  class SaveError(val code: Int) : ContestAction()
  object ChangeContestDuration : ContestAction()
  object ChangeContestClasses : ContestAction()
  object ChangeLocation : ContestAction()
  class ContestGroupToggle(val type: CommunityGroupDetailsFragment.ViewType) : ContestAction()
}
