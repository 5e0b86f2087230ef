/*
 * Feeds Coil's load callbacks for a page image into the page fragment's state panel and PhotoView.
 */
package app.reader.tasks

import android.graphics.drawable.Drawable
import coil.target.Target

/** Where a page's image goes: the page's PhotoView, with its state panel while it loads or when it fails. */
class PageImageTarget(private val fragment: ReaderImageFragment) : Target {
    /**
     * The error is cleared before loading shows, so a retried load never shows both at once.
     */
    override fun onStart(placeholder: Drawable?) {
        fragment.emptyState?.showError(false)
        fragment.emptyState?.showLoading(true)
    }

    override fun onError(error: Drawable?) {
        fragment.emptyState?.showLoading(false)
        fragment.emptyState?.showError(true)
    }

    override fun onSuccess(result: Drawable) {
        fragment.emptyState?.showLoading(false)
        // The drawable is set only while the fragment still has its view binding, so a load that
        // ends after the view is gone is dropped.
        if (fragment.binding != null) fragment.photoView.setImageDrawable(result)
    }
}
