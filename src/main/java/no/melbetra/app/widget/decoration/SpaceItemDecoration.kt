package no.melbetra.app.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels between the items of a list, along its scroll direction. With includeEdge the
 * first item also gets the space before it and the last one after it.
 */
class SpaceItemDecoration(
    private val space: Int,
    private val vertical: Boolean,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val before = if (position > 0 || includeEdge) space else 0
        val after = if (includeEdge && position == state.itemCount - 1) space else 0
        if (vertical) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
    }
}
