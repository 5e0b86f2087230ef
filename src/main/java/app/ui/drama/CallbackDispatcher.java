/*
 * Reacts to page events according to kind: kind 0 drives ad display and pauses off-screen players
 * when a drama page is selected, kind 1 makes the same call on its target for selection and state
 * events, kind 2 stores the selected page as a browse chapter or volume index and reloads, and
 * kind 3 fans every event out to a list of nested callbacks. The callbacks field holds the target
 * for kinds 0 to 2 and the list for kind 3. Scroll events are ignored except by kind 3.
 */
package app.ui.drama;

import app.ads.AdManager;
import app.drama.ui.WatchFragment;

import ad.PlayerBinding;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.q_2;
import androidx.media3.ui.PlayerView;

import com.google.android.gms.internal.ads.uy1;
import com.google.android.material.button.MaterialButton;
import com.lorreza.R;
import com.lorreza.drama.ui.DramaActivity;
import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.ui.browse.BrowseFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import k1.w_2;

/**
 * Page-change callback whose behaviour depends on {@code kind}; kind 3 forwards every event
 * to a list of callbacks.
 */
public final class CallbackDispatcher extends s5.h_2 {
    /**
     * Fixed at construction; selects the branch in each of the three event methods.
     */
    public final int kind;
    public final Object callbacks;

    public CallbackDispatcher(final int kind, final Object callbacks) {
        super();
        this.kind = kind;
        this.callbacks = callbacks;
    }

    /**
     * Creates a fan-out dispatcher whose list starts empty with room for three callbacks.
     */
    public CallbackDispatcher() {
        super();
        this.kind = 3;
        this.callbacks = new ArrayList<>(3);
    }

    /**
     * Selection event; unlike the other two methods, its default branch covers every kind other
     * than 0 to 2, not just kind 3.
     */
    @Override
    public final void c(final int position) {
        final int type = this.kind;
        Object callbacks = this.callbacks;
        switch (type) {
            case 0: {
                DramaActivity dramaActivity = (DramaActivity) callbacks;
                AdManager adManager = AdManager.INSTANCE;
                // The counter and both ad loads run on every selection, before deciding which ad
                // to show.
                AdManager.interstitialShowCount.incrementAndGet();
                AdManager.loadAppOpenAd();
                AdManager.loadInterstitialAd();
                // When an interstitial is due, the reward dialog is offered instead; if the dialog
                // is shown, the interstitial runs only after its watch button is tapped.
                if (AdManager.shouldShowInterstitial(true)) {
                    // rewardDialogShown keeps at most one reward dialog open at a time. Either dialog
                    // button clears it again.
                    if (!dramaActivity.isFinishing() && !dramaActivity.rewardDialogShown) {
                        pa.b_2 alertDialogBuilder = new pa.b_2(dramaActivity, 0);
                        j.b_2 alertParams = alertDialogBuilder.a;
                        alertParams.o = null;
                        alertParams.n = R.layout.reward_watch_ad_drama;
                        alertParams.j = false;
                        j.f_2 alertDialog = alertDialogBuilder.create();
                        // Outside taps cannot close the dialog, so only its two buttons dismiss it
                        // and clear rewardDialogShown.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        // Set only after the dialog is shown, and cleared again by
                        // DialogClickListener.
                        dramaActivity.rewardDialogShown = true;
                        View closeButton = (ImageView) alertDialog.findViewById(R.id.close);
                        if (closeButton != null) {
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
                        AdManager.showAppOpenAd();
                    } else {
                        AdManager.appOpenAd = null;
                        AdManager.loadAppOpenAd();
                    }
                }
                List fragments = dramaActivity.o().c.p();
                fg.i_2.d(fragments, "getFragments(...)");
                // Pause and rewind every player except the one on the selected page
                for (w_2 fragment : (List<w_2>) fragments) {
                    if (fragment instanceof WatchFragment) {
                        WatchFragment watchFragment = (WatchFragment) fragment;
                        // Matches the page just selected, whose player is left running.
                        if (watchFragment.chapterPosition == position) continue;
                        PlayerBinding playerBinding = watchFragment.binding;
                        // A fragment without a binding is skipped.
                        if (playerBinding == null) continue;
                        ((PlayerView) playerBinding.playerView).e();
                        q_2 player = watchFragment.player;
                        if (player != null) {
                            player.C(5, 0L);
                        }
                    }
                }
                return;
            }
            // Kind 1 ignores the position and makes the same call as for a scroll-state change.
            case 1:
                ((uy1) callbacks).b(false);
                return;
            case 2: {
                BrowseFragment browseFragment = (BrowseFragment) callbacks;
                // Reading by chapter stores the position as chapterIndex, any other read type as
                // volumeIndex; the other index keeps its old value.
                if (browseFragment.readType == ReadType.CHAPTERS) {
                    browseFragment.chapterIndex = position;
                } else {
                    browseFragment.volumeIndex = position;
                }
                browseFragment.reloadChapters();
                return;
            }
            // Reached for kind 3 and any kind above 3; callbacks must then be an ArrayList.
            default:
                try {
                    ArrayList list = (ArrayList) callbacks;
                    // Size is read once before dispatch, so the loop covers the callbacks present
                    // when dispatch began.
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = list.get(index);
                        index++;
                        ((s5.h_2) callback).c(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    /**
     * Scroll event carrying position, offset and pixel offset; only kind 3 forwards it, every
     * other kind ignores it.
     */
    @Override
    public void b(final int i, final float v, final int i1) {
        int position = i;
        float positionOffset = v;
        int positionOffsetPixels = i1;
        switch (kind) {
            case 3:
                try {
                    ArrayList list = (ArrayList) callbacks;
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = list.get(index);
                        index++;
                        ((s5.h_2) callback).b(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    /**
     * Scroll-state change; kind 1 makes its usual call and kind 3 forwards the state, other kinds
     * do nothing.
     */
    @Override
    public void a(final int i) {
        final int state = i;
        switch (kind) {
            case 1:
                ((uy1) callbacks).b(false);
                return;
            case 3:
                try {
                    ArrayList list = (ArrayList) callbacks;
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = list.get(index);
                        index++;
                        ((s5.h_2) callback).a(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

}
