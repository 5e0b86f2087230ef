package app.drama.ui;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.drama.ui.DramaActivity;

import dramabinding.ActivityDramaBinding;

import fg.Intrinsics;

import v4.k0_2;

/**
 * Handles both buttons of the end screen; action 0 closes the host activity, any other value
 * rewinds the drama pager to its first page.
 */
public final class DramaEndClickListener implements View.OnClickListener {
    public final int action;
    public final DramaEndFragment fragment;

    public DramaEndClickListener(DramaEndFragment dramaEndFragment, int action) {
        this.action = action;
        this.fragment = dramaEndFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DramaActivity dramaActivity;
        switch (this.action) {
            case 0:
                Activity host = this.fragment.g();
                if (host != null) {
                    host.finish();
                    return;
                }
                return;
            default:
                j.g_2 host2 = this.fragment.g();
                if (host2 instanceof DramaActivity) {
                    dramaActivity = (DramaActivity) host2;
                } else {
                    dramaActivity = null;
                }
                // Only a DramaActivity host owns the pager, so any other host makes rewatch a
                // no-op.
                if (dramaActivity != null) {
                    ActivityDramaBinding activityBinding = dramaActivity.binding;
                    if (activityBinding == null) {
                        Intrinsics.j("binding");
                        throw null;
                    }
                    ViewPager2 viewPager = (ViewPager2) activityBinding.viewPager;
                    k0_2 adapter = viewPager.getAdapter();
                    // Jumping to page 0 without smooth scrolling is only attempted when the
                    // adapter has items.
                    if (adapter != null && adapter.a() > 0) {
                        viewPager.b(0, false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
