package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.utils.exts.weightToString
import no.melbetra.app.utils.textStyle.alpha
import no.melbetra.app.utils.textStyle.bold

// Catch details block: species, location, weight, length and weather.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PostDetailsCatchDetails(catchData: Catch?) {
    // A null catch renders nothing at all, not even the padded column.
    if (catchData == null) return
    Column(Modifier.padding(8.dp)) {
        // Title and picture on the same row
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight with fill = false lets this column take only the width it needs, capped at
            // its share of the row. The image uses the same weight, so neither can push the other
            // off screen and long names ellipsize instead.
            Column(modifier = Modifier.weight(1f, false)) {
                Text(
                    text = catchData.species?.getName() ?: stringResource(R.string.unknown_species),
                    style = MaterialTheme.typography.titleSmall.bold(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Both lines fall back to the same unknown-species text, so a catch without
                // species shows that text twice.
                Text(
                    text = catchData.species?.latinName ?: stringResource(R.string.unknown_species),
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The height is fixed at 58dp and Fit keeps the picture's aspect ratio inside it. The
            // model is null when the species or its image is missing.
            GlideImage(
                modifier = Modifier
                    .height(58.dp)
                    .weight(1f, false),
                model = catchData.species?.image?.url,
                contentDescription = catchData.species?.getName() ?: stringResource(R.string.unknown_species),
                contentScale = ContentScale.Fit
            )
        }
        // Location name and country
        if (catchData.shareLocation == true && catchData.location != null) {
            // Location shows only when sharing is explicitly true; a null shareLocation hides it
            // like false.
            val name = catchData.location?.name ?: ""
            val country = catchData.location?.country ?: ""
            var spaceStr: String = ""
            // The separator is added only when both parts are non-empty. For example, "Oslo" and
            // "Norway" become "Oslo, Norway", while an empty name shows just "Norway".
            if (name != "" && country != "")
                spaceStr = ", "
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    name + spaceStr
                )
                // This reads the same value as country above.
                Text(
                    catchData.location?.country ?: ""
                )
            }
        }
        // Weight, length
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            Column {
                Text(
                    text = stringResource(R.string.weight),
                    style = MaterialTheme.typography.bodyMedium.alpha(0.6f),
                    maxLines = 1,
                    )
                Text(
                    text = catchData.weight.weightToString(),
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1
                )
            }
            Column {
                Text(
                    text = stringResource(R.string.length),
                    style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                    maxLines = 1,
                    overflow = TextOverflow.Visible
                )
                Text(
                    text = catchData.length.lengthToString(),
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
            }
        }
        // Weather
        if (catchData.data?.weather != null) {
            // Only a missing weather object hides this block. A null field inside it is still
            // interpolated by the string template, giving text such as "null°C".
            Text(
                text = stringResource(R.string.weather),
                style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                maxLines = 1,
            )
            // The three weather groups sit side by side with no spacing between them.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_weather_temp),
                        contentDescription = stringResource(id = R.string.content_description_temperature)
                    )
                    Text(
                        "${catchData.data?.weather?.temperature}°C"
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_weather_drop),
                        contentDescription = stringResource(id = R.string.content_description_precipitation)
                    )
                    Text(
                        "${catchData.data?.weather?.precipitation}mm"
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_weather_wind),
                        contentDescription = stringResource(id = R.string.content_description_wind_speed)
                    )
                    Text(
                        "${catchData.data?.weather?.windSpeed}m/s"
                    )
                }
            }
        }
    }
}
