/*
 * Fades each page by its distance from the centre, but only while the reader's pager scrolls
 * horizontally.
 */
package transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlin.math.abs

/**
 * The reader's page transformer: with side-by-side pages (horizontal paging) a page fades as it
 * slides out, so one page shows at a time; a vertical long strip is left as it is.
 */
class ReaderPageTransformer(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: ReaderFragment,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val horizontal = fragment.binding?.viewPager?.orientation == ViewPager2.ORIENTATION_HORIZONTAL
        // Position 0 is the centred page and ±1 is a neighbour. Position 0.25 gives alpha 0.75,
        // and coerceIn keeps alpha at 0 beyond ±1. A null binding counts as not horizontal, which
        // leaves alpha at 1.
        page.alpha = if (horizontal) (1f - abs(position)).coerceIn(0f, 1f) else 1f
    }
}
