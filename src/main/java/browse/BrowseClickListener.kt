/*
 * Handles clicks on the two titles of the browse screen: kind 0 selects chapters and any other
 * value selects volumes. It first sets the fragment's read type and recolours the titles. Then it
 * rebuilds the list from the matching data, but only if the manga view model already holds a
 * loaded ReadData.
 */
package browse

import android.view.View
import app.util.toChapterItems
import app.util.toVolumeItems
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.models.ReadData
import com.lorreza.manga.models.ReadType
import com.lorreza.manga.ui.browse.BrowseFragment

/** The Chapters (kind 0) and Volumes (kind 1) titles: switch the read type and show its range tabs. */
class BrowseClickListener(private val fragment: BrowseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.readType = if (kind == 0) ReadType.CHAPTERS else ReadType.VOLUMES
        fragment.updateTitleColors()
        // If the state is not Success or its data is not ReadData, the click still changes the
        // read type and colours but leaves the shown items as they were.
        val data = (fragment.mangaViewModel.value.state.value as? LoadState.Success)?.data as? ReadData ?: return
        fragment.showItems(if (kind == 0) data.chapters.toChapterItems() else data.volumes.toVolumeItems())
    }
}
