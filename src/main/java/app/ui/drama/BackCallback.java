/*
 * Handles a system back gesture by choosing one action from type: finish a drama activity, call a
 * method on one of several target kinds, run a Runnable, leave or navigate up inside the reader,
 * or let a HiltActivity handle back. The target is cast to the kind the type expects, so a
 * mismatched pair throws ClassCastException when back is invoked.
 */
package app.ui.drama;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

import com.lorreza.R;
import com.lorreza.drama.ui.DramaActivity;
import com.lorreza.manga.ui.activities.ReaderActivity;

import app.player.HiltActivity;

import i4.v_2;
import i4.y_2;

import j.w_2;

public final class BackCallback implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public BackCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                Activity activity = (DramaActivity) target;
                int ignored = DramaActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 1: {
                ((w_2) target).B();
                return;
            }
            case 2:
                ((m4.h_2) target).a();
                return;
            case 3:
                ((Runnable) target).run();
                return;
            case 4: {
                ReaderActivity readerActivity = (ReaderActivity) target;
                int ignored = ReaderActivity.DEFAULT_VALUE;
                y_2 navController = pb.b_2.h(readerActivity);
                // A null current destination is treated like any screen other than browse, so the
                // controller navigates up.
                v_2 destination = navController.b.f();
                // Leave the reader from the browse screen, otherwise navigate up
                if (destination != null && destination.E.D == R.id.navigation_browse) {
                    readerActivity.finish();
                } else {
                    navController.b();
                }
                return;
            }
            case 5:
                ((va.b_2) target).b();
                return;
            // Any type outside 0 to 5 lands here.
            default:
                ((HiltActivity) target).handleBackPressed();
                return;
        }
    }
}
