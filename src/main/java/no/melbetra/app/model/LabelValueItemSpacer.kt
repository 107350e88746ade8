/*
 * Row with only a height, 500 by default. It has no type or value, is never clickable and hides
 * its divider.
 */
package no.melbetra.app.model

data class LabelValueItemSpacer(
  val height: Int = 500
) : ILabelValue {
  override val type: LabelValueType? = null
  override val value: String? = null
  override val valueString: String? = null
  override val valueResInt: Int = 0
  override val clickable: Boolean = false
  override val showDivider: Boolean = false
}
