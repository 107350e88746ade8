/*
 * Builds the ordered list of rows for the catch edit screen and pairs image-classifier results
 * with known species. getEditableCatchInformation reads one Catch and emits label/value rows in a
 * fixed order, with an optional settings section and a trailing spacer. getSpeciesCategoriesList
 * joins classifier label/score pairs with a species list by Latin name and returns them ordered by
 * score, highest first.
 */
package no.melbetra.app.ui.profile.catch_details

import org.tensorflow.lite.support.label.Category

import no.melbetra.app.R
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.enums.GearType
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Species
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueItemEdit
import no.melbetra.app.model.LabelValueItemHeader
import no.melbetra.app.model.LabelValueItemSpacer
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.utils.exts.formatCoordinates
import no.melbetra.app.utils.exts.toFormattedString

/**
 * Rows come out in this order: species, length/weight, location, privacy, date, gear,
 * catch-and-release and note, then the optional settings rows, then a spacer. The LENGTH_WEIGHT
 * row carries the whole Catch rather than a single field.
 */
fun getEditableCatchInformation(
    catch: Catch,
    showRememberOption: Boolean = false
): List<ILabelValue> {
    val details = mutableListOf<ILabelValue>()
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.SPECIE,
            value = catch.species
        )
    )
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.LENGTH_WEIGHT,
            value = catch
        )
    )
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.LOCATION,
            value = catch.location,
            valueString = when {
                // With a place name the string reads "place |  lat, lon", with only a position it
                // reads "lat, lon", and otherwise it is empty and label_not_set is given as the
                // fallback resource.
                !catch.location?.place.isNullOrEmpty() -> buildString {
                    append(catch.location?.place)
                    append(" |  ")
                    append(catch.location?.position?.coordinates?.latitude.formatCoordinates())
                    append(", ")
                    append(catch.location?.position?.coordinates?.longitude.formatCoordinates())
                }
                catch.location?.position != null -> buildString {
                    append(catch.location?.position?.coordinates?.latitude.formatCoordinates())
                    append(", ")
                    append(catch.location?.position?.coordinates?.longitude.formatCoordinates())
                }
                else -> ""
            },
            valueResInt = R.string.label_not_set
        )
    )
    // fromRemote is called twice with the same inputs, so the displayed value and its string
    // resource come from the same mapping.
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.PRIVACY,
            value = GPSPrivacy.fromRemote(
                remoteName = catch.data?.privacy,
                isPublic = catch.shareLocation
            ),
            valueResInt = GPSPrivacy.fromRemote(
                remoteName = catch.data?.privacy,
                isPublic = catch.shareLocation
            ).resInt
        )
    )
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.DATE,
            value = catch.date,
            valueString = try {
                // If updated is set and differs from created, the string reads "date | ~updated".
                // It formats catch.date, not created, and a null date shows "na".
                if (catch.updated != null && catch.updated != catch.created) {
                    val created = catch.date?.toFormattedString("dd MMM yyyy HH:mm") ?: "na"
                    val updated = catch.updated?.toFormattedString("dd MMM yyyy HH:mm") ?: ""

                    "$created | ~$updated"
                } else {
                    catch.date?.toFormattedString("dd MMM yyyy HH:mm") ?: ""
                }
            } catch (e: Exception) {
                ""
            },
            valueResInt = R.string.label_not_set
        )
    )
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.GEAR,
            value = GearType.fromRemote(catch.data?.gear),
            valueResInt = GearType.fromRemote(catch.data?.gear).resInt
        )
    )
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.CATCH_AND_RELEASE,
            value = catch.released
        )
    )
    // The note row is not clickable, and a null note becomes an empty value.
    details.add(
        LabelValueItemEdit(
            type = LabelValueType.NOTE,
            value = catch.data?.note ?: "",
            clickable = false
        )
    )

    // The settings section is a 100-unit spacer, a header and the remember-selections toggle.
    if (showRememberOption) {
        details.add(LabelValueItemSpacer(100))
        details.add(LabelValueItemHeader(R.string.settings))
        details.add(
            LabelValueItemEdit(
                type = LabelValueType.REMEMBER_SELECTIONS,
                value = catch.rememberSelections
            )
        )
    }

    details.add(LabelValueItemSpacer())
    return details
}

/**
 * Null results or a null species list both yield an empty list.
 */
fun getSpeciesCategoriesList(
    classificationResults: List<Pair<String, Float>>?,
    speciesList: ArrayList<Species>?
): List<Pair<Category, Species>> {
    return classificationResults
        .orEmpty()
        .mapNotNull { result ->
            speciesList.orEmpty().firstOrNull {
                it.latinName == result.first
            }?.let {
                // The score is copied onto the species so that it travels with the Category.
                Category(result.first, result.second) to it.copy(score = result.second)
            }
        }
        .sortedByDescending { it.first.score }
}
