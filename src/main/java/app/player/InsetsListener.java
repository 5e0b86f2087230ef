package app.player;

import app.dispatch.t_2;

import android.view.View;

import s0.s1_2;

/**
 * Applies window insets as padding to the view.
 */
public final class InsetsListener implements s0.n_2, v1.k {
    @Override
    public void a(Object o) {
        ((t_2) o).getClass();
    }

    @Override
    public s1_2 d(View view, s1_2 insets) {
        k0.c_2 insets1 = insets.a.f(519);
        view.setPadding(insets1.a, insets1.b, insets1.c, insets1.d);

        return insets;
    }


}
