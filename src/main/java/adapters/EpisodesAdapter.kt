/*
 * Fills the episodes grid with one cell per chapter, labelled with the chapter's index rather than
 * its list position. The adapter's owner sets selectedPosition, and each bind compares it with the
 * cell's position to set the view's selected state.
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
import com.lorreza.drama.data.models.Chapter

/** The episodes sheet's grid: a cell shows the chapter's number, the current one is selected; a tap picks it. */
class EpisodesAdapter(
    private val onClick: (Chapter) -> Unit,
) : ListAdapter<Chapter, EpisodesAdapter.Holder>(Diff) {

    /** The current chapter's position, -1 for none. */
    @JvmField
    var selectedPosition: Int = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.tv_episode)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_drama_episode, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chapter = getItem(position)
        // Shows the chapter's own index, so a list that starts at chapter 5 labels its first cell
        // 5.
        holder.number.text = chapter.index.toString()
        // selectedPosition is read only on bind, so a cell shows a new value once it is rebound;
        // -1 matches no cell.
        holder.number.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { onClick(chapter) }
    }

    private object Diff : DiffUtil.ItemCallback<Chapter>() {
        override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter) = oldItem == newItem
    }
}
