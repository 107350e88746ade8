/*
 * View binding for the catch annotation details layout. inflate builds the view tree and bind
 * wraps an existing one. The constructor looks up the card, species, date, weight and length views
 * by id once, so each field keeps the view that was found at bind time.
 */
package no.melbetra.app.ui.profile.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import no.melbetra.app.R

class ProfileCatchesMapAnnotationDetailsBinding private constructor(
    val root: View
) {
    /**
     * The fields have non-null types, so a missing id makes construction throw instead of storing
     * null.
     */
    val annotationCard: View = root.findViewById(R.id.annotationCard)
    val speciesName: TextView = root.findViewById(R.id.speciesName)
    val catchDate: TextView = root.findViewById(R.id.catchDate)
    val catchWeight: TextView = root.findViewById(R.id.catchWeight)
    val catchLength: TextView = root.findViewById(R.id.catchLength)

    companion object {
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): ProfileCatchesMapAnnotationDetailsBinding {
            // The layout is inflated unattached and added to the parent afterwards, so the
            // lookups search only the inflated view's tree.
            val root = inflater.inflate(
                R.layout.profile_catches_map_annotation_details,
                parent,
                false
            )
            // If attachToParent is false or parent is null, the root is returned unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): ProfileCatchesMapAnnotationDetailsBinding {
            return ProfileCatchesMapAnnotationDetailsBinding(view)
        }
    }
}
