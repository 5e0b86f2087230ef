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
   public final Object target;

   public LoaderCallback(ReaderFragment target) {
      this.target = target;
   }

   public final void onResult(String value) {
      ReaderFragment fragment = (ReaderFragment) this.target;
      String id = value;
      // Nothing happens unless the fragment is added.
      if (fragment.isAdded()) {
         // A non-null id starts loading the images; a null id marks the read as failed.
         if (id != null) {
            ImageCache cache = fragment.getLoadStateViewModel();
            String readId = fragment.getReadId();
            Map headers = MapsKt.toMutableMap(RequestHeaders.getDEFAULT());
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
            com.lorreza.manga.models.LoadState.Loading loading = com.lorreza.manga.models.LoadState.Loading.INSTANCE;
            stateFlow.setValue(loading);
            BuildersKt.launch(ViewModelKt.getViewModelScope(cache), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> FetchImagesJobKt.fetchImagesJob(id, headers, cache, readId, stateFlow, continuation));
         } else {
            ImageCache cache = fragment.getLoadStateViewModel();
            String readId = fragment.getReadId();
            Intrinsics.checkNotNullParameter(readId, "readID");
            MutableStateFlow stateFlow = (MutableStateFlow) cache.states.get(readId);
            // Error is set only when a state already exists for this read id; none is
            // created here.
            if (stateFlow != null) {
               com.lorreza.manga.models.LoadState.Error error = com.lorreza.manga.models.LoadState.Error.INSTANCE;
               stateFlow.setValue(error);
            }
         }
      }
   }
}
