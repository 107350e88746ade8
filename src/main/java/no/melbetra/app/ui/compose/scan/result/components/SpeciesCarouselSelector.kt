/*
 * Shows a scan result as a horizontal row of species cards built from classifier output, followed
 * by one extra card that opens a bottom sheet listing every species, with page dots under the row.
 * SpeciesCarouselSelector holds the state: it trims the list to a card limit, may swap in species
 * matched to the user's country once a location arrives, scrolls to the current selection and
 * passes choices out through onSelect. The private helpers decide which cards appear and what the
 * picker card shows, while SpeciesCarouselItem and PickSpecieCarouselItem only draw a card and
 * report taps.
 */
package no.melbetra.app.ui.compose.scan.result.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs
import no.melbetra.app.R
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.Dot
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.PickSpeciesBottomSheet
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.composable.toDp
import no.melbetra.app.utils.composable.toPx
import no.melbetra.app.utils.textStyle.alpha
import no.melbetra.app.utils.textStyle.color
import org.tensorflow.lite.support.label.Category
import java.util.Locale

/**
 * Selection is not stored here: the caller passes selectedSpecie back in after onSelect, and when
 * it is null the first card counts as selected. Carousel pairs are compared with a species by
 * their Category label against its latin name, so labels and latinName values must agree for the
 * picker card to tell carousel species apart from others.
 */
@Composable
fun SpeciesCarouselSelector(
    modifier: Modifier = Modifier,
    selectedSpecie: Species?,
    categorySpeciesList: List<Pair<Category, Species>>,
    location: Location? = null,
    carouselItemsLimit: Int = 3,
    filterSpeciesSelection: Boolean = false,
    onSelect: (Species, Category?) -> Unit
) {

    // Skipping the half-expanded state means show() opens the sheet fully and hide() closes it in
    // one step.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Recomputed when the list or the limit changes, as the smaller of the list size and the
    // limit. For example, 5
    // species with a limit of 3 gives 3.
    val dotCount = remember(categorySpeciesList, carouselItemsLimit) {
        if (categorySpeciesList.size > carouselItemsLimit) carouselItemsLimit else categorySpeciesList.size
    }

    val lazyRowState = rememberLazyListState()
    val coroutine = rememberCoroutineScope()
    // Sheet calls suspend, so this lambda launches them in the composition's scope. It is
    // remembered once, and the scope and sheet state it captures are themselves remembered.
    val handleSheet = remember {
        { visible: Boolean ->
            coroutine.launch {
                if (visible) sheetState.show() else sheetState.hide()
            }
        }
    }
    // Taken from the parameter only on first composition, so later changes to
    // filterSpeciesSelection are ignored. Once getListFromLocation sets it to false, the automatic
    // pick by country does not happen again in this composition.
    val filterSpeciesSelectionState = remember { mutableStateOf(filterSpeciesSelection) }
    // Keyed on the list, so a new list resets the code to empty and lets the location effect
    // rebuild the cards even when the country is unchanged.
    val countryCode = remember(categorySpeciesList) { mutableStateOf("") }

    // Starts as the first carouselItemsLimit pairs and is reset to that slice whenever a new list
    // arrives; the location effect may then replace it with country matches. While the limit stays
    // the same, its size equals dotCount, which the LazyRow relies on when indexing it.
    var carouselItemList by remember(categorySpeciesList) {
        mutableStateOf(categorySpeciesList.take(carouselItemsLimit))
    }
    // Falls back to the first card when the caller has no selection, so an empty list with no
    // selection gives null.
    val selected = remember(selectedSpecie, carouselItemList) {
        selectedSpecie ?: carouselItemList.firstOrNull()?.second
    }
    // Null while the selection is one of the carousel cards, otherwise the selected species, so
    // the picker card shows a species only when it is not on the row.
    val selectedByPicker = remember(selected, carouselItemList) {
        getListSelectedSpecie(selected, carouselItemList)
    }

    // Runs when the location or the list changes; a missing location, a missing country code or an
    // empty list leaves the cards as they are.
    LaunchedEffect(location, categorySpeciesList) {

        val currentCountryCode = location?.countryCode
        val countryName = location?.countryName
        if(location == null || currentCountryCode == null || categorySpeciesList.isEmpty())
            return@LaunchedEffect

        // A code of two or more characters is cut to its first two and lowercased, e.g. "NOR"
        // gives "no". A shorter code falls back to matching the country name, and an unmatched
        // name gives an empty string.
        val cc = if (currentCountryCode.length > 1) {
                currentCountryCode.lowercase().substring(0, 2)
            } else {
                getCountryCode(countryName)?.lowercase() ?: ""
            }

        // An unchanged code skips the rebuild. Because the stored code also starts empty, an empty
        // code from a failed name lookup keeps the default first-limit slice.
        if(cc != countryCode.value){
            countryCode.value = cc
            carouselItemList = getListFromLocation(categorySpeciesList, carouselItemsLimit,filterSpeciesSelectionState, onSelect, cc)
        }

    }

    // Keyed on the selection only, so the row scrolls when the selected species changes, not when
    // the cards are rebuilt.
    LaunchedEffect(selected) {
        if(selected == null || categorySpeciesList.isEmpty())
            return@LaunchedEffect

        val index = carouselItemList.indexOfFirst { it.second == selected }
        if (index == -1) {
            // A selection that is not among the cards scrolls past the last card, toward the
            // picker card at the end of the row.
            lazyRowState.animateScrollToItem(carouselItemList.size + 1)
        } else {
            lazyRowState.animateScrollToItem(index)
        }

    }

    // Index of the visible item whose center is closest to the viewport center
    val centerIndex by remember {
        derivedStateOf {
            val viewport = lazyRowState.layoutInfo
            val viewportCenter = (viewport.viewportEndOffset + viewport.viewportStartOffset) / 2

            // Reading layoutInfo inside derivedStateOf makes the value update as the row scrolls;
            // with no visible items it falls back to 0. E.g. a viewport from 0 to 1000 px has its
            // center at 500, and an item at offset 300 with size 400 is centered at exactly 500.
            viewport.visibleItemsInfo.minByOrNull { item ->
                val itemCenter = item.offset + (item.size / 2)
                abs(itemCenter - viewportCenter)
            }?.index ?: 0
        }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp),
        state = lazyRowState,
        horizontalArrangement = Arrangement.Center,
    ) {

        if (carouselItemList.isNotEmpty()) {
            // dotCount bounds the loop, so it must not exceed the size of carouselItemList. The
            // key ties each card's composition to its pair when the list is reordered.
            items(dotCount) { index ->
                key(carouselItemList[index]) {

                    SpeciesCarouselItem(
                        species = carouselItemList[index].second,
                        category = carouselItemList[index].first,
                        selected = selected == carouselItemList[index].second,
                        onSelect = onSelect
                    )

                }
            }
        }
        item {
            // Keyed on the picker's latin name, so the picker card's composition is recreated when
            // a different species is picked from the sheet.
            key(selectedByPicker?.latinName) {

                PickSpecieCarouselItem(
                    selectedSpecies = selectedByPicker
                ) {
                    handleSheet(true)
                }

            }
        }
    }

    // One card or none shows no dots. With 3 cards there are 4 dots, at indices 0 to 3, matching
    // the LazyRow indices of the three cards and the picker card, so the dot equal to centerIndex
    // is drawn fully opaque.
    if (dotCount > 1) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {

            // One dot per carousel item plus one for the picker item
            for (i in 0..dotCount) {
                Dot(
                    size = 8.dp,
                    alpha = if (centerIndex == i) 1f else 0.3f
                )
            }
        }
    }

    // A species picked in the sheet gets a Category built from its latin name and score, with 0
    // when the score is missing, so callers receive the same shape as a carousel tap; the sheet is
    // then hidden. Remembered per onSelect so the sheet gets a stable callback.
    val onSelected: (Species) -> Unit =
        remember(onSelect) { { specie: Species ->
            onSelect(specie, Category(specie.latinName, specie.score ?: 0f))
            handleSheet(false)
        } }

    // The sheet lists every species from the input, not just the ones on the cards.
    PickSpeciesBottomSheet(
        sheetState = sheetState,
        selectedSpecies = selected,
        species = categorySpeciesList.map { it.second },
        onSelected = onSelected
    )
}

/**
 * Looks the species up in list by comparing each Category label with its latin name. A match
 * returns null, no match returns the species itself, and a null species gives null either way.
 */
private fun getListSelectedSpecie(
    species: Species? = null,
    list: List<Pair<Category, Species>>
): Species? {

    val specie = list.find { it.first.label == species?.latinName }
    return if (specie != null)
        null
    else
        species
}

private fun getCountryCode(countryName: String?): String? {

    if(countryName == null)
        return null

    // Compares each ISO country code's display name in the device's default locale with
    // countryName, so the name must be in that locale's language. The first match's code is
    // returned, or null.
    return Locale.getISOCountries().find { Locale("", it).displayCountry == countryName }

}

/**
 * Keeps the pairs whose species lists countryCode in aiCountries and uses them only when there are
 * more than carouselItemsLimit of them; otherwise returns the first limit pairs of the full list.
 * With a limit of 3, four matches give the first three matches, while three matches give the first
 * three of the full list.
 */
private fun getListFromLocation(
    categorySpeciesList: List<Pair<Category, Species>>,
    carouselItemsLimit: Int,
    filterSpeciesSelectionState: MutableState<Boolean>,
    onSelect: (Species, Category?) -> Unit,
    countryCode: String
): List<Pair<Category, Species>> {

    val listFromCountry = categorySpeciesList.filter {
        val countries = it.second.properties.aiCountries
        countries?.contains(countryCode) == true
    }

    return if(listFromCountry.isNotEmpty() && listFromCountry.size > carouselItemsLimit) {
        // On the first use of country matches while the flag is set, the flag is cleared and the
        // first match goes to onSelect, so this automatic selection happens at most once.
        if(filterSpeciesSelectionState.value) {
            filterSpeciesSelectionState.value = false
            listFromCountry.firstOrNull()?.apply {
                onSelect(
                    second,
                    first
                )
            }
        }
        listFromCountry.take(carouselItemsLimit)
    } else
        categorySpeciesList.take(carouselItemsLimit)
}

/**
 * One species card. Unless fillMaxWidth is set, it takes nine tenths of the screen width, e.g.
 * 1080 px gives 972 px. A tap reports the species with the given category, which is null by
 * default.
 */
@Composable
fun SpeciesCarouselItem(
    species: Species,
    category: Category? = null,
    selected: Boolean,
    fillMaxWidth: Boolean = false,
    onSelect: (Species, Category?) -> Unit = { _, _ -> }
) {

    val context = LocalContext.current
    val width = ScreenSize().width().toPx(context)

    // The first padding leaves a gap outside the border, clipping before clickable keeps the tap
    // ripple inside the rounded shape, and the last padding spaces the content inside the border.
    // A selected card gets a 2 dp primary border, others a 1 dp border at half opacity.
    Row(
        modifier = (
                if (fillMaxWidth)
                    Modifier.fillMaxWidth()
                else
                    Modifier.width(
                        (width - (width / 10)).toDp(context)
                    )
                )
            .fillMaxHeight()
            .padding(8.dp)
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.alpha(
                    0.5f
                ), MaterialTheme.shapes.large
            )
            .clip(MaterialTheme.shapes.large)
            .clickable {
                onSelect(species, category)
            }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.spacedBy(
                4.dp,
                Alignment.CenterVertically
            )
        ) {
            Text(
                text = species.getName() ?: stringResource(R.string.species_no_name),
                style = MaterialTheme.typography
                    .titleSmall
                    .copy(color = MaterialTheme.colorScheme.onSurface)
            )
            Text(
                text = species.latinName ?: stringResource(R.string.species_no_latin_name),
                style = MaterialTheme.typography
                    .bodySmall
                    .copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            )
        }
        // The weighted spacer takes the leftover width, pushing the image to the far end of the
        // card.
        Spacer(modifier = Modifier.weight(1f, true))

        DynamicImage(
            modifier = Modifier
                .fillMaxHeight(),
            image = species.image,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Last carousel card, which reports taps through onClick. It uses the same nine-tenths width as
 * the species cards and gets the highlighted border whenever selectedSpecies has a non-empty latin
 * name.
 */
@Composable
fun PickSpecieCarouselItem(
    selectedSpecies: Species? = null,
    onClick: () -> Unit
) {

    val context = LocalContext.current
    val width = ScreenSize().width().toPx(context)

    Row(
        modifier = Modifier
            .fillMaxHeight()
            .width(
                (width - (width / 10)).toDp(context)
            )
            .padding(8.dp)
            .border(
                if (!selectedSpecies?.latinName.isNullOrEmpty()) 2.dp else 1.dp,
                if (!selectedSpecies?.latinName.isNullOrEmpty()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.alpha(
                    0.5f
                ), MaterialTheme.shapes.large
            )
            .clip(MaterialTheme.shapes.large)
            .clickable {
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_24_edit),
            contentDescription = stringResource(id = R.string.scan_result_pick_species),
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp)
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(
                    minWidth = 124.dp,
                    minHeight = 100.dp
                )
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With no species it shows only the prompt text at half opacity; otherwise the name,
            // latin name and image of the picked species.
            if (selectedSpecies == null) {
                Text(
                    text = stringResource(id = R.string.scan_result_pick_species),
                    style = MaterialTheme.typography
                        .titleSmall
                        .color(MaterialTheme.colorScheme.onSurface)
                        .alpha(0.5f)
                )
            } else {

                Column() {
                    Text(
                        text = selectedSpecies.getName()
                            ?: stringResource(R.string.species_no_name),
                        style = MaterialTheme.typography
                            .titleMedium
                            .copy(color = MaterialTheme.colorScheme.onSurface)
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = selectedSpecies.latinName
                            ?: stringResource(R.string.species_no_latin_name),
                        style = MaterialTheme.typography
                            .bodySmall
                            .copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                DynamicImage(
                    modifier = Modifier
                        .fillMaxHeight(),
                    image = selectedSpecies.image,
                    contentScale = ContentScale.Fit
                )

            }
        }

    }
}

/**
 * Renders the picker card inside the app theme and a Scaffold, in a 100 dp tall column. selected
 * stays null and the click does nothing, so only the empty prompt state is shown.
 */
@Composable
fun PickSpecieCarouselItemPreview() {

    var selected by remember {
        mutableStateOf<Species?>(null)
    }

    MelbetraTheme(false) {
        Scaffold { paddingValues ->

            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .height(100.dp)
            ) {

                PickSpecieCarouselItem(selectedSpecies = selected) {

                }
            }
        }
    }

}
