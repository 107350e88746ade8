/*
 * Row defined by one string resource id. All other fields are fixed, so data-class equality
 * compares only valueResInt.
 */
package no.melbetra.app.model

data class LabelValueItemHeader(
  override val valueResInt: Int
) : ILabelValue {
  override val type: LabelValueType? = null
  override val value: String? = null
  override val valueString: String? = null
  override val clickable: Boolean = false
  override val showDivider: Boolean = true
}
