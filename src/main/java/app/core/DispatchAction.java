/*
 * Implements a one-argument callback whose behaviour depends on kind, with target holding the
 * object the chosen branch acts on. The branches handle data-store completion, choosing an episode
 * in a bottom sheet, opening the reader for a chapter or a volume, and starting or failing an
 * image fetch. Several branches just forward value to a method of target. The second constructor
 * fixes kind to 12, which lands in the default branch, and keeps only the mutex. Kinds 2, 4, 5, 6
 * and 11 return a computed value; the rest return qf.m_2.a.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import chapters.ChaptersFragment;

import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.remote.responses.WatchResponse;
import com.lorreza.drama.ui.DramaActivity;
import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.models.Volume;
import com.lorreza.manga.ui.reader.ReaderFragment;

import drama.DramaViewModel;

import app.episodes.EpisodesBottomSheet;

import app.reader2.FetchImagesJob;
import app.reader2.ImageCache;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import navigation.ReaderNavigator;

import network.RequestHeaders;

import viewbinding.DramaBinding;

import volumes.VolumesFragment;

public final class DispatchAction implements eg.l {
   public final int kind;
   public final Object target;

   public DispatchAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public DispatchAction(xg.c_2 mutex, xg.b_2 owner) {
      this.kind = 12;
      this.target = mutex;
   }

   @Override
   public final Object a(Object value) {
      switch (this.kind) {
         case 0: {
            DataStoreCore store = (DataStoreCore) this.target;
            Throwable cause = (Throwable) value;
            // A null cause leaves the state alone. A non-null cause replaces it with a FinalState,
            // and ActionDispatcher branch 0 then stops reloading.
            if (cause != null) {
               store.state.H(new FinalState(cause));
            }
            // Close the connection only if it was ever created.
            if (store.connection.E != qf.l.a) {
               ((SuspendOwner) store.connection.getValue()).close();
            }
            return qf.m_2.a;
         }
         case 1: {
            EpisodesBottomSheet sheet = (EpisodesBottomSheet) this.target;
            Chapter chapter = (Chapter) value;
            fg.i_2.e(chapter, "chapter");
            j.g_2 activity = sheet.g();
            // A host that is not a DramaActivity skips the page change, but the sheet is still
            // dismissed below.
            DramaActivity dramaActivity = (activity instanceof DramaActivity ? (DramaActivity) activity : null);
            if (dramaActivity != null) {
               LoadState state = (LoadState) ((DramaViewModel) dramaActivity.viewModel.getValue()).watchState.getValue();
               if (state instanceof LoadState.Success) {
                  List chapterList = ((WatchResponse) ((LoadState.Success) state).getData()).getChapters();
                  String chapterId = chapter.getId();
                  // Finds where the chosen chapter's id sits in the loaded list, or -1 if it is
                  // absent. For example, a match on the third entry gives 2, which is passed to
                  // the pager's b with false.
                  Iterator iterator = chapterList.iterator();
                  int i = 0;
                  while (true) {
                     if (!iterator.hasNext()) {
                        i = -1;
                        break;
                     }
                     if (fg.i_2.a(((Chapter) iterator.next()).getId(), chapterId)) {
                        break;
                     }
                     i++;
                  }
                  if (i != -1) {
                     DramaBinding binding = dramaActivity.binding;
                     if (binding == null) {
                        fg.i_2.j("binding");
                        throw null;
                     }
                     ((ViewPager2) binding.viewPager).b(i, false);
                  }
               }
            }
            // Runs in every case, including when the watch state is not a Success or no chapter
            // matched.
            sheet.T(false, false, true);
            return qf.m_2.a;
         }
         case 2: {
            k4.f_2 navigator = (k4.f_2) this.target;
            i4.i_2 entry = (i4.i_2) value;
            fg.i_2.e(entry, "entry");
            return new e.e_2(navigator, 1, entry);
         }
         case 3: {
            l6.e_2 cache = (l6.e_2) this.target;
            IOException cause = (IOException) value;
            // Any IOException reported here sets the cache's N flag.
            cache.N = true;
            return qf.m_2.a;
         }
         case 4: {
            df.a_2 provider = (df.a_2) this.target;
            fg.i_2.e(value, "it");
            return provider.b();
         }
         case 5:
            return ((ng.e_2) this.target).f((Integer) value);
         case 6: {
            rf.a_2 collection = (rf.a_2) this.target;
            // When the collection contains itself, that element prints as a fixed label instead of
            // recursing into its own text.
            return value == collection ? "(this Collection)" : String.valueOf(value);
         }
         case 7: {
            ChaptersFragment fragment = (ChaptersFragment) this.target;
            com.lorreza.manga.models.Chapter item = (com.lorreza.manga.models.Chapter) value;
            fg.i_2.e(item, "item");
            String mangaName = (String) fragment.mangaName.getValue();
            String mangaKey = (String) fragment.mangaKey.getValue();
            String chapterId = item.getId();
            // LANG is read from the fragment's arguments, checked with fg.i_2.b, then passed with
            // ReadType.CHAPTERS to open the reader.
            String lang = fragment.M().getString("LANG");
            fg.i_2.b(lang);
            ReaderNavigator.openReader(fragment, mangaName, mangaKey, chapterId, lang, ReadType.CHAPTERS);
            return qf.m_2.a;
         }
         case 8: {
            ReaderFragment fragment = (ReaderFragment) this.target;
            String id = (String) value;
            // Nothing happens unless fragment.q() returns true.
            if (fragment.q()) {
               if (id != null) {
                  ImageCache cache = fragment.getLoadStateViewModel();
                  String readId = fragment.getReadId();
                  Map headers = rf.x_2.K((Map) RequestHeaders.DEFAULT);
                  fg.i_2.e(readId, "readID");
                  LinkedHashMap states = cache.states;
                  Object state = states.get(readId);
                  // A readId seen for the first time gets a new Idle state, stored so later
                  // lookups reuse the same state object.
                  if (state == null) {
                     state = sg.g0_2.a(com.lorreza.manga.models.LoadState.Idle.INSTANCE);
                     states.put(readId, state);
                  }
                  sg.b0_2 stateFlow = (sg.b0_2) state;
                  List pages = (List) cache.pages.get(readId);
                  // The state moves to Loading before FetchImagesJob starts, so observers see the
                  // loading state first.
                  com.lorreza.manga.models.LoadState.Loading loading = com.lorreza.manga.models.LoadState.Loading.INSTANCE;
                  ((sg.p0_2) stateFlow).f(loading);
                  pg.x_2.s(androidx.lifecycle.u0_2.g(cache), null, new FetchImagesJob(id, headers, cache, readId, stateFlow, null), 3);
               } else {
                  // A null id marks the existing state for readId as Error; if there is no state
                  // yet, nothing is recorded.
                  ImageCache cache = fragment.getLoadStateViewModel();
                  String readId = fragment.getReadId();
                  fg.i_2.e(readId, "readID");
                  sg.b0_2 stateFlow = (sg.b0_2) cache.states.get(readId);
                  if (stateFlow != null) {
                     com.lorreza.manga.models.LoadState.Error error = com.lorreza.manga.models.LoadState.Error.INSTANCE;
                     ((sg.p0_2) stateFlow).f(error);
                  }
               }
            }
            return qf.m_2.a;
         }
         case 9: {
            VolumesFragment fragment = (VolumesFragment) this.target;
            Volume volume = (Volume) value;
            fg.i_2.e(volume, "item");
            String mangaName = (String) fragment.mangaName.getValue();
            String mangaKey = (String) fragment.mangaKey.getValue();
            String volumeId = volume.getId();
            // Same steps as the chapter branch, but with the volume's id and ReadType.VOLUMES.
            String lang = fragment.M().getString("LANG");
            fg.i_2.b(lang);
            ReaderNavigator.openReader(fragment, mangaName, mangaKey, volumeId, lang, ReadType.VOLUMES);
            return qf.m_2.a;
         }
         case 10: {
            a0.f_2 database = (a0.f_2) this.target;
            f5.a_2 db = (f5.a_2) value;
            fg.i_2.e(db, "db");
            // Stores the given db on the target's field i.
            database.i = db;
            return qf.m_2.a;
         }
         case 11: {
            w4.v_2 thread = (w4.v_2) this.target;
            w4.a_2 config = (w4.a_2) value;
            fg.i_2.e(config, "config");
            return thread.g(config);
         }
         default: {
            xg.c_2 mutex = (xg.c_2) this.target;
            Throwable cause = (Throwable) value;
            // The mutex's g gets null whatever the cause is.
            mutex.g(null);
            return qf.m_2.a;
         }
      }
   }
}
