/*
 * Holds several unrelated roles in one abstract type, chosen by kind and the object in target: an
 * ad request builder, a holder for an AdsContext, a fragment Operation check, an item list, and
 * playback navigation that casts this to PlayerImpl. The navigation methods D, E, F and C work out
 * a target window and position from the current timeline and send every seek through the abstract
 * B. They treat REPEAT_MODE_ONE as REPEAT_MODE_OFF, so stepping always moves between windows. They
 * reuse the Window in target as scratch space for timeline lookups. Other roles read or update
 * their target object in place.
 */
package androidx.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.dx;
import com.onesignal.n3_2;

import kotlin.jvm.internal.Intrinsics;

import adrequest.AdRequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import view.PlayerEventListener;
import view.WindowInsetsCompat;

import ads.AdDisplayContainer;
import ads.AdEvents;
import ads.AdsContext;
import ads.AdsManager;
import ads.AdsManagerProvider;
import ads.AdsRequest;
import ads.EventBus;

import animation.Item;
import common.Preconditions;
import exoplayer.PlaybackInfo;
import exoplayer.PlayerImpl;
import exoplayer.PlayerInternal;
import exoplayer.PlaylistTimeline;
import fragment.Operation;
import fragment.StringConcat;
import info.AdRequestInfo;
import logging.Logger;
import media.ItemsHolder;
import media.Timeline;
import media.Window;
import mediasource.DefaultShuffleOrder;
import mediautil.HandlerWrapper;
import mediautil.SystemMessage;
import mediautil.Util;
import progress.Progress;
import provider.AdsContextProvider;
import settings.AdSettings;
import wrapper.Wrapper;

/**
 * kind picks the role this instance plays, and target holds that role's object. Each method casts
 * target, or this, to the type its role expects, so calling a method of another role throws
 * ClassCastException.
 */
public abstract class q_2 implements AdsContextProvider, ItemsHolder, AdsManagerProvider {
    /**
     * Fixed at construction; toString only treats kind 3 specially, and the object-taking
     * constructors set 4, 8 or 9.
     */
    public final int kind;
    /**
     * Public and mutable; in the player role it must be a Window, which j, p, q, r and g refill on
     * each lookup.
     */
    public Object target;

    /**
     * Stores both values without checks, so target may be null or of any type.
     */
    public q_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The seek command is ignored, and the seek always stays in the current window.
     */
    public void C(int seekCommand, long positionMs) {
        // E clamps the position before calling here, so a position coming from E lies between 0
        // and the duration when one is known.
        B(((PlayerImpl) this).getCurrentWindowIndex(), positionMs, false);
    }

    /**
     * Seeks to the start of the next window. If there is none, it falls back to the default
     * position of the current window when that window is seekable and dynamic. Otherwise it only
     * reaches m, which seeks nothing.
     */
    public void D() {
        PlayerImpl player = (PlayerImpl) this;
        // An empty timeline or a playing ad skips all navigation.
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            Timeline timeline = player.getCurrentTimeline();
            int nextIndex;
            if (timeline.isEmpty()) {
                nextIndex = -1;
            } else {
                int currentIndex = player.getCurrentWindowIndex();
                player.verifyApplicationThread();
                int repeatMode = player.repeatMode;
                // REPEAT_MODE_ONE is stepped over like REPEAT_MODE_OFF.
                int mode = repeatMode == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : repeatMode;
                player.verifyApplicationThread();
                // -1 means no next window; for example, on the last of three windows with repeat
                // off, the dynamic-window fallback below is tried instead.
                nextIndex = timeline.getNextWindowIndex(currentIndex, mode, player.shuffleModeEnabled);
            }
            if (nextIndex != -1) {
                Timeline timeline2 = player.getCurrentTimeline();
                int index;
                if (timeline2.isEmpty()) {
                    index = -1;
                } else {
                    int currentIndex = player.getCurrentWindowIndex();
                    player.verifyApplicationThread();
                    int repeatMode = player.repeatMode;
                    int mode = repeatMode == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : repeatMode;
                    player.verifyApplicationThread();
                    index = timeline2.getNextWindowIndex(currentIndex, mode, player.shuffleModeEnabled);
                }
                if (index == -1) {
                    m();
                    return;
                }
                // A next index equal to the current one, such as a window that leads back to
                // itself, seeks with repeatCurrent set to true.
                if (index == player.getCurrentWindowIndex()) {
                    B(player.getCurrentWindowIndex(), C.TIME_UNSET, true);
                    return;
                }
                B(index, C.TIME_UNSET, false);
                return;
            }
            // Live case: the current window is seekable and dynamic, so it seeks back to that
            // window's default position.
            if (q() && p()) {
                B(player.getCurrentWindowIndex(), C.TIME_UNSET, false);
                return;
            }
            m();
            return;
        }
        m();
    }

    /**
     * Adds offsetMs to the current position and clamps the result to the range 0 to duration. For
     * example, position 10000 plus 15000 with duration 20000 gives 20000, and 10000 minus 15000
     * gives 0. With an unknown duration only the lower bound applies.
     */
    public void E(int seekCommand, long offsetMs) {
        PlayerImpl player = (PlayerImpl) this;
        long position = player.getCurrentPosition() + offsetMs;
        long duration = player.getDuration();
        C(seekCommand, Math.max(duration != C.TIME_UNSET ? Math.min(position, duration) : position, 0L));
    }

    /**
     * Steps back. A window that is not seekable, or is a placeholder, goes straight to the
     * previous window if there is one. A seekable window moves to the previous window only when
     * the position is at most maxSeekToPreviousPositionMs. Otherwise it restarts the current
     * window at 0.
     */
    public void F() {
        PlayerImpl player = (PlayerImpl) this;
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            Timeline timeline = player.getCurrentTimeline();
            int previousIndex;
            if (timeline.isEmpty()) {
                previousIndex = -1;
            } else {
                int currentIndex = player.getCurrentWindowIndex();
                player.verifyApplicationThread();
                int repeatMode = player.repeatMode;
                int mode = repeatMode == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : repeatMode;
                player.verifyApplicationThread();
                previousIndex = timeline.getPreviousWindowIndex(currentIndex, mode, player.shuffleModeEnabled);
            }
            boolean hasPrevious = previousIndex != -1;
            // Not seekable, or a placeholder: there is no restart in place, only a move to the
            // previous window or no seek at all.
            if (!q() || r()) {
                if (hasPrevious) {
                    Timeline timeline2 = player.getCurrentTimeline();
                    int index;
                    if (timeline2.isEmpty()) {
                        index = -1;
                    } else {
                        int currentIndex = player.getCurrentWindowIndex();
                        player.verifyApplicationThread();
                        int repeatMode = player.repeatMode;
                        int mode = repeatMode == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : repeatMode;
                        player.verifyApplicationThread();
                        index = timeline2.getPreviousWindowIndex(currentIndex, mode, player.shuffleModeEnabled);
                    }
                    if (index == -1) {
                        m();
                        return;
                    }
                    if (index == player.getCurrentWindowIndex()) {
                        B(player.getCurrentWindowIndex(), C.TIME_UNSET, true);
                        return;
                    }
                    B(index, C.TIME_UNSET, false);
                    return;
                }
                m();
                return;
            }
            if (hasPrevious) {
                long position = player.getCurrentPosition();
                player.verifyApplicationThread();
                // For example, with a limit of 3000 ms, a position of 2000 goes to the previous
                // window, while 5000 falls through and restarts at 0.
                if (position <= player.maxSeekToPreviousPositionMs) {
                    Timeline timeline2 = player.getCurrentTimeline();
                    int index;
                    if (timeline2.isEmpty()) {
                        index = -1;
                    } else {
                        int currentIndex = player.getCurrentWindowIndex();
                        player.verifyApplicationThread();
                        int repeatMode = player.repeatMode;
                        int mode = repeatMode == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : repeatMode;
                        player.verifyApplicationThread();
                        index = timeline2.getPreviousWindowIndex(currentIndex, mode, player.shuffleModeEnabled);
                    }
                    if (index == -1) {
                        m();
                        return;
                    }
                    if (index == player.getCurrentWindowIndex()) {
                        B(player.getCurrentWindowIndex(), C.TIME_UNSET, true);
                        return;
                    }
                    B(index, C.TIME_UNSET, false);
                    return;
                }
            }
            // Reached when there is no previous window or the position is past the limit; the seek
            // stays in the current window at 0.
            C(Player.COMMAND_SEEK_TO_PREVIOUS, 0L);
            return;
        }
        m();
    }

    /**
     * Kind 6 leaves target null. Kinds 2 to 4 and any unknown kind get an e1_2.
     */
    public q_2(int kind) {
        this.kind = kind;
        switch (kind) {
            // Starts the request builder with the fixed id in testDeviceIds; e may later remove
            // that same id.
            case 1:
                AdRequestBuilder builder = new AdRequestBuilder();
                this.target = builder;
                ((HashSet) builder.testDeviceIds).add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            case 2:
            case 3:
            case 4:
            default:
                this.target = new e1_2();
                return;
            case 5:
                // The Wrapper gets this instance as its second argument, and L later passes the
                // Wrapper on.
                this.target = new Wrapper(22, this);
                return;
            case 6:
                return;
            case 7:
                // This Window is the scratch object the player methods fill through
                // Timeline.getWindow.
                this.target = new Window();
                return;
        }
    }

    public abstract void w(PlayerEventListener listener);

    /**
     * s0_2 passes itself here when attaching, and s0_2 and r_2 pass themselves to A when tearing
     * down.
     */
    public abstract void f(LifecycleObserver observer);

    public abstract WindowInsetsCompat y(WindowInsetsCompat windowInsetsCompat, List list);

    public abstract Progress z(PlayerEventListener playerEventListener, Progress progress);

    /**
     * e returns whatever this produces, after updating the builder's extras.
     */
    public abstract q_2 G();

    public abstract void H(JSONObject json, n3_2 target);

    /**
     * r_2 compares this state with p_2.DESTROYED to decide when to cancel its coroutines.
     */
    public abstract p_2 l();

    public abstract void x(PlayerEventListener playerEventListener);

    public abstract void A(LifecycleObserver lifecycleObserver);

    public abstract void K();

    /**
     * D and F pass C.TIME_UNSET as the position when they change window, and set repeatCurrent to
     * true only when the target index equals the current one.
     */
    public abstract void B(int windowIndex, long positionMs, boolean repeatCurrent);

    /**
     * Rejects a URL longer than 512 characters with IllegalArgumentException; exactly 512 is
     * accepted, and 513 is reported as "Provided length was 513". Needs an AdRequestBuilder
     * target.
     */
    public void I(String contentUrl) {
        Preconditions.checkNotNull(contentUrl, "Content URL must be non-null.");
        Preconditions.checkNotEmpty(contentUrl, "Content URL must be non-empty.");
        if (!(contentUrl.length() <= 512)) {
            throw new IllegalArgumentException(String.format("Content URL must not exceed %d in length.  Provided length was %d.", 512, Integer.valueOf(contentUrl.length())));
        }
        AdRequestBuilder adRequestBuilder = (AdRequestBuilder) this.target;
        adRequestBuilder.contentUrl = contentUrl;
    }

    public void J(ArrayList contentUrls) {
        AdRequestBuilder adRequestBuilder = (AdRequestBuilder) this.target;
        ArrayList neighboringUrls = (ArrayList) adRequestBuilder.neighboringContentUrls;
        // Each call replaces the earlier list, since it is cleared first.
        neighboringUrls.clear();
        int size = contentUrls.size();
        for (int i = 0; i < size; i++) {
            String url = (String) contentUrls.get(i);
            // Null or empty entries are logged and skipped, so ["a", "", "b"] stores ["a", "b"].
            if (TextUtils.isEmpty(url)) {
                Logger.warn("neighboring content URL should not be null or empty");
            } else {
                neighboringUrls.add(url);
            }
        }
    }

    public AdRequestInfo L() {
        Wrapper wrapper = (Wrapper) this.target;
        dx instance = dx.a;
        return instance.a(wrapper);
    }

    /**
     * M, N, getAdsManager, getAdsRequest and O check their field through AdsContext first, while
     * getContext, getSettings and getAdEvents return their field directly.
     */
    public EventBus M() {
        AdsContext adsContext = (AdsContext) this.target;
        AdsContext.requireInitialized(adsContext.eventBus);
        return adsContext.eventBus;
    }

    public AdDisplayContainer N() {
        AdsContext adsContext = (AdsContext) this.target;
        AdsContext.requireInitialized(adsContext.displayContainer);
        return adsContext.displayContainer;
    }

    public void O() {
        AdsContext adsContext = (AdsContext) this.target;
        AdsContext.requireActive(adsContext.adsRequest);
        adsContext.adsRequest.stopAdsPlayback();
    }

    @Override
    public Context getContext() {
        AdsContext adsContext = (AdsContext) this.target;
        return adsContext.context;
    }

    @Override
    public AdSettings getSettings() {
        AdsContext adsContext = (AdsContext) this.target;
        return adsContext.settings;
    }

    public void d(String key, String value) {
        // A comma only produces a warning, and the value is still stored; for example "a,b" is
        // stored as "a,b".
        if (!TextUtils.isEmpty(value) && value.contains(",")) {
            Logger.warn(new StringBuilder(value.length() + 108).append("Value ").append(value).append(" contains invalid character ',' (comma). The server will parse it as a list of comma-separated values.").toString());
        }
        Bundle bundle = (Bundle) ((AdRequestBuilder) this.target).params;
        bundle.putString(key, value);
    }

    /**
     * Files the bundle under the AdMobAdapter class name. A true _emulatorLiveAds flag removes the
     * id that the kind 1 constructor added to testDeviceIds.
     */
    public q_2 e(Bundle networkExtras) {
        AdRequestBuilder adRequestBuilder = (AdRequestBuilder) this.target;
        Bundle bundle = (Bundle) adRequestBuilder.extras;
        bundle.putBundle(AdMobAdapter.class.getName(), networkExtras);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && networkExtras.getBoolean("_emulatorLiveAds")) {
            HashSet set = (HashSet) adRequestBuilder.testDeviceIds;
            set.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return G();
    }

    /**
     * Removes every media item. min equals the list size, because Math.min with Integer.MAX_VALUE
     * never cuts it. The method then rebuilds the shuffle order and timeline, resolves the new
     * position, tells the internal player, and publishes the new playback info.
     */
    public void g() {
        PlayerImpl player = (PlayerImpl) this;
        player.verifyApplicationThread();
        ArrayList list = player.mediaSourceHolderSnapshots;
        int size = list.size();
        int min = Math.min(Integer.MAX_VALUE, size);
        if (size > 0 && min != 0) {
            PlaybackInfo playbackInfo = player.playbackInfo;
            int windowIndex = player.getCurrentWindowIndexInternal(playbackInfo);
            long position = player.getContentPositionInternal(playbackInfo);
            Timeline oldTimeline = playbackInfo.timeline;
            int oldSize = list.size();
            // Raised before the internal player is messaged, so the player can tell which updates
            // are still pending acknowledgement.
            player.pendingOperationAcks++;
            // Removes from the end, so earlier indices don't shift while the loop runs.
            for (int i = min - 1; i >= 0; i--) {
                list.remove(i);
            }
            DefaultShuffleOrder shuffleOrder = player.shuffleOrder;
            int[] shuffled = shuffleOrder.shuffled;
            int[] newShuffled = new int[shuffled.length - min];
            int removed = 0;
            // Drop the removed indices and shift the remaining ones down.
            for (int i = 0; i < shuffled.length; i++) {
                int index = shuffled[i];
                // Entries below min are dropped and the rest move down by min; for example, with
                // min 3 the array [1, 0, 2] becomes empty.
                if (index >= 0 && index < min) {
                    removed++;
                } else {
                    int target = i - removed;
                    if (index >= 0) {
                        index -= min;
                    }
                    newShuffled[target] = index;
                }
            }
            // The new order's Random is seeded from the old one, so its shuffles follow from the
            // earlier order.
            player.shuffleOrder = new DefaultShuffleOrder(newShuffled, new Random(shuffleOrder.random.nextLong()));
            PlaylistTimeline newTimeline = new PlaylistTimeline(list, player.shuffleOrder);
            Pair pair;
            // When both timelines have windows, the old period is kept if it survives. Otherwise
            // playback moves to a later window's default position, or to no window when none is
            // found.
            if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                pair = oldTimeline.getPeriodPositionUs((Window) player.target, player.period, windowIndex, Util.msToUs(position));
                Object periodUid = pair.first;
                if (newTimeline.getIndexOfPeriod(periodUid) == -1) {
                    Window window = (Window) player.target;
                    int repeatMode = player.repeatMode;
                    boolean shuffleModeEnabled = player.shuffleModeEnabled;
                    int newWindowIndex = PlayerInternal.findSubsequentWindowIndex(window, player.period, repeatMode, shuffleModeEnabled, periodUid, oldTimeline, newTimeline);
                    if (newWindowIndex != -1) {
                        Window newWindow = (Window) player.target;
                        newTimeline.getWindow(newWindowIndex, newWindow, 0L);
                        pair = player.getPeriodPosition(newTimeline, newWindowIndex, Util.usToMs(newWindow.defaultPositionUs));
                    } else {
                        pair = player.getPeriodPosition(newTimeline, -1, C.TIME_UNSET);
                    }
                }
            } else {
                boolean becameEmpty = !oldTimeline.isEmpty() && newTimeline.isEmpty();
                // A timeline that has just become empty gets index -1 and an unset position;
                // otherwise the old index and position carry over.
                pair = player.getPeriodPosition(newTimeline, becameEmpty ? -1 : windowIndex, becameEmpty ? C.TIME_UNSET : position);
            }
            PlaybackInfo newPlaybackInfo = player.maskTimelineAndPosition(playbackInfo, newTimeline, pair);
            int state = newPlaybackInfo.playbackState;
            // When every item was removed and the old window index is past the new window count,
            // the state is masked to STATE_ENDED unless it is already STATE_IDLE or STATE_ENDED.
            if (state != Player.STATE_IDLE && state != Player.STATE_ENDED && min > 0 && min == oldSize && windowIndex >= newPlaybackInfo.timeline.getWindowCount()) {
                newPlaybackInfo = PlayerImpl.maskPlaybackState(newPlaybackInfo, Player.STATE_ENDED);
            }
            DefaultShuffleOrder currentShuffleOrder = player.shuffleOrder;
            HandlerWrapper handlerWrapper = player.internalPlayer.handler;
            SystemMessage message = HandlerWrapper.obtainSystemMessage();
            // The handler message carries 0 and min as arguments and the new shuffle order as its
            // object.
            message.message = handlerWrapper.handler.obtainMessage(20, 0, min, currentShuffleOrder);
            message.sendToTarget();
            // Reports a discontinuity only when the period uid changed from the one in the current
            // playback info.
            player.updatePlaybackInfo(newPlaybackInfo, Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED, !newPlaybackInfo.periodId.periodUid.equals(player.playbackInfo.periodId.periodUid), Player.DISCONTINUITY_REASON_REMOVE, player.getCurrentPositionUsInternal(newPlaybackInfo), -1, false);
        }
    }

    @Override
    public AdsManager getAdsManager() {
        AdsContext adsContext = (AdsContext) this.target;
        AdsContext.requireActive(adsContext.adsManager);
        return adsContext.adsManager;
    }

    @Override
    public AdsRequest getAdsRequest() {
        AdsContext adsContext = (AdsContext) this.target;
        AdsContext.requireActive(adsContext.adsRequest);
        return adsContext.adsRequest;
    }

    /**
     * Returns the default position of the current window in milliseconds, or C.TIME_UNSET when the
     * timeline is empty.
     */
    public long j() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return C.TIME_UNSET;
        }
        return Util.usToMs(timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.target, 0L).defaultPositionUs);
    }

    @Override
    public AdEvents getAdEvents() {
        AdsContext adsContext = (AdsContext) this.target;
        return adsContext.adEvents;
    }

    /**
     * The fallback for D and F when no seek applies; it only verifies that the call is on the
     * application thread.
     */
    public void m() {
        ((PlayerImpl) this).verifyApplicationThread();
    }

    public boolean o(int rendererIndex) {
        PlayerImpl player = (PlayerImpl) this;
        player.verifyApplicationThread();
        return player.trackSelectionState.selectionFlags.enabledFlags.get(rendererIndex);
    }

    /**
     * p, q and r all return false on an empty timeline, and otherwise read one flag from the
     * current window after filling the scratch Window.
     */
    public boolean p() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.target, 0L).isDynamic;
    }

    public boolean q() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.target, 0L).isSeekable();
    }

    public boolean r() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.target, 0L).isPlaceholder;
    }

    /**
     * True only in STATE_READY with playWhenReady set and no playback suppression.
     */
    public boolean s() {
        PlayerImpl player = (PlayerImpl) this;
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    /**
     * Maps the view to a code: 0 when there is no view, 4 when it is invisible or fully
     * transparent, 3 when it is GONE, and 2 only when it is VISIBLE with nonzero alpha. The result
     * is true when the code equals op.state, or when neither is 2. For example, GONE with state 4
     * gives true, and VISIBLE with state 4 gives false.
     */
    public boolean t() {
        View view = ((Operation) this.target).holder.view;
        Operation op = (Operation) this.target;
        int visibility = 0;
        if (view != null) {
            visibility = 4;
            if (view.getAlpha() != 0.0F || view.getVisibility() != View.VISIBLE) {
                int viewVisibility = view.getVisibility();
                if (viewVisibility == View.VISIBLE) {
                    visibility = 2;
                } else if (viewVisibility == View.INVISIBLE) {
                    visibility = 4;
                } else {
                    if (viewVisibility != View.GONE) {
                        // Visibility values other than VISIBLE, INVISIBLE and GONE are rejected.
                        throw new IllegalArgumentException(StringConcat.concat("Unknown visibility ", viewVisibility));
                    }
                    visibility = 3;
                }
            }
        }
        int state = op.state;
        return visibility == state || (visibility != 2 && state != 2);
    }

    @Override
    public String toString() {
        // Kind 3 with a list target prints "values=[...]" for a list that has items, and an empty
        // string for an empty one.
        switch (this.kind) {
            case 3: {
                StringBuilder builder = new StringBuilder();
                List list = (List) this.target;
                if (!list.isEmpty()) {
                    builder.append("values=");
                    builder.append(Arrays.toString(list.toArray()));
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    public q_2(Operation operation) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.target = operation;
    }

    @Override
    public List getItems() {
        // Returns the list held in target itself, so changes through it affect this holder.
        return (List) this.target;
    }

    /**
     * A single item counts as empty once it is complete, so one complete item gives true and two
     * items give false.
     */
    @Override
    public boolean isEmpty() {
        List list = (List) this.target;
        if (list.isEmpty()) {
            return true;
        }
        return list.size() == 1 && ((Item) list.get(0)).isComplete();
    }

    /**
     * Kind 8 holds the client as target.
     */
    public q_2(com.onesignal.m_2 client) {
        this.kind = 8;
        Intrinsics.checkNotNullParameter(client, "client");
        this.target = client;
    }

    /**
     * Kind 9 is the AdsContext role that the ad accessor methods cast target to.
     */
    public q_2(AdsContext adsContext) {
        this.kind = 9;
        Preconditions.checkNotNull(adsContext);
        this.target = adsContext;
    }
}
