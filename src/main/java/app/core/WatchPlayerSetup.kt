/*
 * Handles each load state that the watch page's flow emits. On the first Success with videos, it
 * fills the header views from the loaded book and chapter and clamps the selected video index. It
 * then builds an ExoPlayer, attaches it to the player view with an event listener, and starts the
 * selected video from position zero. The fragment's player field is both the output and the guard:
 * once it is set, later emissions do nothing. Non-Success states are ignored, and every call
 * returns Unit.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import app.drama.ui.PlayerEventListener
import app.drama.ui.WatchFragment
import coil.load
import com.google.android.material.button.MaterialButton
import com.lorreza.R
import com.lorreza.drama.data.models.LoadState
import com.lorreza.drama.data.remote.responses.WatchResponse

/**
 * The WatchFragment case of DispatchLambda (kind 4): on the book's Success, shows the chapter on
 * its page and builds its player once.
 */
class WatchPlayerSetup(
    private val fragment: WatchFragment,
) {
    suspend operator fun invoke(value: Any?): Any? {
        // A value that is not a LoadState throws ClassCastException here.
        val state = value as LoadState<*>
        if (state is LoadState.Success<*>) {
            // The player is built only once, so later Success emissions skip setup.
            if (fragment.player == null) {
                // This state being Success does not guarantee loadState is. In that case
                // this throws.
                val success = fragment.viewModelDelegate.value.loadState.value as? LoadState.Success<*>
                    ?: throw IllegalStateException("Watch not loaded")
                // The data is cast to WatchResponse; any other payload type throws.
                val book = (success.data as WatchResponse).book
                val chapter = fragment.viewModelDelegate.value.getChapter(fragment.chapterId)
                val videos = chapter.videos
                // With no videos, nothing is set up and player stays null, so a later
                // Success tries again.
                if (videos.isNotEmpty()) {
                    // For example, index 7 with 5 videos becomes 4.
                    fragment.selectedVideoIndex = fragment.selectedVideoIndex.coerceAtMost(videos.lastIndex)
                    // The !! makes a missing view throw NullPointerException instead of silently
                    // skipping the label.
                    fragment.mainView.findViewById<AppCompatTextView>(R.id.tv_name)!!.text = book.name
                    fragment.mainView.findViewById<MaterialButton>(R.id.btn_back)!!.text =
                        fragment.getString(R.string.episode_format, chapter.name)
                    fragment.updateQualityButton(videos)
                    fragment.binding.ivArtwork.load(chapter.cover)

                    // The application context keeps the player from holding the fragment's
                    // activity.
                    val applicationContext = fragment.requireContext().applicationContext
                    // If a decoder fails to initialise, a lower-priority one is tried.
                    // Extension renderers are preferred over platform ones.
                    val renderersFactory = DefaultRenderersFactory(applicationContext)
                        .setEnableDecoderFallback(true)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                    // Passing true lets the player handle audio focus. Noisy handling
                    // pauses playback when headphones are unplugged.
                    fragment.player = ExoPlayer.Builder(applicationContext, renderersFactory)
                        .setAudioAttributes(
                            AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(),
                            true,
                        )
                        .setHandleAudioBecomingNoisy(true)
                        .build()
                    // The player view gets the player before playback starts below.
                    fragment.binding.playerView.player = fragment.player
                    // The listener is added before playVideo so the first playback events
                    // reach it.
                    val listener = PlayerEventListener(fragment)
                    // Stored on the fragment as well as registered with the player.
                    fragment.playerListener = listener
                    fragment.player?.addListener(listener)
                    // Starts at position 0 with false. QualityPickListener passes the current
                    // position and true instead.
                    fragment.playVideo(videos[fragment.selectedVideoIndex], 0L, false)
                }
            }
        }
        return Unit
    }
}
