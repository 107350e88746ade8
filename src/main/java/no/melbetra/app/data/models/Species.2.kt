/*
 * Defines the species record that the app reads from Firestore and also serializes with
 * kotlinx.serialization. Firestore property-name annotations map the localized fields to the
 * stored keys name, ingress and description. Nested classes hold the species properties, the
 * red-list status and the temperature and depth ranges. The map layer is excluded from Firestore
 * writes and is kept only on the client.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import kotlinx.serialization.Serializable
import no.melbetra.app.ui.compose.map.MapLayer

/**
 * Stored fields that have no matching property are dropped without a warning when Firestore maps a
 * document to this class.
 */
@IgnoreExtraProperties
@Serializable
data class Species(
    var id: String? = "",
    var documentPath: String? = "",
    var latinName: String? = "",
    
    @get:PropertyName("name")
    @set:PropertyName("name")
    var localizedName: LocalizedLanguage? = null,
    
    @get:PropertyName("ingress")
    @set:PropertyName("ingress")
    var localizedIngress: LocalizedLanguage? = null,
    
    @get:PropertyName("description")
    @set:PropertyName("description")
    var localizedDescription: LocalizedLanguage? = null,
    
    var properties: Properties = Properties(),
    var links: List<Link> = emptyList(),
    var image: Image = Image(),
    
    var score: Float? = 0.0f,
    
    @get:Exclude
    var mapLayer: MapLayer? = null,
) : SpeciesAdapter() {
    
    /**
     * Supplies the same defaults as the primary constructor, so Firestore can create an empty
     * instance and then fill it through the setters.
     */
    constructor() : this(
        id = "",
        documentPath = "",
        latinName = "",
        localizedName = null,
        localizedIngress = null,
        localizedDescription = null,
        properties = Properties(),
        links = emptyList(),
        image = Image(),
        score = 0.0f,
        mapLayer = null
    )

    /**
     * The stored temperature and depth keys are mapped to range objects. The redlist field
     * defaults to category 0 with national set to false when a document has no red-list data.
     */
    @Serializable
    data class Properties(
        var waters: List<Waters> = emptyList(),
        var reproduction_season: Season? = null,
        var ideal_bait: List<Bait> = emptyList(),
        var competition: Competition? = null,
        var TaxonomicRank: String = "",
        var TaxonomicRankSorted: Int = 0,
        var is_endangered: Boolean = false,
        var redlist: Redlist = Redlist(0, false),
        var description: LocalizedLanguage? = null,
        
        @get:PropertyName("temperature")
        @set:PropertyName("temperature")
        var temperatureRange: TemperatureRange? = null,
        
        @get:PropertyName("depth")
        @set:PropertyName("depth")
        var depthRange: DepthRange? = null,
        
        @get:PropertyName("ingress")
        @set:PropertyName("ingress")
        var localizedIngress: LocalizedLanguage? = null,
        
        @get:PropertyName("name")
        @set:PropertyName("name")
        var localizedName: LocalizedLanguage? = null
    ) {
        constructor() : this(
            waters = emptyList(),
            reproduction_season = null,
            ideal_bait = emptyList(),
            competition = null,
            TaxonomicRank = "",
            TaxonomicRankSorted = 0,
            is_endangered = false,
            redlist = Redlist(0, false),
            description = null,
            temperatureRange = null,
            depthRange = null,
            localizedIngress = null,
            localizedName = null
        )
    }

    @Serializable
    data class Redlist(
        var globalCategory: Int = 0,
        var national: Boolean = false
    ) {
        /**
         * Gives Firestore a no-argument constructor with the same values as the defaults.
         */
        constructor() : this(0, false)
    }

    /**
     * Both bounds are nullable, so a missing temperature stays null instead of reading as zero.
     */
    @Serializable
    data class TemperatureRange(
        var max: Double? = null,
        var min: Double? = null
    ) {
        constructor() : this(null, null)
    }

    /**
     * Unlike TemperatureRange, a missing depth reads as a range from 0.0 to 0.0, not as null.
     */
    @Serializable
    data class DepthRange(
        var max: Double = 0.0,
        var min: Double = 0.0
    ) {
        constructor() : this(0.0, 0.0)
    }

    /**
     * A missing baselength defaults to 0.0, and any extra competition fields in the document are
     * ignored.
     */
    @IgnoreExtraProperties
    @Serializable
    data class Competition(
        var baselength: Double = 0.0
    )

}
