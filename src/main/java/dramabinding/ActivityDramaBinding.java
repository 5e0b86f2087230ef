/*
 * Holds references to the activity_drama views, each passed to the constructor and stored in a
 * public final field that is never reassigned. getRoot returns the outer ConstraintLayout.
 */
package dramabinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/** The views of activity_drama that DramaActivity and its pages use. */
public final class ActivityDramaBinding implements ViewBinding {
    /**
     * This is the view that getRoot returns.
     */
    public final ConstraintLayout root;
    public final MaterialButton btnRetry;
    public final FrameLayout contentView;
    public final LinearLayout errorView;
    public final LottieAnimationView loadingView;
    public final ViewPager2 viewPager;

    /**
     * Every view is stored as given; nothing is looked up or null-checked here, so the caller
     * decides which inflated views fill each field.
     */
    public ActivityDramaBinding(ConstraintLayout root, MaterialButton btnRetry, FrameLayout contentView,
                                LinearLayout errorView, LottieAnimationView loadingView, ViewPager2 viewPager) {
        this.root = root;
        this.btnRetry = btnRetry;
        this.contentView = contentView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
