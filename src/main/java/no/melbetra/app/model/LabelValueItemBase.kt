/*
 * Plain row carrying a typed value. By default it is not clickable and shows its divider.
 */
package no.melbetra.app.model

data class LabelValueItemBase(
  override val type: LabelValueType?,
  override val value: Any? = null,
  override val valueString: String? = null,
  override val valueResInt: Int = 0,
  override val clickable: Boolean = false,
  override val showDivider: Boolean = true
) : ILabelValue
