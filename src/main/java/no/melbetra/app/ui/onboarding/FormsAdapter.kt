/*
 * Shows selectable options as rows that toggle on tap, tracking the chosen ones in an
 * insertion-ordered set shared by the adapter and its view holders. When a tap would go past
 * maxSelectionLimit, the oldest choice is dropped and its row redrawn. setSelectedItems replaces
 * the selection from outside. Both paths report the current selection to onSelectionCallback as a
 * list in the order the items were chosen.
 */
package no.melbetra.app.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.melbetra.app.R
import no.melbetra.app.data.enums.SelectableFormsItem

class FormsAdapter(
  var isGridView: Boolean,
  private val options: List<SelectableFormsItem>,
  private val context: Context,
  private val maxSelectionLimit: Int = Int.MAX_VALUE,
  private val onSelectionCallback: (selectionItems: List<SelectableFormsItem>) -> Unit,
) : RecyclerView.Adapter<FormsAdapter.FormsViewHolder>() {
  /**
   * mutableSetOf keeps insertion order, which is what lets first() below mean the earliest
   * selection.
   */
  private val selectedItems = mutableSetOf<SelectableFormsItem>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormsViewHolder {
    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_selectable, parent, false)
    return FormsViewHolder(view)
  }

  override fun onBindViewHolder(holder: FormsViewHolder, position: Int) {
    holder.bind(options[position], isGridView)
  }

  override fun getItemCount(): Int = options.size

  /**
   * Returns the live set rather than a copy, so it reflects later taps.
   */
  fun getSelectedItems(): Set<SelectableFormsItem> = selectedItems

  /**
   * Items not present in options are ignored, and each kept item's row is redrawn so bind picks up
   * its selected state.
   */
  fun setSelectedItems(items: List<SelectableFormsItem>) {
    selectedItems.clear()
    options.forEach {
      if (items.contains(it)) {
        notifyItemChanged(options.indexOf(it))
        selectedItems.add(it)
      }
    }
    onSelectionCallback.invoke(selectedItems.toList())
  }

  inner class FormsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(selectableFormsItem: SelectableFormsItem, isGridView: Boolean) {
      itemView.apply {
        findViewById<TextView>(R.id.selectableItem).text =
            this@FormsAdapter.context.getString(selectableFormsItem.resInt)
        isSelected = selectedItems.contains(selectableFormsItem)
        setOnClickListener {
          isSelected = isSelected.not()
          if (isSelected) {
            // At the limit, drop the earliest selection to make room for the new one
            if (selectedItems.size >= maxSelectionLimit) {
              // With a limit of 2 and A then B chosen, tapping C removes A, redraws A's row and
              // leaves {B, C}.
              val firstSelectedItem = selectedItems.first()
              val firstSelectedIndex = options.indexOf(firstSelectedItem)
              selectedItems.remove(firstSelectedItem)
              notifyItemChanged(firstSelectedIndex)
            }
            selectedItems.add(selectableFormsItem)
          } else {
            selectedItems.remove(selectableFormsItem)
          }
          onSelectionCallback.invoke(selectedItems.toList())
        }
      }
    }
  }
}
