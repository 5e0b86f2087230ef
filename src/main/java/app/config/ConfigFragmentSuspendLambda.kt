package app.config

import androidx.lifecycle.p_2
import androidx.lifecycle.u0_2

import app.core.DispatchLambda
import app.coroutines.context.Continuation
import app.reader2.ReaderState

import com.lorreza.manga.models.LoadState
import com.lorreza.manga.ui.config.ConfigFragment

import flows.Flows
import flows.ReadOnlyState

import fragments.ViewLifecycleHolder

import functions.TwoArgFunction

import intrinsics.CoroutineMarker

import results.Results

import suspension.SuspendBlock

import tasks.TaskScope

/**
 * Variant 0 collects the reader's load state. Variant 1 first reloads if needed, then runs variant
 * 0 through the view lifecycle holder at CREATED.
 */
class ConfigFragmentSuspendLambda(
   val fragment: ConfigFragment,
   completion: Continuation<*>?,
   val variant: Int
) : SuspendBlock(2, completion), TwoArgFunction {
   var label = 0

   override fun invoke(o: Any?, o1: Any?): Any? {
      return (create(
         o as TaskScope,
         o1 as Continuation<*>
      ) as ConfigFragmentSuspendLambda).invokeSuspend(Unit)
   }

   /**
    * Each call builds a new instance that keeps fragment and variant, starts at label 0 and uses
    * the given completion.
    */
   override fun create(o: Any?, completion: Continuation<*>): Continuation<*> {
      return when (this.variant) {
         0 -> ConfigFragmentSuspendLambda(this.fragment, completion, 0)
         else -> ConfigFragmentSuspendLambda(this.fragment, completion, 1)
      }
   }

   override fun invokeSuspend(o: Any?): Any? {
      when (variant) {
         0 -> {
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            // label 1: resumed after the flow collection suspended
            if (label != 0) {
               if (label != 1) {
                  throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
               }
               Results.throwOnFailure(o)
            } else {
               Results.throwOnFailure(o)
               val loadState: ReadOnlyState = (this.fragment.viewModel.value as ReaderState).loadState
               // label is set before the call, so a resumption after suspension enters the label 1
               // branch.
               label = 1
               // Every collected value is handed to a DispatchLambda of variant 7.
               if (Flows.collectEach(loadState, DispatchLambda(this.fragment, null, 7), this) == suspended) {
                  return suspended
               }
            }
            return Unit
         }

         else -> {
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            // label 1: resumed after the lifecycle-bound block suspended
            if (label != 0) {
               if (label != 1) {
                  throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
               }
               Results.throwOnFailure(o)
            } else {
               Results.throwOnFailure(o)
               // A reload is skipped when the state is already Success, so data that has loaded is
               // not fetched again.
               if ((fragment.viewModel.value as ReaderState).loadState.source.value !is LoadState.Success
                  ) {
                  (fragment.viewModel.value as ReaderState).reload()
               }

               val owner: ViewLifecycleHolder = this.fragment.getViewLifecycleHolder()
               val state: p_2 = p_2.CREATED
               // The block has no completion of its own; u0_2.h receives this instance as the
               // continuation.
               val block: ConfigFragmentSuspendLambda = ConfigFragmentSuspendLambda(
                  this.fragment,  null, 0
               )
               label = 1
               if (u0_2.h(owner, state, block, this) == suspended) {
                  return suspended
               }
            }
            return Unit
         }
      }
   }
}
