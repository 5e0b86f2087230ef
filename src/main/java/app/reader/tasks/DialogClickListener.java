/*
 * Click handler that dismisses its dialog. Kinds 1 and 2 only dismiss it, while kind 0 and any
 * other kind also ask AdManager for an interstitial ad.
 */
package app.reader.tasks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // In both ad branches the dismiss call comes before showInterstitialAd.
                this.dialog.dismiss();
                AdManager.INSTANCE.showInterstitialAd();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                AdManager.INSTANCE.showInterstitialAd();
                return;
        }
    }
}
