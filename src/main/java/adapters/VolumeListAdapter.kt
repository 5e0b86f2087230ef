/*
 * Binds a manga's volumes to rows in the same way as ChapterListAdapter, with a poster added. Each
 * bind loads the poster with Coil's load extension, which replaces any request still running on
 * that recycled ImageView. It then passes the volume's entry in progress to the shared
 * bindProgress.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lorreza.R
import com.lorreza.manga.models.Volume

/** A range of volumes: a row shows the poster, title and number and the reading progress; a tap opens it. */
class VolumeListAdapter(private val onClick: (Volume) -> Unit) :
    ListAdapter<Volume, VolumeListAdapter.Holder>(Diff) {

    /** Stored reading progress (percent) by volume id. */
    @JvmField
    var progress: Map<String, Float> = emptyMap()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById<ImageView>(R.id.itemPoster)!!
        val title: TextView = view.findViewById<TextView>(R.id.itemTitle)!!
        val meta: TextView = view.findViewById<TextView>(R.id.itemMeta)!!
        val progress: ProgressBar = view.findViewById<ProgressBar>(R.id.itemProgress)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_manga_volume, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val volume = getItem(position)
        holder.title.text = volume.title()
        // The meta line shows number(), while the chapter rows show meta().
        holder.meta.text = volume.number()
        holder.poster.load(volume.sslPoster())
        // A volume id absent from progress hides the bar.
        bindProgress(holder.progress, progress[volume.id])
        holder.itemView.setOnClickListener { onClick(volume) }
    }

    private object Diff : DiffUtil.ItemCallback<Volume>() {
        override fun areItemsTheSame(oldItem: Volume, newItem: Volume) = oldItem.id == newItem.id
        /**
         * Equal contents skip the rebind, so an unchanged volume's poster is not loaded again.
         */
        override fun areContentsTheSame(oldItem: Volume, newItem: Volume) = oldItem == newItem
    }
}
