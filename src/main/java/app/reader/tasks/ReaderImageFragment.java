/*
 * Fragment that shows one reader page in a zoomable PhotoView. onAttach keeps the parent
 * ReaderFragment if there is one, and onCreateView builds the binding. onViewCreated sets up the
 * empty-state helper and the double-tap listener and then calls loadImage. loadImage asks Coil for
 * the IMAGE_URL argument with a Referer header and sends the result to PageImageTarget.
 * onDestroyView disposes of the request and clears the view references, and pendingZoomReset makes
 * onPause zoom back out once.
 */
package app.reader.tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import coil.Coil;
import coil.request.Disposable;
import coil.request.ImageRequest;
import coil.transition.CrossfadeTransition;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorreza.R;
import com.lorreza.manga.ui.reader.ReaderFragment;
import com.lorreza.network.Hosts;

import databinding.ImageBinding;
import databinding.StateBinding;

import emptystate.EmptyStateHelper;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Headers;

public final class ReaderImageFragment extends Fragment {

    public ImageBinding binding;
    /**
     * Each loadImage call overwrites this handle, so onDestroyView disposes of only the most
     * recent request.
     */
    public Disposable imageRequest;
    /**
     * Stays null when the parent is not a ReaderFragment, and is cleared again in onDestroyView.
     */
    public ReaderFragment readerFragment;
    public EmptyStateHelper emptyState;
    /**
     * Read and cleared only in onPause, so a requested reset is applied at most once per pause.
     */
    public boolean pendingZoomReset;
    /**
     * Resolved on the first loadImage call, and the same string is reused by later reloads.
     */
    public final Lazy imageUrl = LazyKt.lazy(new ImageUrlLambda(this, 0));

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // A parent of another type, or no parent at all, leaves readerFragment null instead of
        // throwing.
        this.readerFragment = parentFragment instanceof ReaderFragment ? (ReaderFragment) parentFragment : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        int id = R.id.photoView;
        PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
        // A layout without the photoView id fails at once, with the resource name in the message.
        if (photoView == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws unless the inflated root is a ConstraintLayout.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        this.binding = new ImageBinding(rootLayout, photoView);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
        return rootLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ImageBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        StateBinding stateBinding = StateBinding.bind(currentBinding.root);
        // The state views are bound from the image layout's root, so the empty state lives inside
        // this page.
        this.emptyState = new EmptyStateHelper(stateBinding, getString(R.string.browse_empty_title), getString(R.string.browse_empty_subtitle), new ImageUrlLambda(this, 1));
        getPhotoView().setZoomable(true);
        getPhotoView().setOnDoubleTapListener(new ImageTapListener(this));
        // loadImage runs last, after zoom and the double-tap listener are in place.
        loadImage();
    }

    @Override
    public final void onDestroyView() {
        // dispose stops a load that is still running, so a late result cannot be delivered after
        // the view is gone.
        Disposable request = this.imageRequest;
        if (request != null) {
            request.dispose();
        }
        this.emptyState = null;
        this.readerFragment = null;
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Valid only while binding is set, between onCreateView and onDestroyView.
     */
    public final PhotoView getPhotoView() {
        ImageBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        PhotoView photoView = currentBinding.photoView;
        Intrinsics.checkNotNullExpressionValue(photoView, "photoView");
        return photoView;
    }

    public final void loadImage() {
        // Header names and values, stored as alternating entries
        ArrayList<String> headerValues = new ArrayList<>(20);
        headerValues.add("Referer");
        // The site address is trimmed of surrounding whitespace before it becomes the Referer
        // value.
        headerValues.add(StringsKt.trim(Hosts.mangaSite()).toString());
        // Here the array holds one pair, Referer and the site address. Headers.of rejects an odd
        // number of entries.
        Headers headers = Headers.of(headerValues.toArray(new String[0]));
        ImageRequest.Builder builder = new ImageRequest.Builder(requireContext());
        builder.data((String) this.imageUrl.getValue());
        builder.target(new PageImageTarget(this));
        builder.headers(headers);
        // The image fades in over 100 milliseconds when it arrives.
        builder.transitionFactory(new CrossfadeTransition.Factory(100));
        ImageRequest request = builder.build();
        // The request handle is kept so onDestroyView can dispose of it when the view is destroyed.
        this.imageRequest = Coil.imageLoader(requireContext()).enqueue(request);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.pendingZoomReset) {
            // onPause comes before onDestroyView in the lifecycle, so binding is still set here.
            // The minimum scale is the fully zoomed-out level.
            getPhotoView().setScale(getPhotoView().getMinimumScale());
            this.pendingZoomReset = false;
        }
    }
}
