/*
 * Keeps the image page's root and its PhotoView, a zoomable ImageView from the PhotoView library,
 * as final fields; getRoot returns the ConstraintLayout root.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/** The views of fragment_image that ReaderImageFragment uses. */
public final class ImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final PhotoView photoView;

    public ImageBinding(ConstraintLayout root, PhotoView photoView) {
        this.root = root;
        this.photoView = photoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
