/*
 * Takes the page loader's result for the reader fragment and drives the load state kept in the
 * ImageCache view model, one flow per read id. With a URL, it makes sure a state flow exists, sets
 * it to Loading, and launches fetchImagesJob in the view model scope with its own copy of the
 * default request headers. With null, it moves an existing state to Error. Nothing happens once
 * the fragment is no longer added.
 */
package callbacks;

import androidx.lifecycle.ViewModelKt;

import com.lorreza.manga.ui.reader.ReaderFragment;

import app.reader2.FetchImagesJobKt;
import app.reader2.ImageCache;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.RequestHeaders;

/**
 * The page-loader case of DispatchAction (8): the reader's answer to the page loader. A URL starts
 * the image-list fetch; none marks the read as failed.
 */
public final class LoaderCallback {
   public final ReaderFragment fragment;

   public LoaderCallback(ReaderFragment fragment) {
      this.fragment = fragment;
   }

   /** The image-list URL that the page loader found, or null when none came in time. */
   public final void onResult(String url) {
      // Nothing happens unless the fragment is added.
      if (fragment.isAdded()) {
         // A URL starts loading the images; null marks the read as failed.
         if (url != null) {
            ImageCache cache = fragment.getLoadStateViewModel();
            String readId = fragment.getReadId();
            // toMutableMap builds a new map, so the job gets its own header map rather than the
            // shared defaults.
            Map headers = MapsKt.toMutableMap(RequestHeaders.getDEFAULT());
            // Throws if the fragment has no read id, before any state is read or created.
            Intrinsics.checkNotNullParameter(readId, "readID");
            LinkedHashMap states = cache.states;
            Object state = states.get(readId);
            // The first request for a read id creates its state, starting as Idle.
            if (state == null) {
               state = StateFlowKt.MutableStateFlow(com.lorreza.manga.models.LoadState.Idle.INSTANCE);
               states.put(readId, state);
            }
            MutableStateFlow stateFlow = (MutableStateFlow) state;
            // The state becomes Loading before the job is launched, so Loading is set before
            // any later update.
            stateFlow.setValue(com.lorreza.manga.models.LoadState.Loading.INSTANCE);
            // The job runs in the view model's scope, so it is tied to the view model, not to the
            // fragment's view. It gets the very flow that was just set to Loading, so its updates
            // land on the state the reader watches for this read id.
            BuildersKt.launch(ViewModelKt.getViewModelScope(cache), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> FetchImagesJobKt.fetchImagesJob(url, headers, cache, readId, stateFlow, continuation));
         } else {
            ImageCache cache = fragment.getLoadStateViewModel();
            String readId = fragment.getReadId();
            Intrinsics.checkNotNullParameter(readId, "readID");
            // The cast assumes every value in states is a MutableStateFlow, as the branch above
            // stores.
            MutableStateFlow stateFlow = (MutableStateFlow) cache.states.get(readId);
            // Error is set only when a state already exists for this read id; none is
            // created here.
            if (stateFlow != null) {
               stateFlow.setValue(com.lorreza.manga.models.LoadState.Error.INSTANCE);
            }
         }
      }
   }
}
