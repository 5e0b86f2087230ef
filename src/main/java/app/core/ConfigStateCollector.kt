/*
 * Drives the config screen from each config load state. The panel tracks loading and error. A
 * success either shows the update prompt or moves on to Browse, each at most once. Both flags live
 * on the fragment, so they hold across emissions for as long as the fragment does.
 */
package app.core

import androidx.navigation.findNavController
import androidx.navigation.navOptions
import app.ui.ClickHandler
import app.util.show
import com.lorreza.R
import com.lorreza.manga.models.LoadState as MangaLoadState
import com.lorreza.manga.ui.config.ConfigFragment
import com.lorreza.network.responses.MangaConfig
import kotlinx.coroutines.flow.FlowCollector

/** The ConfigFragment case of DispatchLambda (7): shows the config's load state, then the update prompt or Browse. */
class ConfigStateCollector(private val fragment: ConfigFragment) : FlowCollector<MangaLoadState<*>> {
    override suspend fun emit(value: MangaLoadState<*>) {
        val state = value
        fragment.emptyState?.let {
            it.showLoading(state is MangaLoadState.Loading)
            it.showError(state is MangaLoadState.Error)
        }
        if (state is MangaLoadState.Success<*>) {
            // Loading and error leave the prompt and navigation as they are; data that is not a
            // MangaConfig throws.
            val data = state.data as MangaConfig
            // A newer version than this build is available
            if (40009001 < data.updateConfig.version) {
                // This flag keeps repeated Success emissions from setting up the prompt
                // again.
                if (!fragment.isUpdateShown) {
                    fragment.isUpdateShown = true
                    // The binding must exist here; !! throws if the view is gone.
                    val binding = fragment.binding!!
                    binding.updateTitle.text = data.updateConfig.title
                    binding.updateButton.setOnClickListener(ClickHandler(fragment, 3, data))
                    // Exit finishes the whole activity, not just this screen.
                    binding.exitUpdateButton.setOnClickListener { fragment.requireActivity().finish() }
                    binding.updateView.show()
                }
            } else if (!fragment.isUpdating) {
                // This flag ensures navigation happens at most once.
                fragment.isUpdating = true
                // NavOptionsSetup(20) pops the config destination inclusively, so Back from Browse
                // does not return here, and it fades both ways.
                fragment.requireView().findNavController()
                    .navigate(R.id.navigation_browse, null, navOptions(NavOptionsSetup(20)))
            }
        }
    }
}
