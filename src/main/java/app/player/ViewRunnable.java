/*
 * Finishes a fade of the settings tab. Mode 0 makes the activity's settingsTab transparent and
 * hidden; any other mode makes the binding's settingsTab fully opaque.
 */
package app.player;

import android.view.View;

import app.util.Views;

import com.lorreza.ui.activities.PlayerActivity;

import databinding.ActivityPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the settings tab (mode 0) or makes it fully opaque (other modes), at the end of its fade.
 */
public final class ViewRunnable implements Runnable {

    public final int mode; public final PlayerActivity activity;

    public ViewRunnable(PlayerActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {

        switch (this.mode){
            case 0:
                View settingsTab = activity.settingsTab;
                if (settingsTab == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsTab");
                    throw null;
                }
                // Alpha is reset to 0 as well as hidden, so the tab is transparent when it is next
                // shown.
                settingsTab.setAlpha(0f);
                Views.hide(settingsTab);
                break;
            default:
                // Other modes read the tab from binding rather than the settingsTab field; an
                // unset field or binding raises an uninitialized-property exception.
                ActivityPlayerBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.settingsTab.setAlpha(1.0f);
                break;

        }
    }
}
