/*
 * Handles every click on the player screen. Each button gets its own listener instance, and its
 * actionId picks the behaviour in a single when. Every branch reaches into the PlayerActivity for
 * its views, player, view model and button lists, so the activity must set those up before a click
 * arrives. Some branches finish or relaunch the activity or start intents, and some seek or change
 * Media3 track selection parameters. The subtitle and quality branches check one button in their
 * list and then close the settings tab.
 */
package app.player

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.AspectRatioFrameLayout
import app.util.hide
import app.util.show
import com.lorreza.models.Quality
import com.lorreza.ui.activities.PlayerActivity
import com.lorreza.ui.components.QualityButton
import com.lorreza.ui.components.SubtitleButton
import kotlinx.coroutines.runBlocking

class PlayerClickListener(
    val actionId: Int,
    val activity: PlayerActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            // back button
            0 -> {
                activity.finish()
            }

            // lock the screen
            1 -> {
                activity.isControlsLocked = true
                activity.playerControls.hide()
                activity.unlockScreenButton.show()
                // hide the player controller
                activity.playerView.hideController()

            }

            // unlock the screen
            2 -> {
                activity.showPlayerControls()
            }

            // Actions 3 and 5 both open the settings tab, and action 4 closes it.
            3 -> {
                activity.showSettingsTab()
            }

            4 -> {
                activity.hideSettingsTab()
            }

            5 -> {
                activity.showSettingsTab()
            }

            // open the update url
            6 -> activity.config.updateConfig.url.let {
                // The update config URL is parsed as it is, and FLAG_ACTIVITY_NEW_TASK starts the
                // viewer in its own task.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }

            // Actions 0, 7 and 12 only finish the activity.
            7 -> {
                activity.finish()
            }

            // skip the intro
            8 -> activity.skipIntro?.let { skip ->
                val end = skip.end()
                // Nothing happens when skipIntro is null. When the player is null the controller
                // is still hidden, but no seek is made.
                activity.playerView.hideController()
                // seek to the end of the skipped part and keep playing
                activity.player?.apply {
                    seekTo(end)
                    playWhenReady = true
                }
            }

            // open the system caption settings
            9 -> {
                val intent = Intent(Settings.ACTION_CAPTIONING_SETTINGS)
                activity.startActivity(intent)
            }

            // cycle through the resize modes
            10 -> {
                // Steps one place along the cycle FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM. ZOOM
                // and any unknown value fall into else and go back to FIT, so five taps starting
                // from FIT end on FIT.
                val nextResizeMode = when (activity.playerView.resizeMode) {
                    AspectRatioFrameLayout.RESIZE_MODE_FIT -> {
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    }

                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> {
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                    }

                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT -> {
                        AspectRatioFrameLayout.RESIZE_MODE_FILL
                    }

                    AspectRatioFrameLayout.RESIZE_MODE_FILL -> {
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    }

                    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
                // The view changes first, so the new mode shows before it is stored.
                activity.playerView.resizeMode = nextResizeMode
                // Read into locals so the block given to runBlocking uses these values whenever it
                // runs, rather than reading the activity again.
                val resizeMode = nextResizeMode.toInt()
                val playerController = activity.mainViewModel
                // runBlocking holds the thread that handles the click until setResizeMode returns,
                // so the mode is stored before onClick finishes.
                runBlocking {
                    playerController.setResizeMode(resizeMode)
                }
            }

            // retry playback
            11 -> {
                // Restarts with the activity's own intent object, so the new instance gets the
                // same data and extras.
                activity.finish()
                activity.startActivity(activity.intent)
            }

            12 -> {
                activity.finish()
            }

            // skip the outro
            13 -> activity.skipOutro?.let { skip ->
                val end = skip.end()
                // Works the same way as the intro skip but uses the end of skipOutro.
                activity.playerView.hideController()
                // seek to the end of the skipped part and keep playing
                activity.player?.apply {
                    seekTo(end)
                    playWhenReady = true
                }
            }

            // select a subtitle
            14 -> {
                // This cast needs the listener to be attached to a SubtitleButton. Any other view,
                // or a null view, throws here.
                val subtitleButton = view as SubtitleButton

                // Checks only the clicked button and unchecks the rest, so the list acts like a
                // radio group.
                activity.subtitleButtons.forEach { button ->
                    if (view == button) {
                        button.isChecked = true
                    } else {
                        button.isChecked = false
                    }
                }

                val subtitle = subtitleButton.getSubtitle()

                // Choosing off only hides the subtitle view. The track selection parameters keep
                // the last preferred language.
                activity.subtitleView.visibility = if (subtitle.isOff()) View.GONE else View.VISIBLE

                activity.player?.let { player ->
                    if (!subtitle.isOff()) {

                        val parametersBuilder = player.trackSelectionParameters.buildUpon()
                        // Prefers text tracks in the subtitle's language.
                        // setSelectUndeterminedTextLanguage also lets a track with no language tag
                        // be picked when none matches.
                        parametersBuilder.setPreferredTextLanguage(subtitle.language)
                        parametersBuilder.setSelectUndeterminedTextLanguage(true)
                        player.trackSelectionParameters = parametersBuilder.build()
                    }
                }
                activity.hideSettingsTab()
            }

            // select a quality
            else -> {
                // Any actionId not handled above lands here and must come from a QualityButton, or
                // the cast throws.
                val qualityButton = view as QualityButton

                activity.qualityButtons.forEach { button ->
                    if (view == button) {
                        button.isChecked = true
                    } else {
                        button.isChecked = false
                    }
                }

                val selectedQualityIndex = qualityButton.getQuality().index

                activity.player?.let { player ->
                    if (activity.videoTrackGroup != null) {
                        if (selectedQualityIndex == -1) {
                            // we should reset to auto quality
                            val parametersBuilder = player.trackSelectionParameters.buildUpon()
                            // Auto is an override on the video group that lists every real quality
                            // index, so the player can adapt among them. For qualities with
                            // indices -1, 0, 1 and 2, the override holds 0, 1 and 2.
                            parametersBuilder.setOverrideForType(
                                TrackSelectionOverride(
                                    activity.videoTrackGroup!!.mediaTrackGroup,
                                    activity.qualities.filter {
                                        it.index != -1
                                    }.map(Quality::index).toList()
                                )
                            )
                            player.trackSelectionParameters = parametersBuilder.build()
                        } else {
                            val parametersBuilder = player.trackSelectionParameters.buildUpon()
                            // A fixed quality pins the video group to the single track at that
                            // index. setOverrideForType replaces any earlier video override,
                            // including the auto one.
                            parametersBuilder.setOverrideForType(
                                TrackSelectionOverride(
                                    activity.videoTrackGroup!!.mediaTrackGroup,
                                    listOf(selectedQualityIndex)
                                )
                            )
                            player.trackSelectionParameters = parametersBuilder.build()
                        }
                    }
                }

                // Closes the tab on every path, even when the player or track group is null.
                activity.hideSettingsTab()
            }
        }
    }
}
