/*
 * Holds one place as a Firestore- and kotlinx-serializable address record, built from a Mapbox
 * search result, a Mapbox suggestion or an Android geocoder address. Each builder copies the
 * source's address parts into the same fields and derives a country code and display country name,
 * treating US states specially. Callers then trim detail with precision, render text with
 * getLocationString, or read coordinates as a Mapbox Point. Position stores coordinates as a
 * Firestore GeoPoint plus a six-character geohash.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.IgnoreExtraProperties
import com.mapbox.geojson.Point
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion

import java.util.regex.Pattern

import kotlinx.serialization.Serializable

import no.melbetra.app.application.prefs
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.GeoHash
import no.melbetra.app.utils.exts.toPoint
import no.melbetra.app.utils.log.LogUtils

/**
 * Firestore skips stored fields with no matching property here instead of failing, and id and
 * documentPath fulfil the Id interface.
 */
@IgnoreExtraProperties
@Serializable
data class Location(
    var addressLine: String? = null,
    var country: String? = null,
    var locality: String? = null,
    var place: String? = null,
    var region: String? = null,
    var district: String? = null,
    var houseNumber: String? = null,
    var neighborhood: String? = null,
    var postcode: String? = null,
    var street: String? = null,
    var name: String? = null,
    var position: Position? = null,
    var countryCode : String? = null,
    var countryName : String? = null,
    var distanceToMeters: Double? = null,
    var waterLocationDto: WaterLocationDto? = null,
    override var id: String? = null,
    override var documentPath: String? = null
) : Id {

    /**
     * The name is always copied, but every other field, including position, is set only when the
     * result has an address; otherwise they stay null.
     */
    constructor(
        searchResult : SearchResult
    ) : this() {
        name = searchResult.name
        val countryCode = getCountryCode(searchResult)
        if (searchResult.address != null) {
            this.addressLine = searchResult.address?.formattedAddress(SearchAddress.FormatStyle.Medium)
            country = searchResult.address?.country
            region = searchResult.address?.region
            locality = searchResult.address?.locality
            district = searchResult.address?.district
            place = searchResult.address?.place
            postcode = searchResult.address?.postcode
            neighborhood = searchResult.address?.neighborhood
            street = searchResult.address?.street
            houseNumber = searchResult.address?.houseNumber
            position = Position(coordinate = searchResult.coordinate)
            this.countryCode = countryCode
            // For US results the code looks like "us-xx", so the region (the state) becomes the
            // display country name instead of the country.
            this.countryName = if (countryCode.startsWith("us-", true)) {
                searchResult.address?.region
            } else {
                searchResult.address?.country
            }
        }
    }


    /**
     * True when any address part, the name or the position is set; addressLine, countryCode,
     * countryName, distanceToMeters and waterLocationDto are not checked.
     */
    fun notEmpty() : Boolean{
        return country.isNullOrEmpty().not() ||
                locality.isNullOrEmpty().not() ||
                place.isNullOrEmpty().not() ||
                region.isNullOrEmpty().not() ||
                district.isNullOrEmpty().not() ||
                houseNumber.isNullOrEmpty().not() ||
                neighborhood.isNullOrEmpty().not() ||
                postcode.isNullOrEmpty().not() ||
                street.isNullOrEmpty().not() ||
                name.isNullOrEmpty().not() || position != null
    }

    // Lower precision levels drop more of the detailed address parts
    fun precision(precision: Int): Location {
        // Level 0 keeps country, region, name and position; level 1 also keeps locality, place and
        // district; level 2 also keeps postcode. addressLine survives every level, and
        // getLocationString prefers it when set.
        return when (precision) {
            0 ->{ this.copy(
                locality = null,
                place = null,
                district = null,
                neighborhood = null,
                postcode = null,
                street = null,
                houseNumber = null,
            )
            }
            1 -> {
                this.copy(
                    neighborhood = null,
                    postcode = null,
                    street = null,
                    houseNumber = null
                )
            }
            2 -> {
                this.copy(
                    street = null,
                    neighborhood = null,
                    houseNumber = null
                )
            }
            else -> {
                // Any other level, including negative ones, returns this same instance, not a
                // copy.
                this
            }
        }
    }



    /**
     * Null when either the position or its coordinates are missing.
     */
    val point : Point? get() = position?.coordinates?.toPoint()

    /**
     * A non-empty addressLine wins outright; otherwise name, region, postcode and country are
     * joined with ", ", e.g. name "Pier", region "Oslo", country "Norway" gives "Pier, Oslo,
     * Norway", and all-null fields give "".
     */
    fun getLocationString(includeCountry: Boolean = true): String {
        if (addressLine.isNullOrEmpty().not()){
            return this.addressLine.orEmpty()
        }
        val buffer = StringBuilder()
        if (name != null){
            buffer.append(name)
        }
        if (region != null){
            if (buffer.isNotEmpty()) buffer.append(", ")
            buffer.append(region)
        }
        if (postcode != null){
            if (buffer.isNotEmpty()) buffer.append(", ")
            buffer.append(postcode)
        }
        if (this.country != null && includeCountry){
            if (buffer.isNotEmpty()) buffer.append(", ")
            buffer.append(this.country)
        }
        return buffer.toString()
    }

    /**
     * The GeoPoint needs the custom serializer, since kotlinx cannot serialize the Firestore type
     * by itself.
     */
    @Serializable
    data class Position(
        @Serializable(with = GeoPointSerializer::class)
        var coordinates: GeoPoint? = null,
        var geohash: String? = null
    ) {
        constructor(coordinate: Point) : this() {
            coordinates = GeoPoint(coordinate.latitude(), coordinate.longitude())
            // Geohash precision 6 means a six-character hash, so nearby points share that prefix
            // for grid-style queries.
            geohash = GeoHash.fromCoordinates(coordinate.latitude(), coordinate.longitude(), 6).toString()
        }
    }


    companion object{

        const val TAG = "Location"

        /**
         * Maps geocoder fields onto this class: featureName becomes place, adminArea region,
         * subAdminArea district, subThoroughfare houseNumber, subLocality neighborhood,
         * thoroughfare street.
         */
        fun fromAddress(
            position: Position,
            address : android.location.Address
        ) : Location{

            LogUtils.LOGD(TAG, address.toString())
            // A missing country code becomes "", so the US check below simply fails instead of
            // throwing.
            val countryCode = getCountryCode(address) ?: ""
            val countryName = if (countryCode.startsWith("us-", true)) {
                     address.adminArea
            } else {
                address.countryName
            }

            // Only addressLine index 0 is copied; getUSStateCode reads all lines.
            val retValue = Location()
                .copy(
                    addressLine  = address.getAddressLine(0),
                    country = address.countryName,
                    locality = address.locality,
                    place = address.featureName,
                    region = address.adminArea,
                    district = address.subAdminArea,
                    houseNumber = address.subThoroughfare,
                    neighborhood = address.subLocality,
                    postcode = address.postalCode,
                    street = address.thoroughfare,
                    position = position,
                    countryCode = countryCode,
                    countryName = countryName,
                )
            LogUtils.LOGD(TAG, "From Address: ${retValue.place ?: retValue.name ?: ""} ${retValue.addressLine ?: retValue.country ?: ""}")
            return retValue
        }

        /**
         * A null suggestion yields an empty Location; suggestions carry no coordinates, so
         * position stays null while distanceToMeters is kept.
         */
        fun fromSearchSuggestion(searchSuggestion: SearchSuggestion?): Location {
            if (searchSuggestion == null) return Location()
            return Location().copy(
                addressLine = searchSuggestion.address?.formattedAddress(SearchAddress.FormatStyle.Medium),
                country = searchSuggestion.address?.country,
                locality = searchSuggestion.address?.locality,
                place = searchSuggestion.address?.place,
                region = searchSuggestion.address?.region,
                district = searchSuggestion.address?.district,
                houseNumber = searchSuggestion.address?.houseNumber,
                neighborhood = searchSuggestion.address?.neighborhood,
                postcode = searchSuggestion.address?.postcode,
                street = searchSuggestion.address?.street,

                name = searchSuggestion.name,
                distanceToMeters = searchSuggestion.distanceMeters
            )
        }

        /**
         * Returns "" when metadata or the ISO code is missing; for the US it returns the
         * lowercased countryIso2 value, which the "us-" checks expect to carry the state.
         */
        private fun getCountryCode(searchResult: SearchResult) : String {
            val country = searchResult.metadata?.countryIso1?.lowercase() ?: ""
            return if (country ==  "us"){
                searchResult.metadata?.countryIso2?.lowercase() ?: ""
            } else {
                country
            }
        }

        /**
         * Returns e.g. "us-il" when a state code is found in the address lines, plain "us" when
         * not, and null when the address has no country code.
         */
        private fun getCountryCode(address: android.location.Address) : String? {
            return if (address.countryCode.equals("us", true)) {
                val stateCode = getUSStateCode(address)
                if (stateCode.isNullOrEmpty()){
                    address.countryCode?.lowercase()
                } else {
                    "${address.countryCode.lowercase()}-${stateCode.lowercase()}"
                }
            } else {
                address.countryCode?.lowercase()
            }
        }

            /**
             * Gives the same value as the point property, for callers holding a Location rather
             * than calling on it.
             */
            fun toMapBoxPoint(location: Location): Point? {
            return if (location.position?.coordinates != null) {
                location.position?.coordinates?.toPoint()
            } else {
                null
            }
        }

        // Takes the last two-letter code found before "USA" in the joined address lines
        private fun getUSStateCode(addressInformation: android.location.Address): String? {

            // Every address line from 0 to maxAddressLineIndex is appended with a leading space,
            // so a code at the start of a line still has a space before it.
            val stringBuilder = StringBuilder()

            var i = 0
            val maxAddressLineIndex = addressInformation.maxAddressLineIndex
            // maxAddressLineIndex is -1 when there are no lines, leaving the text empty and the
            // result null.
            if (maxAddressLineIndex >= 0) {
                while (true) {
                    val addressLine = addressInformation.getAddressLine(i)
                    addressLine?.let {
                        stringBuilder.append(" ").append(addressLine)
                    }
                    if (i == maxAddressLineIndex) {
                        break
                    }
                    i++
                }
            }
            val pattern = Pattern.compile(" [A-Z]{2} ")
            var stateCode: String? = null

            // Uppercasing makes lowercase codes match, and cutting at "USA" drops the country and
            // anything after it, e.g. " 1 Main St, Springfield, IL 62701, USA" becomes " 1 MAIN
            // ST, SPRINGFIELD, IL 62701, ", where " IL " is the only match.
            val matcher = pattern.matcher(stringBuilder.toString().uppercase(prefs.getAppLocale())
                .substringBefore("USA"))
            // The loop keeps overwriting, so the last two-letter match before "USA" is the one
            // returned.
            while (matcher.find()) {
                stateCode = matcher.group().trim()
            }
            return stateCode
        }


        /**
         * Gives nearby the current position when one exists; otherwise nearby is returned
         * unchanged as the same instance.
         */
        fun nearbyWithCurrentPosition(current : Location?, nearby: Location): Location {
            val position = current?.position
            return if (position != null){
                nearby.copy(
                    position = position
                )
            } else {
                nearby
            }
        }
    }
}
