/*
 * Packs a task number and a payload object into one Runnable, so that many unrelated deferred
 * actions can share one class. run() switches on taskId, casts payload to the type that branch
 * expects, performs that one action and then returns. Both fields are final and are set only by
 * the constructors, so an instance always performs the same action on the same object. The
 * emoji-font branch hands off to a private helper that loads a font, builds emoji metadata and
 * reports success or failure to the loader's callback under the loader's lock. The spring branch
 * steps each registered animator by one frame and posts another frame callback while any animators
 * remain.
 */
package app.dispatch;

import loader.PageLoader;

import messaging.BindRequest;
import messaging.IntentHandler;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import session.IdleTimer;
import session.SessionState;

import emoji.MetadataListReader;

import com.google.android.gms.internal.ads.pw1;
import com.google.android.gms.internal.ads.wf0;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;

import fragment.HostFragment;
import fragment.OperationBatch;

import activity.ActivityCallbacks;
import activity.PendingRunnable;
import collection.SimpleMap;
import compat.LoaderCallback;
import controls.ControlsController;
import drag.DragHelper;
import endicon.ClearIconDelegate;
import endicon.DropdownIconDelegate;
import fontload.FontMetadataLoader;
import fonts.FontInfo;
import mapping.ViewBinder;
import metadata.EmojiMetadata;
import recreate.ActivityRecreator;
import recreate.LifecycleCheckCallbacks;
import refresh.RefreshController;
import runnables.PairedTask;
import schedule.Debouncer;
import sheet.SettleTracker;
import spring.DurationScaleListener;
import spring.FrameCallbackAdapter;
import spring.FrameScheduler;
import spring.MassState;
import spring.SpringAnimator;
import spring.SpringForce;
import state.ViewModelDelegate;
import typeface.TypefaceFactory;
import updates.DeferredUpdater;

// Runs one of several deferred actions, chosen by taskId.
public final class DispatchTask implements Runnable {
    /**
     * Values 0 through 28 have their own cases; any other value runs the default branch, which
     * treats payload as a PageLoader.
     */
    public final int taskId;
    /**
     * Its runtime type must match the cast in the branch chosen by taskId; a mismatch fails with
     * ClassCastException only when run() executes.
     */
    public final Object payload;

    public DispatchTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    // Fetches the font, builds its typeface and hands the emoji metadata to the callback.
    private final void loadEmojiFont() {
        FontMetadataLoader loader = (FontMetadataLoader)this.payload;
        // Returns before fetching anything if no callback is registered, checking under the same
        // lock that guards the reporting below.
        synchronized(loader.lock) {
            if(loader.callback == null) {
                return;
            }
        }
        Throwable failure;
        try {
            FontInfo fontInfo = loader.fetchFont();
            int resultCode = fontInfo.resultCode;
            if(resultCode == 2) {
                synchronized(loader.lock) {
                }
            }
            // Any nonzero result code, including 2, becomes an exception so it reaches the
            // onFailed path through the catch below.
            if(resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                // Trace sections nest and must close in reverse order; every endSection sits in a
                // finally block, so an exception thrown while the typeface or metadata is built
                // cannot leave a section open.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontInfo[] fonts = new FontInfo[]{fontInfo};
                LoaderCallback.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                }
                finally {
                    Trace.endSection();
                }
                MappedByteBuffer mappedByteBuffer = ViewBinder.mapFile(loader.context, fontInfo.uri);
                // Both the mapped font file and the typeface are required; if either is null, that
                // is reported as a failure through the catch below.
                if(mappedByteBuffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, MetadataListReader.read(mappedByteBuffer));
                }
                finally {
                    Trace.endSection();
                }
            }
            finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have changed since the
            // early check; if it is now null the metadata is dropped, but cleanUp still runs.
            synchronized(loader.lock) {
                LoaderCallback callback = loader.callback;
                if(callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // cleanUp runs here on success and below on failure, but not on the early return taken
            // when no callback was present.
            loader.cleanUp();
            return;
        }
        catch(Throwable throwable) {
            failure = throwable;
        }
        synchronized(loader.lock) {
            LoaderCallback callback = loader.callback;
            if(callback != null) {
                callback.onFailed(failure);
            }
        }
        loader.cleanUp();
    }

    @Override
    public final void run() {
        // host is used only by case 0; finished is used only by the spring branch, where it
        // carries the current animator's done state to the end-handling code.
        AnalyticsCollector host;
        boolean finished = false;
        switch(this.taskId) {
            case 0: {
                host = (AnalyticsCollector)this.payload;
                // The player-released event is sent before host.listeners is released.
                host.sendEvent(host.currentEventTime(), AnalyticsListener.EVENT_PLAYER_RELEASED, new ListenerEvent(23));
                host.listeners.release();
                return;
            }
            case 1: {
                IntentHandler.handle(((Intent)this.payload));
                return;
            }
            case 2: {
                ViewModelDelegate viewModelDelegate = (ViewModelDelegate)this.payload;
                // Holding the deque's monitor stops other code that synchronizes on it from
                // changing the queue mid-write; each entry is followed by the separator, so
                // entries a and b with separator "," are stored as "a,b,".
                synchronized(viewModelDelegate.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences)viewModelDelegate.preferences).edit();
                    String key = (String)viewModelDelegate.key;
                    StringBuilder stringBuilder = new StringBuilder();
                    for(Object entry: ((ArrayDeque)viewModelDelegate.queue)) {
                        stringBuilder.append(((String)entry));
                        stringBuilder.append(((String)viewModelDelegate.separator));
                    }
                    // commit() writes to storage synchronously on the calling thread, unlike
                    // apply().
                    editor.putString(key, stringBuilder.toString()).commit();
                    return;
                }
            }
            case 3: {
                BindRequest request = (BindRequest)this.payload;
                // Runs when processing an intent took too long: a warning naming the intent's
                // action is logged and the request's completion is given a null result.
                StringBuilder message = new StringBuilder("Service took too long to process intent: ");
                message.append(request.intent.getAction());
                message.append(" finishing.");
                Log.w("FirebaseMessaging", message.toString());
                // trySetResult leaves an already completed task unchanged, so a normal completion
                // and this timeout cannot both set the result.
                request.completion.trySetResult(null);
                return;
            }
            case 4: {
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner)this.payload;
                LifecycleRegistry registry = lifecycleOwner.I;
                // There are two independent checks. If E is zero, F is set and ON_PAUSE is
                // dispatched. Then, if D is zero and F is set, possibly by the first check,
                // ON_STOP is dispatched and G is set. With both counters at zero, ON_PAUSE comes
                // before ON_STOP in a single run.
                if(lifecycleOwner.E == 0) {
                    lifecycleOwner.F = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if(lifecycleOwner.D == 0 && lifecycleOwner.F) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.G = true;
                }
                return;
            }
            case 5: {
                wf0 target = (wf0)this.payload;
                target.e(-1, new IndexedCallback(28));
                return;
            }
            case 6: {
                IdleTimer idleTimer = (IdleTimer)this.payload;
                // Below the threshold nothing changes; once elapsedMs reaches it, the session is
                // marked expired and the counter is reset to zero, so the next check starts over.
                if(idleTimer.elapsedMs < 0x493E0L) {
                    return;
                }
                ((SessionState)idleTimer.stateRef.state).expired = true;
                idleTimer.elapsedMs = 0L;
                return;
            }
            case 7: {
                ((Debouncer)this.payload).pending = false;
                return;
            }
            case 8: {
                // posted is cleared first so the tracker can be posted again. While the drag
                // helper reports it is still settling, settle is called again with the same target
                // state. Once settling has stopped and h equals 2, w is called with the target
                // state.
                SettleTracker tracker = (SettleTracker)this.payload;
                tracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)tracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                if(dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settle(tracker.targetState);
                    return;
                }
                if(sideSheetBehavior.h == 2) {
                    sideSheetBehavior.w(tracker.targetState);
                    return;
                }
                return;
            }
            case 9: {
                Slider slider = (Slider)this.payload;
                // Setting the active thumb index to -1 leaves no thumb active, and invalidate
                // schedules a redraw to show that.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            }
            case 10: {
                PendingRunnable pendingRunnable = (PendingRunnable)this.payload;
                Runnable runnable = pendingRunnable.runnable;
                // The runnable runs at most once, because the field is cleared after it runs, and
                // a null field does nothing; if run() throws, the field is not cleared.
                if(runnable != null) {
                    runnable.run();
                    pendingRunnable.runnable = null;
                }
                return;
            }
            case 11: {
                ActivityCallbacks.dispatch(((ActivityCallbacks)this.payload));
                return;
            }
            case 12: {
                // Advances every registered spring animation by one frame.
                FrameScheduler scheduler = (FrameScheduler)((FrameScheduler)this.payload).dispatcher.owner;
                // frameTime stamps each animator's lastFrameTime, while currentTime, read
                // separately, is compared with delayed start times; an animator whose start time
                // equals or exceeds currentTime is skipped this frame.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = scheduler.callbacks;
                long currentTime = SystemClock.uptimeMillis();
                int index = 0;
                // The size is re-read on every iteration, and finished animators are set to null
                // rather than removed, so indices stay valid during the loop; the nulls are pruned
                // after it.
                while(index < callbacks.size()) {
                    SpringAnimator animator = (SpringAnimator)callbacks.get(index);
                    if(animator != null) {
                        SimpleMap delayedStartTimes = scheduler.delayedStartTimes;
                        Long startTime = (Long)delayedStartTimes.get(animator);
                        // A delayed-start entry is removed once its time has passed, so later
                        // frames no longer wait on it.
                        if(startTime == null || startTime < currentTime) {
                            if(startTime != null) {
                                delayedStartTimes.remove(animator);
                            }
                            long lastFrameTime = animator.lastFrameTime;
                            // A zero lastFrameTime marks the first frame after a start: the time
                            // is recorded and the current value is applied without stepping the
                            // physics, so the first real step has a true time delta.
                            if(lastFrameTime == 0L) {
                                animator.lastFrameTime = frameTime;
                                animator.setPropertyValue(animator.value);
                            }
                            else {
                                animator.lastFrameTime = frameTime;
                                FrameScheduler currentScheduler = SpringAnimator.getFrameScheduler();
                                float durationScale = currentScheduler.durationScale;
                                // Elapsed time is divided by the animator duration scale, so 16 ms
                                // becomes 32 ms at scale 0.5 and 8 ms at scale 2; a scale of zero
                                // gives Integer.MAX_VALUE, so the step jumps far ahead in a single
                                // frame.
                                long deltaTime = durationScale == 0.0f ? Integer.MAX_VALUE : ((long)(((float)(frameTime - lastFrameTime)) / durationScale));
                                // An end request skips the physics: any pending target becomes the
                                // final position, the value jumps to it with zero velocity, and
                                // the animation counts as finished.
                                if(animator.endRequested) {
                                    float pendingPosition = animator.pendingPosition;
                                    // Float.MAX_VALUE in pendingPosition means there is no pending
                                    // target; it is reset to that value after each use.
                                    if(pendingPosition != Float.MAX_VALUE) {
                                        animator.spring.finalPosition = pendingPosition;
                                        animator.pendingPosition = Float.MAX_VALUE;
                                    }
                                    animator.value = (float)animator.spring.finalPosition;
                                    animator.velocity = 0.0f;
                                    animator.endRequested = false;
                                    finished = true;
                                }
                                else {
                                    // A new target that arrives in flight is blended in: the
                                    // spring steps half the delta toward the old final position,
                                    // then switches to the new target and steps the other half
                                    // from that midpoint. For example, a 16 ms delta becomes two 8
                                    // ms steps.
                                    if(animator.pendingPosition != Float.MAX_VALUE) {
                                        SpringForce spring = animator.spring;
                                        double value = animator.value;
                                        double velocity = animator.velocity;
                                        long halfDelta = deltaTime / 2L;
                                        MassState midState = spring.updateValues(value, velocity, halfDelta);
                                        SpringForce updatedSpring = animator.spring;
                                        updatedSpring.finalPosition = animator.pendingPosition;
                                        animator.pendingPosition = Float.MAX_VALUE;
                                        MassState endState = updatedSpring.updateValues(midState.value, midState.velocity, halfDelta);
                                        animator.value = (float)endState.value;
                                        animator.velocity = (float)endState.velocity;
                                    }
                                    else {
                                        MassState state = animator.spring.updateValues(animator.value, animator.velocity, deltaTime);
                                        animator.value = (float)state.value;
                                        animator.velocity = (float)state.velocity;
                                    }
                                    // The value is clamped into [minValue, maxValue] before the
                                    // rest test, so the test sees a value that can actually be
                                    // applied.
                                    float clamped = Math.max(animator.value, animator.minValue);
                                    animator.value = clamped;
                                    animator.value = Math.min(clamped, animator.maxValue);
                                    SpringForce force = animator.spring;
                                    // Rest requires both the speed to be below velocityThreshold
                                    // and the distance to the final position to be below
                                    // valueThreshold. For example, with thresholds 0.5 and 0.01,
                                    // velocity 0.3 at distance 0.005 finishes, but velocity 0.6
                                    // does not. On rest, the value snaps exactly to the final
                                    // position.
                                    if(Math.abs(animator.velocity) < force.velocityThreshold && Math.abs(animator.value - (float)force.finalPosition) < force.valueThreshold) {
                                        animator.value = (float)animator.spring.finalPosition;
                                        animator.velocity = 0.0f;
                                        finished = true;
                                    }
                                    else {
                                        finished = false;
                                    }
                                }
                                // The value is clamped again because the snap and the end-request
                                // path both set it after the first clamp, and the end-request path
                                // skips that clamp entirely.
                                animator.value = Math.min(animator.value, animator.maxValue);
                                animator.value = Math.max(animator.value, animator.minValue);
                                animator.setPropertyValue(animator.value);
                                if(finished) {
                                    ArrayList endListeners = animator.endListeners;
                                    // Stopping marks the animator not running, drops any delayed
                                    // start, nulls its slot in the list and flags the list for
                                    // pruning. It then resets lastFrameTime and startValueSet, so
                                    // a later start is treated as a first frame again.
                                    animator.running = false;
                                    FrameScheduler activeScheduler = SpringAnimator.getFrameScheduler();
                                    activeScheduler.delayedStartTimes.remove(animator);
                                    ArrayList activeCallbacks = activeScheduler.callbacks;
                                    int position = activeCallbacks.indexOf(animator);
                                    if(position >= 0) {
                                        activeCallbacks.set(position, null);
                                        activeScheduler.listDirty = true;
                                    }
                                    animator.lastFrameTime = 0L;
                                    animator.startValueSet = false;
                                    for(int listenerIndex = 0; listenerIndex < endListeners.size(); ++listenerIndex) {
                                        if(endListeners.get(listenerIndex) != null) {
                                            if(animator.value < 1.0f) {
                                                throw null;
                                            }
                                            throw null;
                                        }
                                    }
                                    // Null listener entries are removed back to front, so each
                                    // removal never shifts an index still to be visited.
                                    for(int listenerIndex = endListeners.size() - 1; listenerIndex >= 0; --listenerIndex) {
                                        if(endListeners.get(listenerIndex) == null) {
                                            endListeners.remove(listenerIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ++index;
                }
                // Pruning runs only when listDirty is set, for example by an animator that
                // finished in the loop above; the flag is cleared once the null slots are gone.
                if(scheduler.listDirty) {
                    for(int callbackIndex = callbacks.size() - 1; callbackIndex >= 0; --callbackIndex) {
                        if(callbacks.get(callbackIndex) == null) {
                            callbacks.remove(callbackIndex);
                        }
                    }
                    // ValueAnimator's duration-scale listener methods exist only from API 33, so
                    // the listener is unregistered and its holder cleared only on those versions
                    // and only once no animators remain.
                    if(callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        h4_2 scaleListenerHolder = scheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener(((DurationScaleListener)scaleListenerHolder.E));
                        scaleListenerHolder.E = null;
                    }
                    scheduler.listDirty = false;
                }
                // A fresh frame callback wrapping the scheduler's frameTask is posted only while
                // animators remain, so frame stepping stops once the list is empty.
                if(callbacks.size() > 0) {
                    h4_2 choreographerHolder = scheduler.choreographerHolder;
                    FrameCallbackAdapter frameCallback = new FrameCallbackAdapter(scheduler.frameTask);
                    ((Choreographer)choreographerHolder.E).postFrameCallback(frameCallback);
                }
                return;
            }
            case 13: {
                this.loadEmojiFont();
                return;
            }
            case 14: {
                ((RefreshController)this.payload).refresh();
                return;
            }
            case 15: {
                // Does nothing for a finishing activity. API 28 and later call recreate()
                // directly; older versions try the reflective path when the needed handles exist
                // and otherwise fall back to recreate().
                Activity activity = (Activity)this.payload;
                if(!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.mainHandler;
                    Method relaunchMethod = ActivityRecreator.requestRelaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if(sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the relaunch method must have been found; on those and on
                    // other versions below 28, a stop method in either form must also be present.
                    if(!(sdkInt == 26 || sdkInt == 27) || relaunchMethod != null) {
                        if(ActivityRecreator.stopActivityMethod != null || ActivityRecreator.legacyStopActivityMethod != null) {
                            try {
                                // Both the activity token and the main-thread object must be
                                // non-null, or control drops to the plain recreate() at the end.
                                Object token = ActivityRecreator.tokenField.get(activity);
                                if(token != null) {
                                    Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                                    if(mainThread != null) {
                                        Application application = activity.getApplication();
                                        // The lifecycle callbacks are registered before the
                                        // relaunch, and a PairedTask for the token is posted to
                                        // the main handler. Afterwards a second PairedTask for the
                                        // application and callbacks is posted, on success and on
                                        // failure alike.
                                        LifecycleCheckCallbacks lifecycleCallbacks = new LifecycleCheckCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                        handler.post(new PairedTask(lifecycleCallbacks, 17, token));
                                        // Only API 26 and 27 relaunch reflectively; other versions
                                        // below 28 call recreate() inside the same tracked block.
                                        boolean relaunch = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if(relaunch) {
                                                // The nine arguments must match the reflected
                                                // method's parameters in order; a mismatch throws,
                                                // the exception is rethrown, and the outer catch
                                                // turns it into a plain recreate().
                                                relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            }
                                            else {
                                                activity.recreate();
                                            }
                                        }
                                        catch(Throwable throwable) {
                                            handler.post(new PairedTask(application, 18, lifecycleCallbacks));
                                            throw throwable;
                                        }
                                        handler.post(new PairedTask(application, 18, lifecycleCallbacks));
                                        return;
                                    }
                                }
                            }
                            catch(Throwable ignored) {
                                // Any failure falls back to a plain recreate below.
                            }
                        }
                    }
                    activity.recreate();
                }
                return;
            }
            case 16: {
                ((ClearIconDelegate)this.payload).animateIcon(true);
                return;
            }
            case 17: {
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate)this.payload;
                // The popup state is read once and used both for the icon's checked state and for
                // popupShowing, so the two cannot disagree.
                boolean popupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                dropdownDelegate.setIconChecked(popupShowing);
                dropdownDelegate.popupShowing = popupShowing;
                return;
            }
            case 18: {
                ((TextInputLayout)this.payload).H.requestLayout();
                return;
            }
            case 19: {
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar)this.payload;
                defaultTimeBar.d(false);
                return;
            }
            case 20: {
                ((ControlsController)this.payload).update();
                return;
            }
            case 21: {
                ((PlayerView)this.payload).invalidate();
                return;
            }
            case 22: {
                pw1 counter = (pw1)this.payload;
                // Under lock b, when n is false, m is decremented. Reaching exactly zero calls
                // a(), while falling below zero stores a new IllegalStateException in o instead.
                // For example, m of 1 leads to a(), and m of 0 stores the exception. The nested
                // synchronized block uses the same object and is re-entrant, so it does not block.
                Object lock = counter.b;
                synchronized(lock) {
                    if(!counter.n) {
                        --counter.m;
                        if(counter.m <= 0L) {
                            if(counter.m < 0L) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized(counter.b) {
                                    counter.o = illegalStateException;
                                }
                            }
                            else {
                                counter.a();
                            }
                        }
                    }
                }
                return;
            }
            case 23: {
                MaterialButton.a(((MaterialButton)this.payload));
                return;
            }
            case 24: {
                HostFragment hostFragment = (HostFragment)this.payload;
                // The saved state is restored into the child manager's state store and then set to
                // null, so it is not held after use.
                hostFragment.childManager.stateStore.restore(hostFragment.savedState);
                hostFragment.savedState = null;
                return;
            }
            case 25: {
                ((OperationBatch)this.payload).operations.size();
                return;
            }
            case 26: {
                ((HandlerThread)this.payload).quit();
                return;
            }
            case 27: {
                ((CarouselLayoutManager)this.payload).o0();
                return;
            }
            case 28: {
                ((DeferredUpdater)this.payload).applyUpdate();
                return;
            }
            default: {
                ((PageLoader)this.payload).load(null);
            }
        }
    }

    /**
     * This constructor always uses taskId 1 and keeps only the intent, which run() passes to the
     * static IntentHandler.handle; the handler argument is not stored.
     */
    public DispatchTask(IntentHandler intentHandler, Intent intent) {
        this.taskId = 1;
        this.payload = intent;
    }
}
