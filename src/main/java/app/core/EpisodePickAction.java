/*
 * Handles a tap on a chapter in the episodes sheet. It looks the chapter up by id in the watch
 * data that the hosting DramaActivity has loaded, jumps the activity's pager to that position, and
 * then closes the sheet with dismissNow, which removes it at once. The position is only right if
 * the pager's pages follow the order of the loaded chapter list.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.remote.responses.WatchResponse;
import com.lorreza.drama.ui.DramaActivity;

import dramabinding.ActivityDramaBinding;

import app.episodes.EpisodesBottomSheet;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The EpisodesBottomSheet case of DispatchAction (kind 1): a picked chapter moves the pager to
 * it and closes the sheet.
 */
public final class EpisodePickAction implements Function1 {
   public final EpisodesBottomSheet sheet;

   public EpisodePickAction(EpisodesBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public final Object invoke(Object value) {
      Chapter chapter = (Chapter) value;
      // A null chapter, or a value that is not a Chapter, throws before anything changes.
      Intrinsics.checkNotNullParameter(chapter, "chapter");
      FragmentActivity activity = sheet.getActivity();
      // When the host is not a DramaActivity, or when the watch data is not loaded, the only
      // effect is the dismiss call below.
      DramaActivity dramaActivity = (activity instanceof DramaActivity ? (DramaActivity) activity : null);
      if (dramaActivity != null) {
         // The state is read at tap time, not when the sheet opened.
         LoadState state = dramaActivity.viewModel.getValue().loadState.getValue();
         if (state instanceof LoadState.Success) {
            List chapterList = ((WatchResponse) ((LoadState.Success) state).getData()).getChapters();
            String chapterId = chapter.getId();
            // Finds the position of the chapter with the same id in the loaded list; the
            // result is -1 when it is absent.
            Iterator iterator = chapterList.iterator();
            int i = 0;
            while (true) {
               if (!iterator.hasNext()) {
                  i = -1;
                  break;
               }
               // Ids are compared with null-aware equality and the first match wins: ids [a, b, b]
               // with b picked give 1.
               if (Intrinsics.areEqual(((Chapter) iterator.next()).getId(), chapterId)) {
                  break;
               }
               i++;
            }
            if (i != -1) {
               ActivityDramaBinding binding = dramaActivity.binding;
               // A null binding goes to throwUninitializedPropertyAccessException, and throw
               // null ensures this path never continues past it.
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
               // false jumps straight to the page with no scroll animation.
               binding.viewPager.setCurrentItem(i, false);
            }
         }
      }
      // Runs on every path, whether or not the chapter was found.
      sheet.dismissNow();
      return Unit.INSTANCE;
   }
}
