package no.melbetra.app.ui.scan.enums

/**
 * The images a scan keeps (ScanViewModel.imageMap); type is the name they are handed on under.
 */
enum class ImageType(val type: String) {
    CPU_IMAGE("cpu_image"),
    CPU_IMAGE_POINTS("cpu_image_points"),
    CONFIDENCE_IMAGE("confidence_image"),
    DEPTH_IMAGE("depth_image"),
    SEGMENTED_IMAGE("segmented_image"),
    CAPTURED_IMAGE("captured_image")
}
