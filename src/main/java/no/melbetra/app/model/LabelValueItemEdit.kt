/*
 * Same fields as LabelValueItemBase. Only the default differs: clickable is true here.
 */
package no.melbetra.app.model

data class LabelValueItemEdit(
  override val type: LabelValueType?,
  override val value: Any? = null,
  override val valueString: String? = null,
  override val valueResInt: Int = 0,
  override val clickable: Boolean = true,
  override val showDivider: Boolean = true
) : ILabelValue
