/*
 * Builds the ordered page list for a ProcessedResult: first a page showing the processed image
 * over the blurred raw image, then one page for each optional preview.
 */
@file:JvmName("ScanImageKt")

package no.melbetra.app.ui.compose.scan.classes

import no.melbetra.app.ui.scan.ProcessedResult

fun buildScanPages(pr: ProcessedResult): List<ScanImage> = buildList {
    // Always include original
    this +=
        ScanImage(
            type = ScanPageType.ORIGINAL,
            fg = pr.getProcessedImageSource(),
            bg = pr.getImageSource(),
            blurBg = true,
        )

    // The checks run in page order and skip any absent preview, so the list holds one to four
    // pages.
    if (pr.hasSegmentedImage()) {
        this +=
            ScanImage(
                type = ScanPageType.SEGMENTED,
                fg = pr.getSegmentedImageSource(),
            )
    }

    if (pr.hasDepthPreview()) {
        this +=
            ScanImage(
                type = ScanPageType.DEPTH,
                fg = pr.getDepthPreviewSource(),
            )
    }

    if (pr.hasConfidentPreview()) {
        this +=
            ScanImage(
                type = ScanPageType.CONFIDENCE,
                fg = pr.getConfidentPreviewSource(),
            )
    }
}
