package app.reader.tasks;

import android.view.View;

import app.ads.AdManager;

import com.lorreza.ui.activities.MainActivity;
import com.lorreza.ui.activities.PlayerActivity;

/**
 * Kind 0 and the default kind dismiss the dialog, then show an interstitial ad. Kinds 1 and 2 only
 * dismiss it.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final j.f_2 dialog;

    public DialogClickListener(j.f_2 dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The dialog is dismissed before the ad is requested.
                this.dialog.dismiss();
                AdManager.INSTANCE.showInterstitialAd();
                return;
            case 1:
                int dialogCount = MainActivity.dialogCount;
                this.dialog.dismiss();
                return;
            case 2:
                int dialogCount2 = MainActivity.dialogCount;
                this.dialog.dismiss();
                return;
            default:
                int dialogCount3 = PlayerActivity.dialogCount;
                this.dialog.dismiss();
                AdManager.INSTANCE.showInterstitialAd();
                return;
        }
    }
}
