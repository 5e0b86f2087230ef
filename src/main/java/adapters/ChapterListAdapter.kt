/*
 * Binds a manga's chapter list to rows through ListAdapter, which diffs each submitted list off
 * the main thread using Diff. The caller fills progress, keyed by chapter id. Each bind looks up
 * the row's chapter in that map and passes the value to bindProgress, which VolumeListAdapter also
 * uses. A tap hands the chapter bound to that row to onClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorreza.R
import com.lorreza.manga.models.Chapter

/** A range of chapters: a row shows the title, number and date and the reading progress; a tap opens it. */
class ChapterListAdapter(private val onClick: (Chapter) -> Unit) :
    ListAdapter<Chapter, ChapterListAdapter.Holder>(Diff) {

    /** Stored reading progress (percent) by chapter id. */
    @JvmField
    var progress: Map<String, Float> = emptyMap()

    /**
     * Looks up its three views once per inflated row; the !! throws while the row is being created
     * if the layout lacks one of these ids.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.itemTitle)!!
        val meta: TextView = view.findViewById<TextView>(R.id.itemMeta)!!
        val progress: ProgressBar = view.findViewById<ProgressBar>(R.id.itemProgress)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_manga_chapter, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chapter = getItem(position)
        holder.title.text = chapter.title()
        holder.meta.text = chapter.meta()
        // progress is read only here, so a new map reaches a row when that row is next bound. A
        // chapter id missing from the map hides the bar.
        bindProgress(holder.progress, progress[chapter.id])
        holder.itemView.setOnClickListener { onClick(chapter) }
    }

    private object Diff : DiffUtil.ItemCallback<Chapter>() {
        /**
         * A row with the same id but changed fields counts as the same item, so it is rebound in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter) = oldItem == newItem
    }
}

/** Shows the stored percentage on the row's bar; a row never opened has no bar. */
internal fun bindProgress(bar: ProgressBar, percent: Float?) {
    bar.visibility = if (percent == null) View.GONE else View.VISIBLE
    // toInt truncates, so 42.9 shows as 42; a null percent sets 0 on a bar that is already hidden.
    bar.progress = percent?.toInt() ?: 0
}
