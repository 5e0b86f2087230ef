/*
 * Lists saved embeds in rows, diffing each submitted list by id and equality so that only changed
 * rows are rebound. Each bind sets two listeners that capture the row's embed, one on the whole
 * row and one on the delete view. The adapter only reports taps and never removes an item itself.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorreza.R
import com.lorreza.models.Embed

/** The saved embeds: a row shows the title; a tap opens it, the delete button asks to delete it. */
class EmbedsAdapter(
    private val onClick: (Embed) -> Unit,
    private val onDelete: (Embed) -> Unit,
) : ListAdapter<Embed, EmbedsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.embedTitle)!!
        /**
         * The delete view has its own click listener, so a tap on it goes to onDelete and not to
         * the row's onClick.
         */
        val delete: View = view.findViewById<View>(R.id.deleteEmbed)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_embed, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val embed = getItem(position)
        holder.title.text = embed.title
        holder.itemView.setOnClickListener { onClick(embed) }
        holder.delete.setOnClickListener { onDelete(embed) }
    }

    private object Diff : DiffUtil.ItemCallback<Embed>() {
        override fun areItemsTheSame(oldItem: Embed, newItem: Embed) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Embed, newItem: Embed) = oldItem == newItem
    }
}
