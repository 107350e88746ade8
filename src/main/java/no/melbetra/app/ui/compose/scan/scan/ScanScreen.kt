package no.melbetra.app.ui.compose.scan.scan

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.ui.compose.components.Dot
import no.melbetra.app.ui.compose.scan.classes.ScanStage
import no.melbetra.app.utils.textStyle.color

val scanInfoContent: @Composable (() -> Unit) -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.scan_info_title),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.headlineMedium
        )

        Divider()

        // The bullets render in this list order, one dotted row each. A new point needs both its
        // string resource and an entry here.
        listOf(
            R.string.scan_info_point_1,
            R.string.scan_info_point_2,
            R.string.scan_info_point_3,
            R.string.scan_info_point_4,
            R.string.scan_info_point_5,
            R.string.scan_info_point_6
        ).forEach { idx ->
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Dot(
                    modifier = Modifier.padding(4.dp),
                    alpha = .5f
                )
                Text(
                    text = stringResource(id = idx),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }


        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * Only four stages get their own text. Every other ScanStage, including any constant added later,
 * falls through to the reeling string.
 */
val stageContent: @Composable AnimatedContentScope.(ScanStage) -> Unit = { targetState ->
    Text(
        text = when (targetState) {
            ScanStage.CLASSIFYING -> stringResource(id = R.string.scan_stage_classifying)
            ScanStage.SEGMENTING -> stringResource(id = R.string.scan_stage_segmenting)
            ScanStage.MEASURING -> stringResource(id = R.string.scan_stage_measuring)
            ScanStage.TRANSFORMING -> stringResource(id = R.string.scan_stage_transforming)
            else -> stringResource(id = R.string.scan_stage_reeling)
        },
        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.secondary)
    )

}

/**
 * The content description comes from a string resource, so screen readers announce the localized
 * label.
 */
val infoIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_info),
        contentDescription = stringResource(id = R.string.scan_info)
    )
}

val scanIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_scan),
        contentDescription = stringResource(id = R.string.scan_button)
    )
}

val galleryIcon = @Composable {
    Icon(
        painter = painterResource(id= R.drawable.ic_24_photo_library),
        contentDescription = stringResource(id = R.string.image_selection_from_gallery)
    )
}

/**
 * This is a preview fixture. Every callback is empty, so taps do nothing, and it shows the HUD
 * before valid points are found.
 */
val hudContent = @Composable {
    ScanHUD(
        hasValidPoints = false,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

/**
 * Padding by the Scaffold's inner inset keeps the HUD out of the space the Scaffold reserves.
 * Without it, the content can draw under that area.
 */
val scaffoldInsetContent = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent
    )
}
val scaffoldPreviewA = @Composable {
    Scaffold(
        content = scaffoldInsetContent
    )
}


/**
 * Same as hudContent except that the points are valid, which gives the ready variant shown by
 * scaffoldPreviewB.
 */
val hudContent2 = @Composable {
    ScanHUD(
        hasValidPoints = true,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

val scaffoldInsetContent2 = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent2
    )
}

val scaffoldPreviewB = @Composable {
    Scaffold(content = scaffoldInsetContent2)
}

/**
 * Passes the same flags as hudContent; the info sheet is not part of the HUD.
 */
val hudContent3 = @Composable {
    ScanHUD(
        hasValidPoints = false,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

val scaffoldInsetContent3 = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent3
    )
}

val scaffoldPreviewC = @Composable {
    Scaffold(content = scaffoldInsetContent3)
}

/**
 * Passes the same flags as hudContent, so scaffoldPreviewD renders the same as scaffoldPreviewA.
 */
val hudContent4 = @Composable {
    ScanHUD(
        hasValidPoints = false,
        infoOnClick = {},
        captureOnClick = {},
        galleryOnClick = {},
        historicCatchesOnClick = {}
    )
}

val scaffoldInsetContent4 = @Composable { inset: PaddingValues ->
    Surface(
        modifier = Modifier.padding(inset),
        color = MaterialTheme.colorScheme.secondary,
        content = hudContent4
    )
}

val scaffoldPreviewD = @Composable {
    Scaffold(content = scaffoldInsetContent4)
}
