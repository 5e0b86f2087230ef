/*
 * Wraps one payload object behind an integer tag, so a single class serves as an image request
 * handle, list bounds callback, HTTP response callback, network response listener, consent-status
 * map and table-version counter. Each constructor picks the tag and builds or stores the payload,
 * and each method casts the payload to the one type it works on, so callers must only call methods
 * that match how the instance was built. Consent maps (tag 9) round-trip through toString and
 * parseConsentString as a '1' followed by one status code per consent type. HTTP outcomes are
 * routed by tag either to a future or to a suspended continuation.
 */
package app.util

import android.content.ClipDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ImageView

import com.google.android.gms.internal.ads.hc_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.h1_2
import com.google.android.gms.internal.measurement.i1_2

import content.ContentInfoApi25
import contentcompat.ContentInfoBase

import events.OnEventListener

import flowcore.ValueCollector

import flows.Flows
import flows.LoadStateSetter

import http.CallFuture
import http.HttpResult
import http.RemoteCall
import http.ResponseCallback

import imageviews.ImageLoaderRegistry

import imaging.RequestHandle

import java.util.EnumMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import measurement.ConsentStatus
import measurement.ConsentType
import measurement.NetworkResponseListener
import measurement.NetworkTask

import pool.IdlePool

import results.Results

import scheduler.Scheduler

import tasks.PendingContinuation

import v4.BoundsCallback
import v4.ListLayout
import v4.ListLayoutParams

open class TaggedWrapper : RequestHandle, BoundsCallback, ResponseCallback, NetworkResponseListener {
    /**
     * Chooses the branch in the byte-taking constructor, in toString, deliverResult and
     * deliverError; other tag values are only stored.
     */
    val tag: Int
    /**
     * Its runtime type is fixed by the constructor used, and a method called on the wrong kind of
     * payload fails at its cast.
     */
    var payload: Any? = null

    /**
     * Leaves the payload null, so only methods that never read it are usable; marker is ignored.
     */
    constructor(marker: Char, kind: Int) {
        tag = kind
    }

    constructor(kind: Int, payloadValue: Any?) {
        tag = kind
        payload = payloadValue
    }

    /**
     * The string argument is ignored; notifyError later forwards to this task.
     */
    constructor(task: NetworkTask, s: String?) {
        this.tag = 11
        this.payload = task
    }

    /**
     * Copies the entries into a fresh map, so later changes to the caller's map do not reach this
     * wrapper, and changes here do not reach the caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentStatus>) {
        this.tag = 9
        val copy = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
        this.payload = copy
        copy.putAll(map)
    }

    /**
     * The payload is an IdlePool on the shared scheduler, built from the count, period and unit as
     * given.
     */
    constructor(count: Int, period: Long, unit: TimeUnit) {
        this.tag = 14
        val limiter = IdlePool(Scheduler.shared, count, period, unit)
        this.payload = limiter
    }

    /**
     * Tag 9 gets an empty consent map, which toString reports as UNSET for every type. Any other
     * tag gets a node provider that receives this wrapper, the API 26 one on SDK 26 and up. The
     * padding argument is unused.
     */
    constructor(kind: Int, padding: Byte) {
        this.tag = kind
        when (this.tag) {
            9 -> {
                this.payload = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            }

            else -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    this.payload = NodeProviderApi26(this)
                } else {
                    this.payload = NodeProviderLegacy(this)
                }
            }

        }
    }
    /**
     * SDK 25 and up use ContentInfoApi25; older releases use ContentInfoBase with the extra
     * argument 6.
     */
    constructor(uri: Uri, description: ClipDescription, fallbackUri: Uri?) {
        this.tag = 2

        if (Build.VERSION.SDK_INT >= 25) {
            this.payload = ContentInfoApi25(uri, description, fallbackUri)
        } else {
            this.payload = ContentInfoBase(uri, description, fallbackUri, 6)
        }
    }

    /**
     * The state starts as an all-zero counter array with one slot for each table id from 0 to size
     * - 1, and incrementTableVersions replaces it as a whole.
     */
    constructor(size: Int) {
        this.tag = 7
        this.payload = Flows.stateOf(IntArray(size))
    }

    override fun getChildAt(index: Int): View? {
        return (payload as ListLayout).childAt(index)
    }

    /**
     * Adds the decoration inset and the right margin to view.right; for right 100, inset 4 and
     * margin 8 the edge is 112.
     */
    override fun getRightEdge(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        return ((view.layoutParams as ListLayoutParams).decorInsets.right + view.right + layoutParams.rightMargin)
    }

    /**
     * Collects the LoadStateSetter payload into the collector and suspends for as long as that
     * collect does.
     */
    suspend fun emitWithContinuation(collector: ValueCollector) {
        val shared = payload as LoadStateSetter
        return shared.collect(collector)
    }

    /**
     * The payload must be the ImageView this handle was issued for. The currency test runs under
     * the tracker's lock, but dispose is called after the lock is released, on a tracker that is
     * looked up again.
     */
    override fun cancelIfStale() {
        val instance = ImageLoaderRegistry.trackerFor(payload as ImageView)
        // A handle that is no longer the current one must not dispose the newer request
        val instanc = synchronized(instance) {
            this !== instance.currentHandle
        }
        if (instanc) return
        ImageLoaderRegistry.trackerFor(payload as ImageView).dispose()
    }

    /**
     * Ignores key and map and always reports to the task with the first flag true, passing the
     * code, throwable and bytes through.
     */
    override fun notifyError(key: String?, code: Int, e: Throwable?, bs: ByteArray?, map: Map<*, *>?) {
        (payload as NetworkTask).onResponse(true, code, e, bs)
    }

    /**
     * Always returns null, as getStep below does.
     */
    fun getSubStep(index: Int): NodeInfo? {
        return null
    }

    fun getStep(index: Int): NodeInfo? {
        return null
    }

    /**
     * Raises the counter of each id in tableIds by one and leaves the others unchanged; ids
     * outside 0 until size are ignored. An empty set returns at once, without reading or writing
     * the state.
     */
    fun incrementTableVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }
        val shared = payload as LoadStateSetter
        var prev: Any
        var next: IntArray
        // Retry until no concurrent update slipped in between read and write
        do {
            prev = shared.getValue()
            val current = prev as IntArray
            // A new array is built on every attempt instead of editing in place, so readers of the
            // old array never see a half-applied update; for [0, 2, 5] and ids {1, 7} the result
            // is [0, 3, 5].
            next = IntArray(current.size)
            for (id in current.indices) {
                next[id] = if (tableIds.contains(id)) current[id] + 1 else current[id]
            }
        } while (!shared.compareAndSet(prev, next))
    }

    /**
     * Always returns false, whatever the command.
     */
    fun handleCommand(commandId: Int, flags: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Registers the listener with the h1_2 payload at most once; equality is tested with equals
     * against the first element of each stored pair. A duplicate logs a warning and returns before
     * anything else happens.
     */
    fun addEventListener(listener: OnEventListener) {
        val manager = payload as h1_2
        // The scan and the add share one lock on e, so two concurrent calls with the same listener
        // cannot both add it.
        val wrapper = synchronized(manager.e) {
            var i = 0
            while (i < manager.e.size) {
                if (listener.equals((manager.e[i] as Pair<*, *>).first)) {
                    Log.w(manager.a, "OnEventListener already registered.")
                    return
                }
                i++
            }
            // The g1_2 wrapper is created and stored with the listener inside the lock, then used
            // for registration outside it.
            val created = g1_2(listener)
            manager.e.add(Pair(listener, created))
            created
        }
        // When h is set, registration is tried on the calling thread and returns on success; each
        // caught exception only logs and falls through.
        if (manager.h != null) {
            try {
                manager.h.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: RemoteException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: BadParcelableException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalStateException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NetworkOnMainThreadException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NullPointerException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: SecurityException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: UnsupportedOperationException) {
                Log.w(
                    manager.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }
        }
        // This line runs when h is null or when direct registration threw one of the caught
        // exceptions; the wrapper is then handed to b.
        manager.b(i1_2(manager, wrapper, 4))
    }

    /**
     * Subtracts the decoration inset and the left margin from view.left; for left 20, inset 4 and
     * margin 8 the edge is 8.
     */
    override fun getLeftEdge(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        return (view.left - (view.layoutParams as ListLayoutParams).decorInsets.left - layoutParams.leftMargin)
    }

    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION and every other
     * code to UNSET, so code 15 stores UNSET. The result replaces any earlier status for that
     * consent.
     */
    fun setStatusFromCode(consent: ConsentType, code: Int) {
        val nativeStatus = if (code == -30) {
            ConsentStatus.TCF
        } else if (code != -20) {
            if (code != -10) {
                if (code != 0) {
                    if (code != 30) {
                        ConsentStatus.UNSET
                    } else {
                        ConsentStatus.INITIALIZATION
                    }
                } else {
                    ConsentStatus.API
                }
            } else {
                ConsentStatus.MANIFEST
            }
        } else {
            ConsentStatus.API
        }
        (this.payload as EnumMap<ConsentType, ConsentStatus>)[consent] = nativeStatus
    }

    /**
     * Writes the given status directly; like setStatusFromCode, it needs the tag-9 consent-map
     * payload.
     */
    fun setState(consent: ConsentType, status: ConsentStatus) {
        (this.payload as EnumMap<ConsentType, ConsentStatus>)[consent] = status
    }

    override fun getItemCount(): Int {
        return (payload as ListLayout).startPadding()
    }

    /**
     * For tag 9 the text is '1' followed by one code per consent type in declaration order, using
     * UNSET's code where a type has no entry, so its length is one more than the number of types.
     * parseConsentString reads this form back, and other tags use the default Object text.
     */
    override fun toString(): String {
        return when (tag) {
            9 -> {
                val builder = java.lang.StringBuilder("1")
                for (consent in ConsentType.values()) {
                    builder.append(((payload as EnumMap<ConsentType, ConsentStatus>)[consent] ?: ConsentStatus.UNSET).code)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Tag 5 completes a CallFuture, and any other tag resumes a PendingContinuation. A successful
     * raw response yields the body; otherwise an hc_2 built from the result becomes the failure.
     */
    override fun deliverResult(d: RemoteCall?, result: HttpResult) {
        when (tag) {
            5 -> {
                val future: CompletableFuture<Any> = payload as CallFuture
                if (result.raw.succeeded()) future.complete(result.body)
                else future.completeExceptionally(hc_2(result))
            }

            else -> {
                val continuation = payload as PendingContinuation
                if (result.raw.succeeded()) continuation.resumeWith(result.body)
                else continuation.resumeWith(Results.failureOf(hc_2(result)))
            }
        }
    }

    /**
     * Forwards the throwable unchanged, as an exceptional completion for tag 5 or as a failure
     * result for every other tag.
     */
    override fun deliverError(d: RemoteCall?, e: Throwable) {
        when (tag) {
            5 -> {
                (payload as CallFuture).completeExceptionally(e)
            }

            else -> {
                (payload as PendingContinuation).resumeWith(Results.failureOf(e))
            }
        }
    }

    /**
     * Gives the width left after the end padding; width 1080 with end padding 24 gives 1056.
     */
    override fun getAvailableCount(): Int {
        val source = (payload as ListLayout)
        return source.width - source.endPadding()
    }

    companion object {
        @JvmStatic
        fun parseConsentString(consentString: String): TaggedWrapper {
            val map = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            var index = 0
            // Leading '1' marks the format; one status character follows per consent type
            if (consentString.length > ConsentType.values().size && consentString[0] == '1') {
                for (consent in ConsentType.values()) {
                    // Character i + 1 belongs to the i-th consent type, and characters after the
                    // last type are ignored.
                    val code = consentString[index + 1]
                    index++

                    var status = ConsentStatus.UNSET
                    // A character that matches no status code becomes UNSET instead of failing the
                    // parse.
                    val match = ConsentStatus.values().firstOrNull { candidate -> candidate.code == code }
                    if (match != null) status = match
                    map[consent] = status
                }
                return TaggedWrapper(map)
            }
            return TaggedWrapper(9, 0.toByte())
        }
    }

}
