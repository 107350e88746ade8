/*
 * Shows each consent as a row with a label and a switch, and toggles the consent when the row is
 * tapped. The choice lives in each ConsentType's own selected flag, which the adapter changes in
 * place on the same objects the caller passed in. After every tap the whole list is handed to
 * onSelectionCallback.
 */
package no.melbetra.app.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import no.melbetra.app.R
import no.melbetra.app.data.enums.ConsentType

class ConsentsAdapter(
  private val consents: List<ConsentType>,
  private val context: Context,
  private val onSelectionCallback: (consentChoices: List<ConsentType>) -> Unit
) :
  RecyclerView.Adapter<ConsentsAdapter.ConsentTypeViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentTypeViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_switch, parent, false)
      return ConsentTypeViewHolder(view)
    }
  
    override fun onBindViewHolder(holder: ConsentTypeViewHolder, position: Int) {
      holder.bind(consents[position])
    }
  
    override fun getItemCount(): Int = consents.size
    
    /**
     * Returns every consent, chosen or not; read each item's selected flag to see which are on.
     */
    fun getSelectedItems(): List<ConsentType> = consents
  
    inner class ConsentTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      fun bind(selectableConsentItem: ConsentType) {
        itemView.apply {
          findViewById<TextView>(R.id.selectableItemText).text =
            this@ConsentsAdapter.context.getString(selectableConsentItem.resInt)
          
          val switch = findViewById<SwitchMaterial>(R.id.switchItem)
          
          // Row selection and switch are both set from the item on each bind, since a recycled row
          // may still show the state of a previous item.
          isSelected = selectableConsentItem.selected
          switch.isChecked = selectableConsentItem.selected
          setOnClickListener {
              // The new value is the opposite of the row's isSelected, which bind and the previous
              // tap keep equal to the item's flag; for example, a flag of true becomes false and
              // both row and switch clear.
              selectableConsentItem.selected = isSelected.not()
              isSelected = selectableConsentItem.selected
              switch.isChecked = selectableConsentItem.selected
            onSelectionCallback.invoke(consents)
          }
          
        }
      }
    }
}
