/*
 * Inflates the end-of-drama screen with its exit and rewatch buttons and keeps their binding only
 * while the view exists. Once the view is created, both buttons are wired to DramaEndClickListener
 * with action codes 0 and 1.
 */
package app.drama.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import bindings.DramaEndBinding;

import com.google.android.material.button.MaterialButton;
import com.lorreza.R;

import kotlin.jvm.internal.Intrinsics;

public final class DramaEndFragment extends Fragment {
    public DramaEndBinding binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // onCreateView must have set the binding before this runs; otherwise the null check
        // throws.
        DramaEndBinding endBinding = this.binding;
        Intrinsics.checkNotNull(endBinding);
        endBinding.btnExit.setOnClickListener(new DramaEndClickListener(this, 0));
        endBinding.btnRewatch.setOnClickListener(new DramaEndClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_drama_end, viewGroup, false);
        // missingId is moved ahead before each lookup, so a failed lookup names the view it was
        // looking for: btn_exit when the first lookup fails, btn_rewatch when only the second
        // does.
        int missingId = R.id.btn_exit;
        MaterialButton btnExit = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btn_exit);
        if (btnExit != null) {
            missingId = R.id.btn_rewatch;
            MaterialButton btnRewatch = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btn_rewatch);
            if (btnRewatch != null) {
                this.binding = new DramaEndBinding((LinearLayout) inflate, btnExit, btnRewatch);
                LinearLayout root = (LinearLayout) inflate;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Clearing the binding releases the views while the fragment lives on; onViewCreated would
        // fail on it until the next onCreateView.
        this.binding = null;
        super.onDestroyView();
    }
}
