/*
 * Zero-argument callbacks for ReaderImageFragment, chosen by kind. The fragment's lazy imageUrl
 * uses kind 0, and the callback it passes to EmptyStateHelper uses kind 1, which calls loadImage
 * again.
 */
package app.reader.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 returns the IMAGE_URL fragment argument. Any other kind reloads the image and returns
 * Unit.
 */
public final class ImageUrlLambda implements Function0<Object> {
    public final int kind;
    public final ReaderImageFragment fragment;

    public ImageUrlLambda(ReaderImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String imageUrl = this.fragment.requireArguments().getString("IMAGE_URL");
                // Throws if IMAGE_URL is absent. requireArguments also throws when the fragment
                // has no arguments bundle.
                Intrinsics.checkNotNull(imageUrl);
                return imageUrl;
            default:
                this.fragment.loadImage();
                return Unit.INSTANCE;
        }
    }
}
