/*
 * Row with a value and no type, since type is always null. Its defaults otherwise match
 * LabelValueItemBase.
 */
package no.melbetra.app.model

data class ValueItem(
  override val value: Any? = null,
  override val valueString: String? = null,
  override val valueResInt: Int = 0,
  override val clickable: Boolean = false,
  override val showDivider: Boolean = true
) : ILabelValue {
  override val type: LabelValueType? = null
}
