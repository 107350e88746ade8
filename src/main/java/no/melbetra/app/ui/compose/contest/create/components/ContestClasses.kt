/*
 * Renders the contest-creation section where the user chooses which classes a contest uses: a
 * title, then five toggle buttons in rows of two, two and one. The composable keeps no state. Each
 * button's selected look comes from a Boolean parameter, and each tap goes to the matching
 * callback, so the caller must change that flag and recompose for the button to change. Nothing
 * here makes any options mutually exclusive.
 */
package no.melbetra.app.ui.compose.contest.create.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.color

/**
 * Each Boolean pairs with the callback of the same prefix, for example weight with weightOnClick.
 * All callbacks default to empty lambdas, so a button whose callback is left out does nothing when
 * tapped.
 */
@Composable
fun ContestClasses(
    allSpecies: Boolean,
    custom: Boolean,
    weight: Boolean,
    length: Boolean,
    allowHistoric: Boolean,
    allSpeciesOnClick: () -> Unit = {},
    customOnClick: () -> Unit = {},
    weightOnClick: () -> Unit = {},
    lengthOnClick: () -> Unit = {},
    allowHistoricOnClick: () -> Unit = {}
) {
    // The 16dp spacing goes between the title and each row, and the 16dp horizontal padding insets
    // all of them from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The medium title style is recoloured with the theme's primary colour through the color
        // helper.
        Text(
            text = stringResource(id = R.string.contest_create_classes_title),
            style = MaterialTheme.typography.titleMedium.color(MaterialTheme.colorScheme.primary)
        )
        // With weight(1f), the two buttons split the width left after the gap equally. On a 360dp
        // screen that is 360 minus 32 of padding, minus the 16 gap, giving 156dp each. Top
        // alignment keeps a shorter button at the top when a label wraps.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ){
            // The same string serves as the visible label and the accessibility description.
            ContestClassToggleButton(
                modifier = Modifier.weight(1f),
                selected = allSpecies,
                icon = painterResource(R.drawable.ic_24_all_inclusive),
                text = stringResource(R.string.contest_create_classes_all_inclusive),
                contentDescription = stringResource(R.string.contest_create_classes_all_inclusive),
                onClick = { allSpeciesOnClick() }
            )
            ContestClassToggleButton(
                modifier = Modifier.weight(1f),
                selected = custom,
                icon = painterResource(R.drawable.ic_24_customize),
                text = stringResource(R.string.contest_create_classes_custom),
                contentDescription = stringResource(R.string.contest_create_classes_custom),
                onClick = { customOnClick() }
            )
        }
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ){
            ContestClassToggleButton(
                modifier = Modifier.weight(1f),
                selected = weight,
                icon = painterResource(R.drawable.ic_24_weight),
                text = stringResource(R.string.contest_create_classes_weight),
                contentDescription = stringResource(R.string.contest_create_classes_weight),
                onClick = { weightOnClick() }
            )
            ContestClassToggleButton(
                modifier = Modifier.weight(1f),
                selected = length,
                icon = painterResource(R.drawable.ic_24_ruler),
                text = stringResource(R.string.contest_create_classes_length),
                contentDescription = stringResource(R.string.contest_create_classes_length),
                onClick = { lengthOnClick() }
            )
        }
        // The lone button still has weight(1f), so it fills the whole row width (328dp in the
        // example above) rather than half of it.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ){
            ContestClassToggleButton(
                modifier = Modifier.weight(1f),
                selected = allowHistoric,
                icon = painterResource(R.drawable.ic_24_calendar),
                text = stringResource(R.string.contest_create_classes_allow_historic),
                contentDescription = stringResource(R.string.contest_create_classes_allow_historic),
                onClick = { allowHistoricOnClick() }
            )
        }

    }
}
