package no.melbetra.app.ui.community.group.tabs

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/** A one-row list holding the Compose manage screen of the group. */
class RetrofitComposeAdapter(private val groupId: String?) : RecyclerView.Adapter<ComposeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComposeViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) = holder.bind(groupId)

    override fun getItemCount() = 1
}
