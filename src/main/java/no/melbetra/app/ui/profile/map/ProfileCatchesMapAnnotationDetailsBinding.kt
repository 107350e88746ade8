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
     * Each lookup runs once, at construction. A missing id fails with a NullPointerException
     * because the properties are non-null.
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
            // With attachToParent true, inflate returns the parent, so the lookups search the
            // parent's whole tree.
            val root = inflater.inflate(
                R.layout.profile_catches_map_annotation_details,
                parent,
                attachToParent
            )
            return bind(root)
        }

        fun bind(view: View): ProfileCatchesMapAnnotationDetailsBinding {
            return ProfileCatchesMapAnnotationDetailsBinding(view)
        }
    }
}
