package app.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.core.ConfigStateCollector

import com.lorreza.manga.models.LoadState
import com.lorreza.manga.ui.config.ConfigFragment

import kotlinx.coroutines.CoroutineScope

import kotlin.coroutines.Continuation

/**
 * Variant 0 collects the reader's load state. Variant 1 first reloads if needed, then runs variant
 * 0 through the view lifecycle at CREATED.
 */
class ConfigFragmentSuspendLambda(
   val fragment: ConfigFragment,
   @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
   val variant: Int
) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
      when (variant) {
         0 -> {
            val loadState = this.fragment.viewModel.value.loadState
            // Every collected value is handed to the config state collector.
            loadState.collect(ConfigStateCollector(this.fragment))
         }

         else -> {
            // A reload is skipped when the state is already Success, so data that has loaded is
            // not fetched again.
            if (fragment.viewModel.value.loadState.value !is LoadState.Success) {
               fragment.viewModel.value.reload()
            }
            val block: ConfigFragmentSuspendLambda = ConfigFragmentSuspendLambda(
               this.fragment,  null, 0
            )
            this.fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { block(this) }
         }
      }
   }
}
