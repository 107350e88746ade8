/*
 * Renders one row of a species filter list: a color swatch, a species image, common and Latin
 * names, an optional AI-data marker, and either a selection checkbox or a lock. SpeciesFilterItem
 * keeps no selection state of its own. The checkbox shows the caller's selected flag, and every
 * tap on an unlocked row is passed to onClick, so the caller must flip the value. Locked rows
 * never call onClick; a tap instead changes a remembered flag that is handed to ShakeAnimation
 * along with onPremiumContentClick. SpeciesItemPreview builds two sample species, one free and one
 * premium, to show both states in the AI-data layout.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.GlideImage

import java.util.Locale

import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.LocalizedLanguage
import no.melbetra.app.data.models.Species
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ShakeAnimation

/**
 * The only state held here is the shake flag. name and latinName may be null and then show
 * placeholder text. color fills the swatch and tints the row background. locked swaps the checkbox
 * for a lock icon. isAiGeneratedData raises vertical padding from 16 to 20 dp and adds the info
 * control. onInfoClick receives latinName, which may be null.
 */
@Composable
fun SpeciesFilterItem(
    modifier: Modifier = Modifier,
    name: String?,
    latinName: String?,
    imageUrl: String?,
    color: Color,
    selected: Boolean,
    locked: Boolean = false,
    isAiGeneratedData: Boolean = false,
    onInfoClick: (String?) -> Unit = {},
    onPremiumContentClick: () -> Unit = {},
    onClick: () -> Unit
) {

    // Starts as null, meaning no locked-row tap has happened yet. remember keeps it across
    // recompositions, but it is lost if the item leaves composition.
    val enableShakeAnimation = remember { mutableStateOf<Boolean?>(null) }

    // Locked items toggle the shake animation instead of being selected.
    fun handleOnClick() {
        if (locked) {
            // Each tap must produce a new value so the state really changes: null becomes true,
            // then true becomes false, then false becomes true again. Assigning true every time
            // would leave the value equal after the first tap and trigger no update.
            enableShakeAnimation.value = enableShakeAnimation.value?.not() ?: true
        } else {
            onClick()
        }
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // Receives the current shake flag and onPremiumContentClick; the row content below is
        // passed as its content lambda.
        ShakeAnimation(
            enableShakeAnimation.value,
            {
                onPremiumContentClick()
            }
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The whole row is clickable and routes through handleOnClick, so a tap anywhere
                // acts like the checkbox or lock button. The background is color passed through
                // alpha, with 0.1f for AI rows and 0f otherwise.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable(onClick = { handleOnClick() })
                        .background(if (isAiGeneratedData) color.alpha(0.1f) else color.alpha(0f))
                        .padding(
                            horizontal = 16.dp,
                            vertical = if (isAiGeneratedData) 20.dp else 16.dp
                        )
                        .clip(RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The swatch is a 14 dp square with 1 dp corners for AI rows and a 16 dp
                    // circle otherwise, filled with the full color.
                    Box(
                        modifier = Modifier
                            .size(if (isAiGeneratedData) 14.dp else 16.dp)
                            .clip(if (isAiGeneratedData) RoundedCornerShape(1.dp) else CircleShape)
                            .background(color)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // The image has a fixed 52 by 140 dp slot with Fit scaling, so images of any
                    // aspect ratio keep their proportions inside it. latinName doubles as the
                    // content description.
                    GlideImage(
                        model = imageUrl.orEmpty(),
                        contentDescription = latinName ?: "Unknown Species",
                        modifier = Modifier
                            .height(52.dp)
                            .width(140.dp)
                            .padding(4.dp),
                        contentScale = ContentScale.Fit
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // weight(1f) gives the names all the width left after the fixed-size swatch,
                    // image, spacers and trailing controls.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Capitalizes only the first character, using Locale.ROOT so the result
                        // does not depend on the device language; for example, "laks" becomes
                        // "Laks". A null name shows the fallback text.
                        Text(
                            text = name?.replaceFirstChar {
                                it.uppercase(Locale.ROOT)
                            } ?: "Unknown Name",
                            overflow = TextOverflow.Visible,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = latinName?.replaceFirstChar {
                                it.uppercase(Locale.ROOT)
                            } ?: "Unknown Latin Name",
                            overflow = TextOverflow.Visible,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = MaterialTheme.colorScheme.onSurface.alpha(0.6f)
                            ),
                        )
                    }

                    // AI rows get an extra control. Locked rows show a "new" badge and unlocked
                    // rows an "i" button; both pass latinName to onInfoClick.
                    if (isAiGeneratedData) {
                        if (locked) {
                            Column(
                                modifier = Modifier
                                    .clickable {
                                        // The tracking call runs on every badge tap, before
                                        // onInfoClick is invoked.
                                        TrackUtils.trackViewCartContent(
                                            "conversion_trigger",
                                            "seatrout_spring_info"
                                        )
                                        onInfoClick(latinName)
                                    }
                                    .padding(horizontal = 8.dp)
                                    .clip(RoundedCornerShape(8.dp)),
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.AutoAwesome,
                                    contentDescription = stringResource(id = R.string.more_info),
                                    tint = colorResource(id = R.color.orange_main)
                                )

                                Text(
                                    text = stringResource(id = R.string.label_new),
                                    style = MaterialTheme.typography.bodySmall.copy(
                                        color = MaterialTheme.colorScheme.onSurface,
                                        fontWeight = FontWeight.Bold
                                    )
                                )

                            }
                        } else {
                            IconButton(onClick = { onInfoClick(latinName) }) {
                                Text(
                                    text = "i",
                                    style = MaterialTheme.typography.titleSmall.copy(
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colorScheme.onBackground
                                    ),
                                    modifier = Modifier.align(Alignment.CenterVertically)
                                )
                            }
                        }


                    }

                    // Locked rows show a lock button that also goes through handleOnClick, so
                    // tapping it changes the shake flag instead of selecting the row.
                    if (locked) {
                        IconButton(
                            onClick = { handleOnClick() }) {
                            Icon(
                                imageVector = Icons.Default.Lock,
                                contentDescription = "Premium",
                                modifier = Modifier
                                    .size(24.dp)
                                    .align(Alignment.CenterVertically),
                                tint = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    } else {
                        // The checkbox ignores the new checked value it is given and calls
                        // handleOnClick. Its displayed state changes only when the caller updates
                        // selected in response to onClick.
                        Checkbox(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            checked = selected,
                            onCheckedChange = {
                                handleOnClick()
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(id = R.color.orange_main),
                                uncheckedColor = Color.Black.alpha(0.5f),
                                checkmarkColor = Color.White,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both sample species share the same names and image and differ only in color and premium, giving
 * one unlocked row and one locked row.
 */
@Preview
@Composable
fun SpeciesItemPreview() {

    val items = listOf<Species>(
        Species(
            latinName = "Salmo salar",
            localizedName = LocalizedLanguage(
                en = "salmon",
                no = "laks",
                de = "lachs"
            ),
            properties = Species.Properties(
                color = "FA80FF",
                premium = false
            ),
            image = Image(
                url = "https://storage.example/species_images/salmo_salar.png"
            )
        ),
        Species(
            latinName = "Salmo salar",
            localizedName = LocalizedLanguage(
                en = "salmon",
                no = "laks",
                de = "lachs"
            ),

            properties = Species.Properties(
                color = "FA8072",
                premium = true
            ),
            image = Image(
                url = "https://storage.example/species_images/salmo_salar.png"
            )
        ))
    MelbetraTheme {
        Surface {
            LazyColumn {
                items(items.size) { index ->
                    val item = items[index]
                    // Remembered inside the item lambda so each row keeps its own checked flag.
                    // The onClick below flips it, which is the step SpeciesFilterItem leaves to
                    // its caller.
                    val checked = remember { mutableStateOf(false) }

                    // isAiGeneratedData is true for both rows, so the free row shows the "i"
                    // button with a checkbox and the premium row shows the badge with a lock. The
                    // Norwegian name is used as the label.
                    SpeciesFilterItem(
                        modifier = Modifier.padding(bottom = 8.dp),
                        name = item.localizedName?.no,
                        latinName = item.latinName,
                        selected = checked.value,
                        color = Color(item.properties.color()),
                        imageUrl = item.image.url,
                        locked = item.properties.premium,
                        isAiGeneratedData = true,
                        onPremiumContentClick = {  },
                        onClick = { checked.value = checked.value.not() },
                    )
                }
            }
        }
    }
}
