/*
 * Sets up the reader once its page list has loaded: it applies the stored orientation, then, for a
 * non-empty list, builds the pager adapter, restores the saved page in a coroutine, sets up the
 * page slider, registers the slider and page-change listeners, shows the controls and schedules
 * their hiding. The state is cast to a success state, so passing any other state throws
 * ClassCastException. restorePage runs only after the pager has its adapter, and it moves the
 * pager only while the pager still sits on the first page.
 */
package app.reader.tasks

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.SliderPageLabel
import app.reader.pager.ImagePagerAdapter
import com.google.android.material.slider.Slider
import com.lorreza.R
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import transform.ReaderPageTransformer

internal suspend fun ReaderFragment.pagesLoaded(state: LoadState<*>) {
        val currentSettings = readSettingsViewModel.value
    // The orientation is stored as text, so a value that doesn't parse as an integer is ignored
    // and the pager keeps its current orientation.
    val orientation = currentSettings.repository.dao.getOrientation()?.toIntOrNull()
    if (orientation != null) {
        viewPager.orientation = orientation
        binding!!.buttonOrientation.setIconResource(
            if (orientation == ViewPager2.ORIENTATION_VERTICAL)
                R.drawable.ic_long_strip
            else
                R.drawable.ic_single_page
        )
    }
    val success = state as LoadState.Success<*>
    val pages = success.data as List<*>
    if (pages.isEmpty()) {
        emptyState?.showEmpty(true)
    } else {
        val pagerAdapter = ImagePagerAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle,
                pages
            )
            pageAdapter = pagerAdapter
        viewPager.apply {
            offscreenPageLimit = 2
            adapter = pagerAdapter
            setPageTransformer(ReaderPageTransformer(1, this@pagesLoaded))
        }
        // This runs in its own coroutine because loading the stored page is a suspend call, so the
        // slider and listener setup below doesn't wait for it.
        lifecycleScope.launch {
            restorePage(pages)
        }
        val size = pages.size
        val slider: Slider = seekBar
        if (size <= 1) {
            // A single page leaves nothing to scroll, so the slider is hidden
            slider.valueFrom = 0f
            slider.valueTo = 1f
            slider.value = 0f
            slider.stepSize = 1f
            slider.isEnabled = false
            slider.visibility = View.GONE
            slider.isTickVisible = false
            slider.setLabelFormatter(SliderPageLabel(size, 1))
        } else {
            slider.isEnabled = true
            slider.visibility = View.VISIBLE
            slider.valueFrom = 0f
            // Slider values are zero-based page indices, so 10 pages give a range of 0 to 9 with
            // one step per page.
            slider.valueTo = (size - 1).toFloat()
            slider.value = 0f
            slider.stepSize = 1f
            slider.isTickVisible = false
            slider.setLabelFormatter(SliderPageLabel(size, 2))
        }
        sliderListener = FragmentHolder(this)
        seekBar.addOnChangeListener(sliderListener!!)
        val pageCount = pages.size
        // Last page seen by the callback, -1 until the first selection
        val lastPosition = Ref.IntRef()
        lastPosition.element = -1
        pageChangeCallback = ReaderPageChangeListener(this, pageCount, lastPosition)
        viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
        showControls()
        scheduleHideControls()
    }
    // This runs for both branches, so when pages are present the empty view is hidden again.
    emptyState?.showEmpty(pages.isEmpty())
}

/**
 * Shows the page the reader was on: the one this reader last showed, else the one stored for the
 * chapter or volume (the first when none is), unless the pages were turned meanwhile.
 */
private suspend fun ReaderFragment.restorePage(pages: List<*>) {
    val page = currentPage.value ?: readSettingsViewModel.value.loadLastPage(readId)
    // An index outside the list is ignored, and the binding check skips the move once the view has
    // been destroyed.
    if (page in pages.indices && binding != null && viewPager.currentItem == 0) viewPager.setCurrentItem(page, false)
}
