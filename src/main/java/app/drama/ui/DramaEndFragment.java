package app.drama.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.button.MaterialButton;
import com.lorreza.R;

import fg.Intrinsics;

import k1.w_2;

public final class DramaEndFragment extends w_2 {
    public h4_2 binding;

    @Override // k1.w_2
    public final void I(View view) {
        Intrinsics.e(view, "view");
        h4_2 endBinding = this.binding;
        Intrinsics.checkNotNull(endBinding);
        ((MaterialButton) endBinding.E).setOnClickListener(new DramaEndClickListener(this, 0));
        ((MaterialButton) endBinding.F).setOnClickListener(new DramaEndClickListener(this, 1));
    }

    @Override // k1.w_2
    public final View y(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_drama_end, viewGroup, false);
        int missingId = R.id.btn_exit;
        // missingId is advanced before each lookup, so the exception names the first view the
        // layout lacks.
        MaterialButton materialButton = (MaterialButton) oh.b_2.x(inflate, R.id.btn_exit);
        if (materialButton != null) {
            missingId = R.id.btn_rewatch;
            MaterialButton materialButton2 = (MaterialButton) oh.b_2.x(inflate, R.id.btn_rewatch);
            if (materialButton2 != null) {
                this.binding = new h4_2((LinearLayout) inflate, materialButton, materialButton2);
                LinearLayout linearLayout = (LinearLayout) inflate;
                Intrinsics.d(linearLayout, "getRoot(...)");
                return linearLayout;
            }
        }
        // A layout without either button fails at inflation rather than later on click.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // k1.w_2
    public final void z() {
        // Dropping the binding here releases the view tree once the view is destroyed.
        this.binding = null;
        this.i0 = true;
    }
}
