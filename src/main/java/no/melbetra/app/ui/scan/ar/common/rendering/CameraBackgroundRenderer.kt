package no.melbetra.app.ui.scan.ar.common.rendering

import no.melbetra.app.ui.scan.shared.rendering.BackgroundRenderer

/**
 * The camera-image background of the Compose AR scan: the same renderer as the fragment's.
 */
typealias CameraBackgroundRenderer = BackgroundRenderer
