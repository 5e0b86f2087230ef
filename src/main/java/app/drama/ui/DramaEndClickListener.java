/*
 * Handles the two buttons of the end-of-drama screen, picking the behaviour by the action code the
 * fragment passes in. Action 0 closes the hosting activity. Any other code, used as 1 for the
 * rewatch button, sends the host's pager back to its first page.
 */
package app.drama.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.drama.ui.DramaActivity;

import dramabinding.ActivityDramaBinding;

import kotlin.jvm.internal.Intrinsics;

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
        // Case 0 acts only while the fragment is attached; a detached fragment gets null from
        // getActivity, and the click then does nothing.
        switch (this.action) {
            case 0:
                Activity host = this.fragment.getActivity();
                if (host != null) {
                    host.finish();
                    return;
                }
                return;
            default:
                FragmentActivity host2 = this.fragment.getActivity();
                if (host2 instanceof DramaActivity) {
                    dramaActivity = (DramaActivity) host2;
                } else {
                    dramaActivity = null;
                }
                // A host that is not a DramaActivity makes the click a no-op, while a
                // DramaActivity whose binding was never assigned throws.
                if (dramaActivity != null) {
                    ActivityDramaBinding activityBinding = dramaActivity.binding;
                    if (activityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewPager2 viewPager = activityBinding.viewPager;
                    RecyclerView.Adapter adapter = viewPager.getAdapter();
                    // The jump is skipped when the adapter is missing or empty, because position 0
                    // would not exist. Passing false makes the pager snap without scrolling.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        viewPager.setCurrentItem(0, false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
