/*
 * Kinds of label/value rows, each tied to a string resource id for its label. The vertical flag is
 * true only for NOTE.
 */
package no.melbetra.app.model

import no.melbetra.app.R

enum class LabelValueType(val titleResInt: Int, val vertical: Boolean = false) {
  /**
   * The only entry with label resource 0 rather than a string resource.
   */
  LENGTH_WEIGHT(0),
  SPECIE(R.string.label_specie),
  LENGTH(R.string.length),
  WEIGHT(R.string.weight),
  LOCATION(R.string.label_location),
  PRIVACY(R.string.label_privacy),
  TIME(R.string.label_time),
  DATE(R.string.catch_details_date),
  GEAR(R.string.label_gear),
  CATCH_AND_RELEASE(R.string.label_catch_and_release),
  /**
   * The second argument sets vertical to true, which no other entry does.
   */
  NOTE(R.string.label_note, true),
  TEMPERATURE(R.string.label_temperature),
  PRESSURE(R.string.label_pressure),
  WIND(R.string.label_wind),
  WIND_DIRECTION(R.string.label_wind_direction),
  CLOUD_COVER(R.string.label_cloud_cover),
  AIR_HUMIDITY(R.string.label_air_humidity),
  RAINFALL(R.string.label_rainfall),
  SHAPE_FACTOR(R.string.label_shape_factor),
  REMEMBER_SELECTIONS(R.string.label_remember_selection)
}
