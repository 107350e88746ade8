/*
 * Renders one contest leaderboard row, laid out left to right: a place marker, the user's profile
 * image, the name and handle, and a right-aligned column with the catch measurements and species
 * names. The one-based place is computed from the zero-based index and picks either a trophy icon
 * or a plain number. Every nullable input has a fallback: missing user or species text is replaced
 * by string resources, and a missing measurement simply leaves out its badge.
 */
package no.melbetra.app.ui.compose.contest.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Image
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.utils.exts.weightToString

@Composable
fun LeaderboardUserItem(
    user: DisplayUser?,
    speciesName: String? = null,
    speciesLatinName: String? = null,
    weight: Double? = null,
    length: Double? = null,
    index: Int,
) {

    // The index is zero-based and the place is one-based. For example, index 0 gives place 1,
    // which shows the gold trophy, and index 3 gives place 4, which shows the text "4".
    val place = index + 1

    Row (
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The box is a fixed 24 by 48 dp, so the marker column keeps the same width whether it
        // holds an icon or a number, and the profile images line up across rows.
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(48.dp),
            contentAlignment = Alignment.Center
        ){

            if (place <= 3) {
                // The final else covers every place of three or lower that is neither 1 nor 2.
                // Color.Unspecified stops the icon from being tinted with the content color, so
                // the trophy drawable keeps its own colors.
                Icon(
                    painterResource(
                        id = if(place == 1) {
                            R.drawable.gold_trophy
                        } else if(place == 2) {
                            R.drawable.silver_trophy
                        } else {
                            R.drawable.bronze_trophy
                        }

                    ),
                    null,
                    Modifier.height(24.dp),
                    tint = Color.Unspecified
                )
            } else {
                Text(place.toString())
            }

        }



        ProfileImage(
            user = user
        )

        Spacer(Modifier.width(4.dp))
        
        // weight(1f, true) makes this column take all the width left over, which pushes the
        // measurement column to the row's end. fillMaxHeight together with centered spacing
        // centers the name and handle vertically within the row.
        Column (
            Modifier
                .weight(1f,true)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp,Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // The fallback applies both when user is null and when fullName or handle is null.
            Text(
                user?.fullName ?: stringResource(id = R.string.user_no_name),
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                user?.handle ?: stringResource(id = R.string.user_no_username),
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(Modifier.width(4.dp))
        
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // Each badge appears only when its value is non-null, so passing both weight and
            // length stacks two badges, and passing neither shows only the species texts.
            if (weight != null) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    modifier = Modifier.height(24.dp)
                ) {
                    Text(
                        text = weight.weightToString(),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            if (length != null) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    modifier = Modifier.height(24.dp)
                ) {
                    Text(
                        text = length.lengthToString(),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            // The species texts are always shown, using resource fallbacks when the names are
            // null.
            Text(
                speciesName ?: stringResource(id = R.string.species_no_name),
                style = MaterialTheme.typography.titleSmall
            )

            Text(
                speciesLatinName ?: stringResource(id = R.string.species_no_latin_name),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

}

/**
 * Both preview rows use index 0, so each shows the gold trophy. The first passes only a weight and
 * the second only a length, which shows each badge on its own.
 */
@Preview
@Composable
fun LeaderboardUserItemPreview() {
    LeaderboardUserItem(
        user = DisplayUser(
            id = "1",
            firstName = "Test",
            image = Image(
                url = "https://firebasestorage.googleapis.com/v0/b/sample-app.example/o/images%2Fsample-user%2Fprofile%2Fsample.jpg?alt=media&token=YOUR_TOKEN"
            )
        ),
        speciesName = "Abbor",
        speciesLatinName = "Perca fluviatilis",
        weight = 1.50,
        index = 0
    )

    LeaderboardUserItem(
        user = DisplayUser(
            id = "1",
            firstName = "Test",
            image = Image(
                url = "https://firebasestorage.googleapis.com/v0/b/sample-app.example/o/images%2Fsample-user%2Fprofile%2Fsample.jpg?alt=media&token=YOUR_TOKEN"
            )
        ),
        speciesName = "Abbor",
        speciesLatinName = "Perca fluviatilis",
        length = 50.00,
        index = 0
    )
}
