/*
 * Routes a suspend call to one of several unrelated handlers, chosen by the integer kind given at
 * construction, with the captured object as the handler's fixed context and the call argument as
 * its input. Each branch casts both values to the types it expects, so a mismatched kind, captured
 * or value pair fails with a ClassCastException. Several branches react to load-state emissions
 * for fragments: they update state views, show content and start playback or navigation. Other
 * branches wrap blocking or coroutine work. Handlers with only side effects return Unit.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection
import coil.load
import com.google.android.gms.internal.ads.lw0
import com.google.android.gms.internal.ads.mw0
import com.google.android.gms.internal.ads.ow0
import com.google.android.gms.internal.ads.un1
import com.google.android.material.button.MaterialButton
import com.lorreza.R
import com.lorreza.drama.data.models.LoadState
import com.lorreza.drama.data.remote.responses.WatchResponse
import com.lorreza.manga.models.LoadState as MangaLoadState
import com.lorreza.manga.models.ReadData
import com.lorreza.manga.models.ReadType
import com.lorreza.manga.ui.browse.BrowseFragment
import com.lorreza.manga.ui.config.ConfigFragment
import com.lorreza.manga.ui.reader.ReaderFragment
import com.lorreza.network.responses.MangaConfig
import app.drama.ui.WatchFragment
import app.drama.ui.PlayerEventListener
import app.reader.tasks.PagesLoadedCoroutine
import app.ui.ClickHandler
import app.util.show
import app.util.toChapterItems
import app.util.toVolumeItems
import java.util.Collections
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible

class DispatchLambda(
    private val kind: Int,
    private val captured: Any?,
) {
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(value: Any?): Any? {
        return when (kind) {
            // Yields true only when the value is a StoreData whose version does not exceed the
            // captured one: captured version 5 accepts 5 or 4 and rejects 6, and any non-StoreData
            // value gives false.
            0 -> value is StoreData && value.version <= (captured as StoreData).version
            1 -> {
                val scope = value as CoroutineScope
                val lifecycleScope = captured as androidx.lifecycle.r_2
                val lifecycle: Lifecycle = lifecycleScope.lifecycle
                // Every lifecycle state except DESTROYED ranks at or above INITIALIZED, so only a
                // destroyed lifecycle cancels the scope instead of gaining the observer.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(lifecycleScope)
                } else {
                    scope.coroutineContext.cancel()
                }
                Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val block = captured as (SQLiteConnection) -> Any?
                block((value as RawConnectionAccessor).rawConnection)
            }
            3 -> {
                val builder: un1 = (value as ow0).s() as mw0
                Collections.unmodifiableMap((builder.E as ow0).B())
                val data = captured as lw0
                val queryId = data.D()
                builder.b()
                (builder.E as ow0).E().put(queryId, data)
                builder.d() as ow0
            }
            4 -> {
                val state = value as LoadState
                if (state is LoadState.Success<*>) {
                    val fragment = captured as WatchFragment
                    // The null check means a repeated Success emission does not build a second
                    // player while one exists.
                    if (fragment.player == null) {
                        // The watch state is read again from the view model instead of from the
                        // emitted state, and an unloaded state throws.
                        val success = fragment.viewModel.watchState.value as? LoadState.Success<*>
                            ?: throw IllegalStateException("Watch not loaded")
                        val book = (success.data as WatchResponse).book
                        val chapter = fragment.viewModel.getChapter(fragment.chapterId)
                        val videos = chapter.videos
                        if (videos.isNotEmpty()) {
                            // Clamps a stale index to the last video: index 7 with 3 videos
                            // becomes 2. The isNotEmpty check keeps lastIndex from being -1.
                            fragment.currentIndex = fragment.currentIndex.coerceAtMost(videos.lastIndex)
                            fragment.mainView.findViewById<AppCompatTextView>(R.id.tv_name).text = book.name
                            fragment.mainView.findViewById<MaterialButton>(R.id.btn_back).text =
                                fragment.getString(R.string.episode_format, chapter.name)
                            fragment.showVideos(videos)
                            fragment.binding.ivCover.load(chapter.cover)

                            val applicationContext = fragment.requireContext().applicationContext
                            // Decoder fallback and preferring extension renderers let playback try
                            // other decoders when the first choice cannot handle a stream.
                            val renderersFactory = DefaultRenderersFactory(applicationContext)
                                .setEnableDecoderFallback(true)
                                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                            fragment.player = ExoPlayer.Builder(applicationContext, renderersFactory)
                                .setAudioAttributes(
                                    AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(),
                                    true,
                                )
                                .setHandleAudioBecomingNoisy(true)
                                .build()
                            fragment.binding.playerView.player = fragment.player
                            // The listener is stored on the fragment as well as registered, so the
                            // same instance stays reachable after this handler returns.
                            val listener = PlayerEventListener(fragment)
                            fragment.playerListener = listener
                            fragment.player?.addListener(listener)
                            // The player must be built and attached to the view before this call
                            // starts playback from position 0 at the clamped index.
                            fragment.playVideo(videos[fragment.currentIndex], 0L, false)
                        }
                    }
                }
                Unit
            }
            // runInterruptible runs the blocking task and turns cancellation of the calling
            // coroutine into a thread interrupt.
            5 -> runInterruptible { (captured as InterruptibleTask).run() }
            6 -> {
                val state = value as MangaLoadState
                val fragment = captured as BrowseFragment
                fragment.stateView?.let {
                    it.showLoading(state is MangaLoadState.Loading)
                    it.showError(state is MangaLoadState.Error)
                }
                val isSuccess = state is MangaLoadState.Success<*>
                // Content is visible only on Success, so Loading and Error hide it while the state
                // view shows the matching indicator.
                fragment.binding.layoutContent.visibility = if (isSuccess) View.VISIBLE else View.GONE
                if (state is MangaLoadState.Success<*>) {
                    val data = state.data as ReadData
                    val chapters = data.chapters
                    val volumes = data.volumes
                    // The empty view appears only when both lists are empty. A book with volumes
                    // but no chapters still shows content.
                    fragment.stateView?.showEmpty(chapters.isEmpty() && volumes.isEmpty())
                    fragment.binding.tvChapters.visibility = if (chapters.isEmpty()) View.GONE else View.VISIBLE
                    fragment.binding.tvVolumes.visibility = if (volumes.isEmpty()) View.GONE else View.VISIBLE
                    // Only the list for the current read type is shown. Any other read type leaves
                    // the list unchanged.
                    when (fragment.readType) {
                        ReadType.CHAPTERS -> fragment.showItems(chapters.toChapterItems())
                        ReadType.VOLUMES -> fragment.showItems(volumes.toVolumeItems())
                        else -> {}
                    }
                }
                Unit
            }
            7 -> {
                val state = value as MangaLoadState
                val fragment = captured as ConfigFragment
                fragment.stateView?.let {
                    it.showLoading(state is MangaLoadState.Loading)
                    it.showError(state is MangaLoadState.Error)
                }
                if (state is MangaLoadState.Success<*>) {
                    val data = state.data as MangaConfig
                    // A newer version than this build is available
                    if (40009001 < data.updateConfig.version) {
                        // updateShown makes the update panel fill in and show only once, however
                        // many Success states arrive.
                        if (!fragment.updateShown) {
                            fragment.updateShown = true
                            val binding = fragment.binding
                            binding.tvUpdateTitle.text = data.updateConfig.title
                            binding.btnUpdate.setOnClickListener(ClickHandler(fragment, 3, data))
                            binding.btnLater.setOnClickListener(
                                com.google.android.material.datepicker.n_2(12, fragment)
                            )
                            binding.layoutUpdate.show()
                        }
                    } else if (!fragment.navigated) {
                        // The navigated flag is set before navigating, so a later Success emission
                        // does not navigate to the browse screen a second time.
                        fragment.navigated = true
                        fragment.requireView().findNavController()
                            .navigate(R.id.navigation_browse, null, navOptions(NavOptionsSetup(20)))
                    }
                }
                Unit
            }
            8 -> {
                val state = value as MangaLoadState
                val fragment = captured as ReaderFragment
                fragment.stateView?.let {
                    it.showLoading(state is MangaLoadState.Loading)
                    it.showError(state is MangaLoadState.Error)
                }
                if (state is MangaLoadState.Success<*>) {
                    // Launching in the fragment's lifecycleScope ties the page-loading work to the
                    // fragment's lifecycle.
                    fragment.lifecycleScope.launch(block = PagesLoadedCoroutine(fragment, state, null))
                }
                Unit
            }
            else -> {
                // Runs the block on the caller's dispatcher and blocks until it completes, ignoring interrupts
                val interceptor = (value as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val deferred = CompletableDeferred<Any?>()
                @Suppress("UNCHECKED_CAST")
                val block = captured as suspend CoroutineScope.() -> Any?
                GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
                    try {
                        deferred.complete(block())
                    } catch (e: Throwable) {
                        deferred.completeExceptionally(e)
                    }
                }
                // An InterruptedException retries the wait. If the deferred finished during the
                // interrupt, the loop ends and getCompleted returns the value or rethrows the
                // block's exception.
                while (!deferred.isCompleted) {
                    try {
                        return runBlocking(interceptor) { deferred.await() }
                    } catch (_: InterruptedException) {
                        continue
                    }
                }
                deferred.getCompleted()
            }
        }
    }
}
