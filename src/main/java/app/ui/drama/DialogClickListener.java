package app.ui.drama;

import android.view.View;

import app.ads.AdManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.lorreza.drama.ui.DramaActivity;

/**
 * Click handler for the reward-ad dialog: kind 0 closes the activity, any other kind starts the ad.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final DramaActivity activity;

    public DialogClickListener(AlertDialog dialog, DramaActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both branches dismiss the dialog and clear rewardDialogShown; only the final action differs.
        int kind = this.kind;
        DramaActivity activity = this.activity;
        AppCompatDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                dialog.dismiss();
                // Clearing rewardDialogShown lets the page-change handler show the reward dialog again on
                // a later page.
                activity.rewardDialogShown = false;
                activity.finish();
                return;
            }
            default: {
                dialog.dismiss();
                activity.rewardDialogShown = false;
                AdManager.INSTANCE.showInterstitialAd();
                return;
            }
        }
    }
}
