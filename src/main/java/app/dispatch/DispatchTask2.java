/*
 * Packs one deferred action into a Runnable: the kind number picks the branch of run(), target is
 * the object acted on, and payload is its argument, each cast to the type that branch expects. The
 * branches forward playback-metrics events to a PlaybackSession, complete ResultSource objects
 * from blocking calls, route audio device and analytics events, drive playlist loads and uploads,
 * tear down a web view, parse RTSP messages and answer server requests, and hand providers to lazy
 * or deferred injection holders. Some branches create or run further DispatchTask2 objects: kind 9
 * posts kind 10 to a handler, and kind 16 runs a nested task under a lock. If kind and the object
 * types do not match, the casts fail with a ClassCastException when run is called, not when the
 * task is built.
 */
package app.dispatch;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.media3.common.C;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.ui.PlayerView;

import app.ads.PlayerBridge;
import app.audio.AudioEventDispatcher;
import app.audio.AudioSinkImpl;
import app.audio.CapabilitiesReceiver;
import app.audio.DeviceCapabilities;
import app.audioservice.AudioServices;
import app.auth.Credentials;
import app.core.DispatchAction;
import app.check.Checks;
import app.collect.ArrayFixedList;
import app.collect.FixedList;
import app.collect.FixedListBuilder;
import app.collect.FixedMap;
import app.collect.MultiValueMap;
import app.common.MediaUtil;
import app.common.Signal;
import app.common.ValueConsumer;
import app.core.DataHolder;
import app.events.EventPayload;
import app.extract.SeekTable;
import app.feed.FeedPresenter;
import app.feed.data.FeedItem;
import app.fonts.FontCallback;
import app.inject.DeferredProvider;
import app.inject.LazySetProvider;
import app.inject.api.ProviderHandler;
import app.inject.api.ValueProvider;
import app.media.AudioAttrs;
import app.media.MalformedResponseException;
import app.messaging.BlockingCall;
import app.output.OutputHolder;
import app.parser.LineJoiner;
import app.player.PlayerComponentListener;
import app.player.PlayerEvent;
import app.playlist.PlaylistSnapshot;
import app.playlist.PlaylistSource;
import app.playlist.PlaylistTask;
import app.priority.UploadPriority;
import app.renderer.FrameLock;
import app.renderer.FrameRenderer;
import app.report.ErrorReporter;
import app.result.ResultTask;
import app.result.ResultValue;
import app.routing.RoutingListener;
import app.rtsp.HeaderSet;
import app.rtsp.KeepAliveTask;
import app.rtsp.PendingRequest;
import app.rtsp.PlayRange;
import app.rtsp.RtpInfoParser;
import app.rtsp.RtspMessages;
import app.rtsp.RtspSession;
import app.rtsp.RtspWriter;
import app.rtsp.SdpParser;
import app.rtsp.UnsupportedTransportException;
import app.runtime.UploadContext;
import app.runtime.UploadRuntime;
import app.session.SessionListener;
import app.source.MediaPeriodImpl;
import app.source.PeriodId;
import app.stream.StreamTask;
import app.sync.SyncTask;
import app.tasks.ResultSource;
import app.tracker.PlaylistBundle;
import app.transport.TransportHolder;
import app.web.PageLoader;
import app.webview.LoaderWebView;
import app.work.SerialQueue;
import app.work.WorkTask;

import com.google.android.gms.internal.ads.gx0;
import com.google.android.gms.internal.ads.lw1;
import com.google.android.gms.internal.ads.pw1;
import com.google.android.gms.internal.ads.ss1;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs one of several queued actions, chosen by {@code kind}, on {@code target} with {@code payload}. */
public final class DispatchTask2 implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 28 each have a case; any other value falls to the
     * default branch, which treats target as a LazySetProvider.
     */
    public final int kind;
    /**
     * The object the action works on. Its runtime type must match what the branch for kind casts
     * it to.
     */
    public final Object target;
    /**
     * The argument for the action, such as an event, a ResultSource, a byte array or a nested
     * task. It is cast per branch in the same way as target.
     */
    public final Object payload;

    /**
     * Always kind 22, which writes bytes to the writer's output. The list argument is not kept.
     */
    public DispatchTask2(RtspWriter writer, byte[] bytes, List list) {
        this.kind = 22;
        this.target = writer;
        this.payload = bytes;
    }

    /**
     * General constructor, used for every kind that has no typed constructor. Kind 9 uses it to
     * post a kind 10 task carrying the routed AudioDeviceInfo.
     */
    public DispatchTask2(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Body of kind 25. It tears down the PageLoader's web view and then passes the payload string
     * to the loader's callback. The finished flag makes a second call return at once, so the
     * callback fires at most once per loader.
     */
    private final void destroyWebView() {
        PageLoader loader = (PageLoader) this.target;
        String result = (String) this.payload;
        // The flag is checked and then set without a lock, so this relies on being called from the
        // thread that owns the loader's handler.
        if (loader.finished) {
            return;
        }
        loader.finished = true;
        // Pending work on the loader's handler is cleared first, so the timeout task cannot fire
        // after the result has been delivered.
        final Handler handler = (Handler) loader.handler;
        handler.removeCallbacks((DispatchTask) loader.timeoutTask);
        // The null token removes every remaining callback and message on this handler, not only
        // the timeout.
        handler.removeCallbacksAndMessages(null);
        final LoaderWebView webView = (LoaderWebView) loader.webView;
        // When there is no web view, teardown is skipped, but the field is still cleared and the
        // callback still receives the result.
        if (webView != null) {
            try {
                // Loading stops and the view is pointed at about:blank before its history and
                // child views are cleared and it is destroyed.
                webView.stopLoading();
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.removeAllViews();
                // Detaching from the parent is attempted in its own try block. A missing parent,
                // which makes the cast or getParent result null, is ignored, so destroy() is still
                // reached.
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Exception ignored) {
                }
                try {
                    webView.removeAllViews();
                } catch (Exception ignored) {
                }
                // destroy() runs only after the view has been detached, and it is the last call
                // made on it.
                webView.destroy();
            } catch (Throwable throwable) {
                // Any failure in the teardown is reported and not rethrown, so the field reset and
                // the callback below still run.
                ErrorReporter.report(throwable);
            }
        }
        // Clearing the reference before calling back means the callback never sees a
        // half-destroyed view through the loader.
        loader.webView = null;
        ((DispatchAction) loader.callback).onResult(result);
    }

    /**
     * Kind 1 forwards a NetworkEvent to the listener's PlaybackSession.
     */
    public DispatchTask2(PlaybackMetricsListener listener, NetworkEvent networkEvent) {
        this.kind = 1;
        this.target = listener;
        this.payload = networkEvent;
    }

    /**
     * Kind 2 forwards a PlaybackErrorEvent to the listener's PlaybackSession.
     */
    public DispatchTask2(PlaybackMetricsListener listener, PlaybackErrorEvent playbackErrorEvent) {
        this.kind = 2;
        this.target = listener;
        this.payload = playbackErrorEvent;
    }

    /**
     * Performs the action for kind. Most branches return normally after a single call; the RTSP
     * branch (kind 21) may report errors to the session instead of throwing, and the ones that
     * check arguments or state can throw.
     */
    public void run() {
        switch (kind) {
            // Catch-all branch for kinds with no case of their own. It adds one provider to a
            // LazySetProvider.
            default: {
                LazySetProvider lazySet = (LazySetProvider) this.target;
                ValueProvider provider = (ValueProvider) this.payload;
                // Reads and writes of values and pendingProviders happen under the holder's
                // monitor, so they cannot interleave with other code that locks the same holder.
                synchronized (lazySet) {
                    // While values is still null, the provider is queued rather than resolved.
                    // Once values exists, the provider is resolved right away and its value is
                    // stored.
                    if (lazySet.values == null) {
                        lazySet.pendingProviders.add(provider);
                    } else {
                        lazySet.values.add(provider.get());
                    }
                }
                break;
            }
            // Kinds 0 to 4 each forward one android.media.metrics event or metrics object to the
            // listener's PlaybackSession, unchanged.
            case 0: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener) this.target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) this.payload;
                PlaybackSession playbackSession = listener.playbackSession;
                playbackSession.reportTrackChangeEvent(trackChangeEvent);
                break;
            }
            case 1: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener) this.target;
                NetworkEvent networkEvent = (NetworkEvent) this.payload;
                PlaybackSession playbackSession = listener.playbackSession;
                playbackSession.reportNetworkEvent(networkEvent);
                break;
            }
            case 2: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener) this.target;
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) this.payload;
                PlaybackSession playbackSession = listener.playbackSession;
                playbackSession.reportPlaybackErrorEvent(playbackErrorEvent);
                break;
            }
            case 3: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener) this.target;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) this.payload;
                PlaybackSession playbackSession = listener.playbackSession;
                playbackSession.reportPlaybackMetrics(playbackMetrics);
                break;
            }
            case 4: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener) this.target;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) this.payload;
                PlaybackSession playbackSession = listener.playbackSession;
                playbackSession.reportPlaybackStateEvent(playbackStateEvent);
                break;
            }
            // Kinds 5 and 6 complete a ResultSource: a value on success, or the thrown exception
            // on failure, so a waiter gets exactly one of the two outcomes.
            case 5: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                ResultSource resultSource = (ResultSource) this.payload;
                // getClass() serves only as a null check on the target before it is used.
                firebaseMessaging.getClass();
                try {
                    resultSource.setResult(firebaseMessaging.a());
                } catch (Exception e) {
                    resultSource.setException(e);
                }
                break;
            }
            case 6: {
                BlockingCall call = (BlockingCall) this.target;
                ResultSource resultSource = (ResultSource) this.payload;
                try {
                    resultSource.setResult(call.call());
                } catch (Exception e) {
                    resultSource.setException(e);
                }
                break;
            }
            // Sends the audio-disabled analytics event, stamped with the event time for the period
            // the tracker is currently reading.
            case 7: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                synchronized ((ss1) this.payload) {
                }
                PlayerComponentListener componentListener = dispatcher.listener;
                AnalyticsCollector collector = componentListener.player.analyticsCollector;
                collector.sendEvent(collector.eventTimeFor((PeriodId) collector.periodTracker.readingPeriod), AnalyticsListener.EVENT_AUDIO_DISABLED,
                        new EventAction(0));
                break;
            }
            // Delivers the payload event to every listener registered on the player.
            case 8: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                PlayerEvent event = (PlayerEvent) this.payload;
                PlayerComponentListener componentListener = dispatcher.listener;
                EventPayload.deliver(componentListener.player.listeners, event);
                break;
            }
            // Reads the routed device from the AudioRouting payload and, only when it is non-null,
            // posts kind 10 with that device to the routing listener's handler, so the capability
            // update runs on that handler's thread.
            case 9: {
                RoutingListener routing = (RoutingListener) this.target;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.payload).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routing.handler).post(new DispatchTask2(routing, 10, routedDevice));
                }
                break;
            }
            // Updates audio capabilities for a newly routed device. Nothing happens when the
            // routing callback is null or the sink has no capabilities receiver.
            case 10: {
                RoutingListener routing = (RoutingListener) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.payload;
                if (routing.callback != null) {
                    CapabilitiesReceiver receiver =
                            ((AudioSinkImpl) ((OutputHolder) routing.owner).sink).capabilitiesReceiver;
                    // When the device equals the one already stored, nothing is done, so repeated
                    // routing callbacks for the same device do not recompute capabilities.
                    if (receiver != null && !audioDeviceInfo.equals(receiver.routedDevice)) {
                        // The device is stored before capabilities are recomputed for it from the
                        // receiver's context and audio attributes.
                        receiver.routedDevice = audioDeviceInfo;
                        receiver.onCapabilitiesChanged(DeviceCapabilities.forDevice((Context) receiver.context,
                                (AudioAttrs) receiver.attributes, audioDeviceInfo));
                    }
                }
                break;
            }
            // Posts a ResultTask built from the value and this WorkTask to the task's executor
            // instead of running it here.
            case 11: {
                WorkTask task = (WorkTask) this.target;
                ResultValue value = (ResultValue) this.payload;
                task.executor.post(new ResultTask(value, 0, task));
                break;
            }
            // Looks up the playlist bundle for the snapshot's URI in the tracker's bundle map and
            // starts a load on it with true.
            case 12: {
                PlaylistTask task = (PlaylistTask) this.target;
                PlaylistSnapshot snapshot = (PlaylistSnapshot) this.payload;
                DataHolder holder = task.holder;
                Uri uri = snapshot.uri;
                ((PlaylistBundle) ((PlaylistSource) holder.owner).playlistTracker.bundles.get(uri)).load(true);
                break;
            }
            // The loadPending flag is cleared before loading from the URI, so the bundle no longer
            // reports a pending load once this load has begun.
            case 13: {
                PlaylistBundle bundle = (PlaylistBundle) this.target;
                Uri uri = (Uri) this.payload;
                bundle.loadPending = false;
                bundle.loadFrom(uri);
                break;
            }
            // Requests an upload at HIGHEST priority through the shared upload runtime. An
            // SQLException is caught here, so the latch is always counted down and the waiting
            // thread is released whether or not the upload succeeded.
            case 14: {
                SyncTask syncTask = (SyncTask) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                try {
                    TransportHolder transport = syncTask.transport;
                    UploadPriority priority = UploadPriority.HIGHEST;
                    UploadContext uploadContext = ((UploadContext) transport.context).withPriority(priority);
                    UploadRuntime.getInstance().uploader.upload(uploadContext, 1);
                } catch (SQLException ex) {}
                countDownLatch.countDown();
                break;
            }
            // Hands the bitmap to PlayerView's static method together with the view.
            case 15:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.payload);
                break;
            // Takes the FrameLock held in the owner's H field first. Then, holding the monitor of
            // guard.b, it calls guard.b() and runs the nested task, so that task runs entirely
            // inside that monitor.
            case 16: {
                lw1 owner = (lw1) this.target;
                DispatchTask2 next = (DispatchTask2) this.payload;
                ((FrameLock) owner.H).lock();
                pw1 guard = (pw1) owner.G;
                synchronized (guard.b) {
                    guard.b();
                    next.run();
                }
                break;
            }
            // Processes the frame with the renderer's config and stores the result in
            // pendingResult, where other code can pick it up.
            case 17: {
                FrameRenderer renderer = (FrameRenderer) this.target;
                EventPayload frame = (EventPayload) this.payload;
                renderer.pendingResult.set(renderer.process(frame, renderer.config, 0));
                break;
            }
            // The finally block schedules the next queued item even when the runnable throws, so
            // one failing task cannot stall the serial queue.
            case 18: {
                SerialQueue queue = (SerialQueue) this.target;
                Runnable runnable = (Runnable) this.payload;
                queue.getClass();
                try {
                    runnable.run();
                } finally {
                    queue.scheduleNext();
                }
                break;
            }
            case 19:
                ((FontCallback) this.target).onFontLoaded((Typeface) this.payload);
                break;
            // Passes the message string on to the bridge's activity.
            case 20: {
                PlayerBridge bridge = (PlayerBridge) this.target;
                String message = (String) this.payload;
                bridge.activity.onMessage(message);
                break;
            }
            // Handles one RTSP message, already split into lines. When the first line matches the
            // status-line pattern, it is a response to one of our requests; otherwise it is
            // treated as a request from the server.
            case 21: {
                StreamTask streamTask = (StreamTask) this.target;
                List lines = (FixedList) this.payload;
                RtspSession session = (RtspSession) streamTask.client;
                session.getClass();
                RtspExchange exchange = session.exchange;
                SparseArray pendingRequests = session.pendingRequests;
                Pattern statusLine = RtspMessages.STATUS_LINE;
                // The status-line pattern is matched twice, once to choose the branch and once to
                // read the status code from group 1.
                if (statusLine.matcher((CharSequence) lines.get(0)).matches()) {
                    Matcher matcher = statusLine.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    statusText.getClass();
                    int status = Integer.parseInt(statusText);
                    int index = lines.indexOf("");
                    Checks.checkArgument(index > 0);
                    List headerLines = lines.subList(1, index);
                    DataHolder headerData = new DataHolder(18);
                    headerData.addLines(headerLines);
                    HeaderSet headers = new HeaderSet(headerData);
                    String lineBreak = RtspMessages.LINE_BREAK;
                    LineJoiner joiner = new LineJoiner(lineBreak);
                    // The index is advanced past the empty line so that the body starts at the
                    // line after it.
                    index++;
                    String body = joiner.join(lines.subList(index, lines.size()));
                    // The CSeq header must be present; getClass() fails on null before parseInt
                    // runs. Its value is the key used to find the matching pending request.
                    String cSeqText = headers.get("CSeq");
                    cSeqText.getClass();
                    int cSeq = Integer.parseInt(cSeqText);
                    SessionListener sessionListener = session.sessionListener;
                    // A response whose CSeq has no pending request is ignored entirely.
                    PendingRequest request = (PendingRequest) pendingRequests.get(cSeq);
                    if (request != null) {
                        // The request is removed before the status is handled, so a repeated
                        // response with the same CSeq is ignored.
                        pendingRequests.remove(cSeq);
                        int method = request.method;
                        Exception error;
                        try {
                            // Statuses other than 200 are checked in this order: 401
                            // (authorization), 461 (transport), 301 or 302 (redirect), and
                            // everything else. Each one ends the handling of this message.
                            if (status != 200) {
                                if (status != 401) {
                                    if (status != 461) {
                                        if (status != 301 && status != 302) {
                                            // Any other non-200 status is reported as a session
                                            // error whose message is the method name and status,
                                            // for example the method name followed by " 404".
                                            RtspSession.reportError(session,
                                                    new androidx.datastore.preferences.protobuf.m_2(
                                                            RtspMessages.methodName(method) + " " + status));
                                            return;
                                        }
                                        // On a redirect the state is reset to 0 unless it is -1,
                                        // which is left as it is.
                                        if (session.state != -1) {
                                            session.state = 0;
                                        }
                                        // A redirect without a Location header is reported to the
                                        // session listener and nothing is re-sent.
                                        String location = headers.get("Location");
                                        if (location == null) {
                                            sessionListener.onSessionError("Redirection without new location.", null);
                                            return;
                                        }
                                        session.uri = Uri.parse(location);
                                        // Credentials embedded in the new URI replace the stored
                                        // ones. When the URI carries none, the old credentials are
                                        // kept.
                                        Credentials credentials = RtspMessages.credentialsFrom(session.uri);
                                        if (credentials != null) {
                                            session.credentials = credentials;
                                        }
                                        Uri uri = session.uri;
                                        String sessionId = session.sessionId;
                                        exchange.getClass();
                                        // The redirect is followed by sending a method 2 request
                                        // to the new URI with "Accept: application/sdp" and the
                                        // current session id.
                                        exchange.send(exchange.buildRequest(2, sessionId,
                                                FixedMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null),
                                                uri));
                                        return;
                                    }
                                    // For 461, the error becomes UnsupportedTransportException
                                    // only when the failed request was method 10 and its Transport
                                    // header does not contain "TCP". Otherwise a generic session
                                    // error is reported.
                                    String message = RtspMessages.methodName(method) + " " + status;
                                    // The Transport header is read from the original request, not
                                    // from the response, and it must be present.
                                    String transport = request.headers.get("Transport");
                                    transport.getClass();
                                    RtspSession.reportError(session,
                                            method == 10 && !transport.contains("TCP")
                                                    ? new UnsupportedTransportException(message)
                                                    : new androidx.datastore.preferences.protobuf.m_2(message));
                                    return;
                                }
                                // A 401 is retried only once, and only when credentials are
                                // available. A second 401, or a 401 without credentials, falls
                                // through to the error report.
                                if (session.credentials != null && !session.authRetried) {
                                    FixedList authHeaders = headers.values.get(HeaderSet.normalize("WWW-Authenticate"));
                                    // A 401 that carries no WWW-Authenticate values throws
                                    // MalformedResponseException, which the catch below turns into
                                    // a session error.
                                    if (authHeaders.isEmpty()) {
                                        throw MalformedResponseException.create(
                                                "Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Take the first header with scheme 2, or else the last one.
                                    for (int i = 0; i < authHeaders.size()
                                            && (session.authInfo = RtspMessages.parseAuth((String) authHeaders.get(i)))
                                                    .scheme != 2; i++) {
                                    }
                                    // The request is resent with the parsed auth info. The retry
                                    // flag is set afterwards, so the next 401 is reported instead
                                    // of retried.
                                    exchange.retryWithAuth();
                                    session.authRetried = true;
                                    return;
                                }
                                RtspSession.reportError(session,
                                        new androidx.datastore.preferences.protobuf.m_2(
                                                RtspMessages.methodName(method) + " " + status));
                                return;
                            }
                            // On status 200, the method of the original request decides what
                            // follows. Methods 1, 3, 7, 8, 9, 11 and 12 need nothing more, and any
                            // method without a case throws IllegalStateException.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The body is parsed as SDP and passed on together with the
                                    // response headers.
                                    streamTask.onDescribeResponse(new StreamTask(headers, 19, SdpParser.parse(body)));
                                    return;
                                case 4: {
                                    // The Public header lists the methods the server accepts. An
                                    // empty list is taken as no restriction.
                                    List publicMethods = FixedList.copyOf(
                                            RtspMessages.parsePublicMethods(headers.get("Public")));
                                    // Once a keep-alive task exists, no follow-up request is sent
                                    // here.
                                    if (session.keepAlive != null) {
                                        return;
                                    }
                                    // Only a non-empty Public list that lacks method 2 stops the
                                    // flow; then the error is reported to the session listener
                                    // instead of sending the request.
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                        sessionListener.onSessionError("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    Uri uri = session.uri;
                                    String sessionId = session.sessionId;
                                    exchange.getClass();
                                    exchange.send(exchange.buildRequest(2, sessionId,
                                            FixedMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null),
                                            uri));
                                    return;
                                }
                                case 5:
                                    streamTask.onPauseResponse();
                                    return;
                                // Handles the response that starts playback. The Range header sets
                                // the start position, with PlayRange.DEFAULT when it is absent.
                                // The RTP-Info header supplies per-track info.
                                case 6: {
                                    String rangeText = headers.get("Range");
                                    PlayRange range = rangeText == null ? PlayRange.DEFAULT : PlayRange.parse(rangeText);
                                    ArrayFixedList rtpInfos;
                                    // A malformed RTP-Info header is not fatal: it falls back to
                                    // an empty list and playback still starts.
                                    try {
                                        String rtpInfoText = headers.get("RTP-Info");
                                        if (rtpInfoText == null) {
                                            rtpInfos = ArrayFixedList.EMPTY;
                                        } else {
                                            rtpInfos = RtpInfoParser.parse(session.uri, rtpInfoText);
                                        }
                                    } catch (MalformedResponseException parseError) {
                                        rtpInfos = ArrayFixedList.EMPTY;
                                    }
                                    FixedList trackInfos = FixedList.copyOf(rtpInfos);
                                    int state = session.state;
                                    // The session must be in state 1 or 2 here, and it moves to
                                    // state 2.
                                    Checks.checkState(state == 1 || state == 2);
                                    session.state = 2;
                                    if (session.keepAlive == null) {
                                        // The keep-alive fires at half the session timeout. For
                                        // example, a timeoutMs of 60000 gives a 30000 ms delay. It
                                        // is created and started only once per session.
                                        long delayMs = session.timeoutMs / 2L;
                                        KeepAliveTask keepAlive = new KeepAliveTask(session, delayMs);
                                        session.keepAlive = keepAlive;
                                        // The started flag keeps the keep-alive from being posted
                                        // a second time.
                                        if (!keepAlive.started) {
                                            keepAlive.started = true;
                                            keepAlive.handler.postDelayed(keepAlive, delayMs);
                                        }
                                    }
                                    // The pending seek position is cleared before the playback
                                    // listener is told the start time in milliseconds.
                                    session.seekPositionUs = C.TIME_UNSET;
                                    session.playbackListener.onPlaybackStarted(MediaUtil.usToMs(range.startUs), trackInfos);
                                    return;
                                }
                                // Both the Session and Transport headers are required. The parsed
                                // session id and timeout are stored and the state moves to 1
                                // before setup continues.
                                case 10: {
                                    String sessionHeader = headers.get("Session");
                                    String transportHeader = headers.get("Transport");
                                    if (sessionHeader == null || transportHeader == null) {
                                        throw MalformedResponseException.create(
                                                "Missing mandatory session or transport header", null);
                                    }
                                    gx0 sessionInfo = RtspMessages.parseSession(sessionHeader);
                                    // State -1 is not allowed at this point.
                                    Checks.checkState(session.state != -1);
                                    session.state = 1;
                                    session.sessionId = sessionInfo.a;
                                    session.timeoutMs = sessionInfo.b;
                                    session.continueSetup();
                                    return;
                                }
                                default:
                                    throw new IllegalStateException();
                            }
                        } catch (MalformedResponseException e) {
                            error = e;
                        } catch (IllegalArgumentException e) {
                            error = e;
                        }
                        RtspSession.reportError(session, new androidx.datastore.preferences.protobuf.m_2(error));
                    }
                } else {
                    // Handles a request sent by the server. The start line must match the request
                    // pattern, and the method and URI are parsed, which checks that they are well
                    // formed, but their values are not kept.
                    Matcher matcher = RtspMessages.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String methodText = matcher.group(1);
                    methodText.getClass();
                    RtspMessages.parseMethod(methodText);
                    String uriText = matcher.group(2);
                    uriText.getClass();
                    Uri.parse(uriText);
                    // As for responses, the empty line must exist after at least one line, and the
                    // CSeq header is required and numeric.
                    int index = lines.indexOf("");
                    Checks.checkArgument(index > 0);
                    List headerLines = lines.subList(1, index);
                    DataHolder headerData = new DataHolder(18);
                    headerData.addLines(headerLines);
                    HeaderSet headers = new HeaderSet(headerData);
                    String lineBreak = RtspMessages.LINE_BREAK;
                    // The body is joined but not used; a request from the server is answered the
                    // same way whatever it contains.
                    new LineJoiner(lineBreak).join(lines.subList(index + 1, lines.size()));
                    String cSeqText = headers.get("CSeq");
                    cSeqText.getClass();
                    int cSeq = Integer.parseInt(cSeqText);
                    RtspSession owner = (RtspSession) exchange.value;
                    // The response data is built from the request's CSeq, the owner's client name
                    // and its current session id.
                    DataHolder responseData = new DataHolder(cSeq, owner.clientName, owner.sessionId);
                    // Requests from the server are answered with 405.
                    RtspExchange response = new RtspExchange(405, new HeaderSet(responseData), "");
                    HeaderSet responseHeaders = (HeaderSet) response.headers;
                    int code = response.number;
                    // Every response must carry a CSeq header, since the server matches replies to
                    // requests by that number.
                    Checks.checkArgument(responseHeaders.get("CSeq") != null);

                    // Builds the response text: a status line, one "name: value" line per header
                    // value, an empty line, and then the body.
                    FixedListBuilder builder = new FixedListBuilder(4);
                    String reasonPhrase;
                    // Maps the response code to its RTSP reason phrase. A code that is not listed
                    // throws IllegalArgumentException, so only these codes can be sent.
                    switch (code) {
                        case 461: {
                            reasonPhrase = "Unsupported Transport";
                            break;
                        }
                        case 456: {
                            reasonPhrase = "Header Field Not Valid";
                            break;
                        }
                        case 455: {
                            reasonPhrase = "Method Not Valid In This State";
                            break;
                        }
                        case 454: {
                            reasonPhrase = "Session Not Found";
                            break;
                        }
                        case 457: {
                            reasonPhrase = "Invalid Range";
                            break;
                        }
                        case 405: {
                            reasonPhrase = "Method Not Allowed";
                            break;
                        }
                        case 505: {
                            reasonPhrase = "RTSP Version Not Supported";
                            break;
                        }
                        case 404: {
                            reasonPhrase = "Not Found";
                            break;
                        }
                        case 401: {
                            reasonPhrase = "Unauthorized";
                            break;
                        }
                        case 400: {
                            reasonPhrase = "Bad Request";
                            break;
                        }
                        case 302: {
                            reasonPhrase = "Move Temporarily";
                            break;
                        }
                        case 301: {
                            reasonPhrase = "Move Permanently";
                            break;
                        }
                        case 200: {
                            reasonPhrase = "OK";
                            break;
                        }
                        case 500: {
                            reasonPhrase = "Internal Server Error";
                            break;
                        }
                        default: {
                            throw new IllegalArgumentException();
                        }
                    }
                    builder.add("RTSP/1.0 " + code + " " + reasonPhrase);
                    MultiValueMap headerValues = responseHeaders.values;
                    // Headers with several values produce one line per value, in the order the
                    // values are stored.
                    Iterator iterator = headerValues.keyIndex.keySet().fixedIterator();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        FixedList values = headerValues.get(name);
                        for (int i = 0; i < values.size(); ++i) {
                            Object[] args = {name, values.get(i)};
                            // Locale.US keeps the formatting independent of the device locale.
                            builder.add(String.format(Locale.US, "%s: %s", args));
                        }
                    }
                    // The empty line marks the end of the headers, even when the body is empty.
                    builder.add("");
                    builder.add((String) response.value);
                    ArrayFixedList message = builder.build();
                    // The lines are written to the owner's channel and are not kept after sending.
                    owner.channel.sendLines(message);
                    // The exchange's sequence number is raised to at least the server's CSeq plus
                    // 1, and never lowered. For example, with an incoming CSeq of 5 and a current
                    // number of 3, it becomes 6; with a current number of 9, it stays 9.
                    int current = exchange.number;
                    cSeq++;
                    exchange.number = Math.max(current, cSeq);
                }
                break;
            }
            // Writes the bytes to the writer's output stream. Any exception from the write is
            // caught here and not rethrown.
            case 22: {
                RtspWriter writer = (RtspWriter) this.target;
                byte[] bytes = (byte[]) this.payload;
                writer.getClass();
                try {
                    writer.output.write(bytes);
                } catch (Exception ignored) {
                }
                break;
            }
            // Passes the payload, uncast, to the consumer.
            case 23:
                ((ValueConsumer) this.target).accept(this.payload);
                break;
            // Hands the extracted seek table to the media period.
            case 24:
                ((MediaPeriodImpl) this.target).onSeekTable((SeekTable) this.payload);
                break;
            case 25:
                // Tears down the page loader's web view and delivers its result; see
                // destroyWebView.
                destroyWebView();
                break;
            case 26:
                ((FeedPresenter) this.target).show((FeedItem) this.payload);
                break;
            // Shows the feed item in the presenter.
            case 27: {
                Context context = (Context) this.target;
                Signal signal = (Signal) this.payload;
                // The shared AudioManager is stored in a static field before the signal is opened,
                // so code waiting on the signal finds the field already set.
                AudioServices.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                signal.open();
                break;
            }
            // Installs the real provider into a DeferredProvider. This is allowed only once: once
            // the delegate is no longer EMPTY_PROVIDER, a second call throws
            // IllegalStateException.
            case 28: {
                DeferredProvider deferred = (DeferredProvider) this.target;
                ValueProvider provider = (ValueProvider) this.payload;
                if (deferred.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The handler is taken and cleared, and the delegate set, in one locked step, so
                // other code synchronized on this provider sees both changes together.
                synchronized (deferred) {
                    handler = deferred.handler;
                    deferred.handler = null;
                    deferred.delegate = provider;
                }
                // The handler is called outside the lock, so it can take other locks or do long
                // work without blocking users of the deferred provider.
                handler.handle(provider);
                break;
            }
        }
    }
}
