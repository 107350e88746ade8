/*
 * Shared shape of list rows: label type, value forms, click flag and divider flag.
 */
package no.melbetra.app.model

interface ILabelValue {
  val type: LabelValueType?
  val value: Any?
  val valueString: String?
  val valueResInt: Int
  val clickable: Boolean
  val showDivider: Boolean
}
