package app.reader.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import browse.BrowseBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.internal.measurement.h4_2;
import com.lorreza.R;
import com.lorreza.manga.ui.reader.ReaderFragment;

import emptystate.EmptyStateHelper;

import fg.i_2;

import java.util.ArrayList;

import k1.w_2;

import zg.m_2;

public final class ReaderImageFragment extends w_2 {

    public h4_2 binding;
    public t6.e_2 imageRequest;
    public ReaderFragment readerFragment;
    public EmptyStateHelper emptyState;
    public boolean pendingZoomReset;
    /**
     * Holds ImageUrlLambda kind 0, so the image URL comes from the IMAGE_URL argument.
     */
    public final qf.k imageUrl = new qf.k(new ImageUrlLambda(this, 0));

    @Override
    public final void w(Context context) {
        i_2.e(context, "context");
        super.w(context);
        w_2 parentFragment = this.a0;
        // Stays null when the parent is not a ReaderFragment, so code using it must check for
        // null.
        this.readerFragment = parentFragment instanceof ReaderFragment ? (ReaderFragment) parentFragment : null;
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        i_2.e(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_image, container, false);
        int i = R.id.photoView;
        PhotoView photoView = (PhotoView) oh.b_2.x(inflate, i);
        // The layout must contain photoView. Without it, creating the view fails at once with the
        // resource name, not later on a null view.
        if (photoView == null) {
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) inflate;
        this.binding = new h4_2(rootLayout, photoView, 10, false);
        i_2.d(rootLayout, "getRoot(...)");
        return rootLayout;
    }

    @Override
    public final void I(View view) {
        i_2.e(view, "view");
        h4_2 currentBinding = this.binding;
        i_2.b(currentBinding);
        BrowseBinding browseBinding = BrowseBinding.bind((ConstraintLayout) currentBinding.E);
        // The empty-state action is ImageUrlLambda kind 1, which calls loadImage again.
        this.emptyState = new EmptyStateHelper(browseBinding, m(R.string.browse_empty_title), m(R.string.browse_empty_subtitle), new ImageUrlLambda(this, 1));
        getPhotoView().setZoomable(true);
        getPhotoView().setOnDoubleTapListener(new m7.k(1, this));
        // Runs last, after the binding, empty state and photo view listeners are in place.
        loadImage();
    }

    @Override
    public final void z() {
        // The pending request is handled before the binding is cleared. From here on, getPhotoView
        // must not be called.
        t6.e_2 request = this.imageRequest;
        if (request != null) {
            request.b();
        }
        this.emptyState = null;
        this.readerFragment = null;
        this.binding = null;
        this.i0 = true;
    }

    /**
     * Valid only while binding is set, between y and z.
     */
    public final PhotoView getPhotoView() {
        h4_2 currentBinding = this.binding;
        i_2.b(currentBinding);
        PhotoView photoView = (PhotoView) currentBinding.F;
        i_2.d(photoView, "photoView");
        return photoView;
    }

    public final void loadImage() {
        // Header names and values, stored as alternating entries
        ArrayList<String> headerValues = new ArrayList<>(20);
        hh.l.c("Referer");
        hh.l.d("https://mangafire.to/", "Referer");
        // One header as name then value, so the array passed on has two entries. The capacity of
        // 20 only reserves room.
        headerValues.add("Referer");
        headerValues.add(ng.h_2.k0("https://mangafire.to/").toString());
        m_2 headers = new m_2(headerValues.toArray(new String[0]));
        com.google.ads.mediation.a_2 builder = new com.google.ads.mediation.a_2(N());
        builder.a = (String) this.imageUrl.getValue();
        builder.g = new h7.c_2(27, this);
        builder.l = null;
        builder.m = null;
        builder.n = null;
        builder.i = headers.i();
        builder.h = new w6.a_2(100);
        t6.i_2 request = builder.a();
        // The request handle is kept so z can act on it when the view is destroyed.
        this.imageRequest = j6.a_2.a(N()).b(request);
    }

    @Override
    public final void D() {
        this.i0 = true;
        getPhotoView().setScale(getPhotoView().getMinimumScale());
        this.pendingZoomReset = false;
    }
}
