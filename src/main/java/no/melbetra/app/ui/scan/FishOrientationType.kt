package no.melbetra.app.ui.scan

/**
 * How the fish lies in the frame; exactly two cases.
 */
enum class FishOrientationType {
  /**
   * Fish swimming horizontally.
   */
  HORIZONTAL,
  /**
   * Fish upright.
   */
  VERTICAL
}
