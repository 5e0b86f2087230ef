/*
 * Runs on every page change of the drama pager, in three steps. It first updates the shared
 * AdManager counters and ad loads. It then shows either the reward prompt or an app-open ad,
 * depending on the interstitial check. Last, it walks the activity's fragments to hide and rewind
 * every WatchFragment player except the one at the selected position. The activity's
 * rewardDialogShown flag is the state shared with the dialog's click listeners.
 */
package app.ui.drama;

import app.ads.AdManager;
import app.drama.ui.WatchFragment;

import watchbinding.PlayerBinding;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lorreza.R;
import com.lorreza.drama.ui.DramaActivity;

import java.util.List;

/**
 * The DramaActivity case of CallbackDispatcher (kind 0): on each page selection, counts it for
 * the ads, offers the watch-ad prompt or an app-open ad, and rewinds the pages not shown.
 */
public final class DramaPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final DramaActivity activity;

    public DramaPageChangeCallback(final DramaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        DramaActivity dramaActivity = this.activity;
        // Counted on every page selection, before the interstitial check.
        AdManager.interstitialShowCount.incrementAndGet();
        // Both ad loads are requested on every selection, whichever ad is shown afterwards.
        AdManager.loadAppOpenAd();
        AdManager.loadInterstitialAd();
        if (AdManager.shouldShowInterstitial(true)) {
            // rewardDialogShown keeps at most one reward dialog open at a time. Either dialog
            // button clears it again.
            if (!dramaActivity.isFinishing() && !dramaActivity.rewardDialogShown) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(dramaActivity, 0);
                alertDialogBuilder.setView(R.layout.reward_watch_ad_drama);
                alertDialogBuilder.setCancelable(false);
                AlertDialog alertDialog = alertDialogBuilder.create();
                // Taps outside the dialog do not dismiss it.
                alertDialog.setCanceledOnTouchOutside(false);
                // The dialog is shown before its buttons are looked up, because an AlertDialog's
                // content view is only installed when show() creates it; looking earlier would
                // find null.
                alertDialog.show();
                // Set right after show, so the next selection already sees the dialog as open.
                dramaActivity.rewardDialogShown = true;
                View closeButton = (ImageView) alertDialog.findViewById(R.id.close);
                // A button missing from the layout simply gets no listener.
                if (closeButton != null) {
                    // Kind 0 goes to the close icon and kind 1 to the Watch ad button. Both
                    // listeners also get the dialog and the activity.
                    closeButton.setOnClickListener(new DialogClickListener(alertDialog, dramaActivity, 0));
                }
                View watchAdButton = (MaterialButton) alertDialog.findViewById(R.id.watchAd);
                if (watchAdButton != null) {
                    watchAdButton.setOnClickListener(new DialogClickListener(alertDialog, dramaActivity, 1));
                }
            }
        } else {
            // An app-open ad older than three hours is dropped and reloaded
            if (AdManager.appOpenAd != null && SystemClock.elapsedRealtime() - AdManager.appOpenLoadedTime <= 10800000L) {
                // Example: an ad loaded two hours ago (7,200,000 ms elapsed) is within 10,800,000
                // ms and is shown. One loaded four hours ago (14,400,000 ms) is not.
                AdManager.showAppOpenAd();
            } else {
                // Reached both when no ad is loaded and when it is too old. Clearing it first
                // stops a later check from showing the old ad.
                AdManager.appOpenAd = null;
                AdManager.loadAppOpenAd();
            }
        }
        // The walk covers every fragment the manager holds, including pager pages that are off
        // screen but still kept.
        List<Fragment> fragments = dramaActivity.getSupportFragmentManager().getFragments();
        // Throws a NullPointerException that names getFragments(...) if the list is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        // Hide the controls of every player except the one on the selected page and
        // rewind it (the pages not shown are already paused by their onPause)
        for (Fragment fragment : fragments) {
            // Fragments of other types on the activity are skipped.
            if (fragment instanceof WatchFragment) {
                WatchFragment watchFragment = (WatchFragment) fragment;
                // The fragment on the newly selected page keeps playing.
                if (watchFragment.chapterPosition == position) continue;
                PlayerBinding playerBinding = watchFragment.binding;
                // A null binding means the fragment has no view yet, so there is nothing
                // to pause.
                if (playerBinding == null) continue;
                playerBinding.playerView.hideController();
                ExoPlayer player = watchFragment.player;
                if (player != null) {
                    // Rewinding to 0 means a page that is swiped back to plays from its start.
                    // Without a player, only the controller is hidden.
                    player.seekTo(0L);
                }
            }
        }
    }
}
